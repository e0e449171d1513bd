#!/usr/bin/env bash
# The README's commands. `bash build/run.sh test` builds and runs the tests; `bash build/run.sh start`
# starts the app in its host (SplashActivity under Robolectric, followed to MainActivity) and writes
# a PNG of each screen under target/screens/. Both start the stand-in server and stop it at the end.
set -euo pipefail
cd "$(dirname "$0")/.."
[ -n "${JAVA_HOME:-}" ] || JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)
export JAVA_HOME PATH="$JAVA_HOME/bin:$PATH"
bash stubs/server/run.sh start
trap 'bash stubs/server/run.sh stop' EXIT
opts=$(cat stubs/server/.work/jvm.opts)
case "${1:-test}" in
  test) mvn -B test -Dapp.jvm.opts="$opts" ;;
  start) mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dapp.jvm.opts="$opts"
         ls target/screens/*.png ;;
  *) echo "usage: $0 test|start" >&2; exit 2 ;;
esac
