#!/usr/bin/env bash
# Starts and stops the local stand-in for the app's web services (StandInServer.java beside this
# file) on 127.0.0.1:443.
#   run.sh start   makes (once) a self-signed keystore, trust store and hosts file in .work/, copies
#                  the app's Gson there (once), starts
#                  the server unless it already runs, waits until 443 listens, and prints the test
#                  JVM's options (also written to .work/jvm.opts).
#   run.sh stop    stops the server started here, by its pid.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
work=$here/.work
names=(service.example api.example bs.plantnet.org api.plantnet.org en.wikipedia.org 7fon.org wallpaper.example
  localhost "$(hostname)")
pass=stand-in-only
java_home=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)}
opts="-Djdk.net.hosts.file=$work/hosts -Djavax.net.ssl.trustStore=$work/trust.p12 -Djavax.net.ssl.trustStorePassword=$pass -Djavax.net.ssl.trustStoreType=PKCS12"

running() {
  local pid
  pid=$(cat "$work/pid" 2>/dev/null) && kill -0 "$pid" 2>/dev/null && grep -q StandInServer "/proc/$pid/cmdline" 2>/dev/null
}

listening() {
  (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null
}

start() {
  mkdir -p "$work"
  local san="SAN=ip:127.0.0.1" name
  for name in "${names[@]}"; do san+=",dns:$name"; done
  if ! running; then
    if [ "$(cat "$work/san" 2>/dev/null)" != "$san" ] || [ ! -f "$work/server.p12" ] || [ ! -f "$work/trust.p12" ]; then
      rm -f "$work/server.p12" "$work/trust.p12" "$work/server.pem"
      "$java_home/bin/keytool" -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in server" \
        -ext "$san" -keystore "$work/server.p12" -storetype PKCS12 -storepass "$pass" -keypass "$pass" 2>/dev/null
      "$java_home/bin/keytool" -exportcert -rfc -alias stand-in -keystore "$work/server.p12" -storepass "$pass" \
        -file "$work/server.pem" 2>/dev/null
      "$java_home/bin/keytool" -importcert -noprompt -alias stand-in -file "$work/server.pem" -keystore "$work/trust.p12" \
        -storetype PKCS12 -storepass "$pass" >/dev/null 2>&1
      echo "$san" > "$work/san"
    fi
    echo "127.0.0.1 ${names[*]}" > "$work/hosts"
    if listening; then
      echo "run.sh: port 443 is taken by another process" >&2
      exit 1
    fi
    [ -f "$work/gson-2.8.6.jar" ] || JAVA_HOME=$java_home mvn -B -q -f "$here/../../pom.xml" dependency:copy \
      -Dartifact=com.google.code.gson:gson:2.8.6 -DoutputDirectory="$work"
    nohup "$java_home/bin/java" -cp "$work/gson-2.8.6.jar" "$here/StandInServer.java" "$work/server.p12" "$pass" "$here" \
      > "$work/server.log" 2>&1 < /dev/null &
    echo $! > "$work/pid"
    local tries=0
    until listening; do
      if ! running || [ $((tries += 1)) -gt 300 ]; then
        echo "run.sh: the stand-in server did not start; see $work/server.log" >&2
        cat "$work/server.log" >&2
        stop >/dev/null
        exit 1
      fi
      sleep 0.1
    done
  fi
  echo "$opts" > "$work/jvm.opts"
  echo "$opts"
}

stop() {
  if running; then
    local pid
    pid=$(cat "$work/pid")
    kill "$pid"
    for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
    echo "stand-in server stopped"
  else
    echo "stand-in server not running"
  fi
  rm -f "$work/pid"
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
