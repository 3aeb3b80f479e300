#!/bin/sh
# Stand-in for the server profile's external event emitter: runs the test client's EmitterManager
# (arguments: script file, provider URL, user, password, first event number, end of script) with
# the event server stand-in behind JNDI, which keeps the events in the event store folder.
PROFILE=$(cd "$(dirname "$0")/.." && pwd)
ROOT=$(cd "$PROFILE/../.." && pwd)
CP="$ROOT/006_itc/target/classes:$ROOT/stubs/target/classes"
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$CP" \
  -Djava.security.auth.login.config="$PROFILE/properties/wsjaas.conf" \
  -Dcei.event.store="${CEI_EVENT_STORE:-$ROOT/stubs/target/cei-events}" \
  com.ibm.wbimonitor.ute.itc.emitter.EmitterManager "$@"
