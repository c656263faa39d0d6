#!/bin/bash
# Starts the app: the stand-in web service on 127.0.0.1 and the launcher activity under Robolectric.
# Usage: bash stubs/start.sh [data folder, default stubs/data]
set -e
cd "$(dirname "$0")/.."
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" billingservice.AppHost "$@"
