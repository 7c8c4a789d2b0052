#!/usr/bin/env bash
# The build: Maven resolves the class path before any plugin runs, so the AARs (which Maven puts on
# no class path) are fetched and unpacked first; their classes.jar files are system dependencies of
# pom.xml. Arguments go to Maven, e.g. `tools/build.sh test`.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mvn -B -q dependency:copy@copy-aars
# Each AAR that dependency:copy put in target/aar is unpacked beside itself.
for aar in "$T"/aar/*.aar; do
  dir=${aar%.aar}
  [ -f "$dir/classes.jar" ] || unzip -q -o "$aar" -d "$dir"
done

mvn -B "$@"
