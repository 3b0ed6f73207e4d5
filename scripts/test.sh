#!/usr/bin/env bash
# Builds the project and runs every test, after installing and starting what the tests need
# (scripts/setup.sh; the Java libraries come from Maven Central).
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/setup.sh
xvfb-run -a mvn -B test
