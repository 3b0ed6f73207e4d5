#!/usr/bin/env bash
# Builds the project and runs every test, installing and starting what the tests need
# (Debian packages; the Java libraries come from Maven Central).
set -euo pipefail
cd "$(dirname "$0")/.."

need=()
command -v xvfb-run >/dev/null || need+=(xvfb xauth)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi

xvfb-run -a mvn -B test
