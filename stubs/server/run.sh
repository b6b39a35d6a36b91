#!/bin/sh
# Small working replacement for the app's backend server, which can't be had: start script.
# Compiles stubs/server/java (JDK + Gson only) and starts punchserver.PunchServer on
# 127.0.0.1:${1:-8080}. Usage: stubs/server/run.sh [port] [seed.json]
set -e
cd "$(dirname "$0")"
GSON="${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar}"
OUT="${TMPDIR:-/tmp}/punch-server-classes"
rm -rf "$OUT" && mkdir -p "$OUT"
javac -d "$OUT" -cp "$GSON" java/punchserver/*.java
cp java/punchserver/seed.json "$OUT/punchserver/"
exec java -Djava.awt.headless=true -cp "$OUT:$GSON" punchserver.PunchServer "${1:-8080}" ${2:+"$2"}
