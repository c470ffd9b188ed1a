#!/bin/bash
# Starts the app: the stand-in server of stubs/server and the launcher activity in Robolectric
# (stubs/host/src/host/AppHost.java). Seconds to run: ./start.sh 20
cd "$(dirname "$0")"
mode=LEGACY
# Robolectric's native graphics, needed for the PNG, load on x86_64 only
[ "$(uname -m)" = x86_64 ] && mode=NATIVE
exec mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false \
  -Dgraphics.mode=$mode -Dhost.seconds="${1:-10}"
