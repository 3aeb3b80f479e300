#!/bin/sh
# Stand-in for the server profile's event query: prints the events of the event store folder
# that match the options as a CBE document (see com.ibm.events.query.EventQuery).
PROFILE=$(cd "$(dirname "$0")/.." && pwd)
ROOT=$(cd "$PROFILE/../.." && pwd)
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$ROOT/stubs/target/classes" \
  -Djava.security.auth.login.config="$PROFILE/properties/wsjaas.conf" \
  -Dcei.event.store="${CEI_EVENT_STORE:-$ROOT/stubs/target/cei-events}" \
  com.ibm.events.query.EventQuery "$@"
