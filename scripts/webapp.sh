#!/usr/bin/env bash
# Starts the EduNet web app in Jetty on http://localhost:8080/, after what it needs (scripts/setup.sh).
# Its EduNet home is run/WEB-INF/classes/, laid out from src/main/resources/edunet on the first start.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/setup.sh
mkdir -p run/WEB-INF/classes
cp -rn src/main/resources/edunet/. run/WEB-INF/classes/
exec mvn -q jetty:run
