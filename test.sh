#!/usr/bin/env bash
# The one test command: installs and starts what the tests need (MariaDB on 127.0.0.1:3306, Xvfb),
# loads every part's schema, then builds and tests all modules. Safe to run again.
set -euo pipefail
cd "$(dirname "$0")"
SUDO=""; [ "$(id -u)" = 0 ] || SUDO="sudo"

PACKAGES="maven mariadb-server mariadb-client xvfb xauth x11-utils libgtk-3-0 socat cups cups-client cups-bsd trayer"
missing=""
for p in $PACKAGES; do dpkg -s "$p" >/dev/null 2>&1 || missing="$missing $p"; done
if [ -n "$missing" ]; then
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq $missing
fi

# MariaDB
if ! mysqladmin --protocol=tcp -h127.0.0.1 -P3306 ping >/dev/null 2>&1 \
   && ! $SUDO mysqladmin ping >/dev/null 2>&1; then
  $SUDO mkdir -p /run/mysqld && $SUDO chown mysql:mysql /run/mysqld 2>/dev/null || true
  $SUDO rm -f /run/mysqld/mysqld.pid  # left by a killed server; mysqld_safe would take it for a live one
  ($SUDO mysqld_safe --bind-address=127.0.0.1 --port=3306 >/tmp/mysqld_safe.log 2>&1 &)
  for i in $(seq 60); do $SUDO mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done
fi
for f in $(ls 0*/src/main/resources/sql/*.sql 0*/src/main/webapp/WEB-INF/sql/*.sql 0*/src/test/resources/sql/*.sql 2>/dev/null); do
  $SUDO mysql < "$f"
done

# CUPS with the raw queue DR700 (003): its jobs go to a loopback listener that appends them to
# /var/spool/veltazo/DR700.prn
$SUDO mkdir -p /var/spool/veltazo && $SUDO chmod 777 /var/spool/veltazo
if ! (echo > /dev/tcp/127.0.0.1/9109) 2>/dev/null; then
  ($SUDO socat -u TCP-LISTEN:9109,bind=127.0.0.1,reuseaddr,fork \
     OPEN:/var/spool/veltazo/DR700.prn,creat,append >/tmp/socat-lp.log 2>&1 &)
fi
pgrep -x cupsd >/dev/null || $SUDO cupsd
for i in $(seq 30); do lpstat -r 2>/dev/null | grep -q "is running" && break; sleep 1; done
lpstat -p DR700 >/dev/null 2>&1 || $SUDO lpadmin -p DR700 -E -v socket://127.0.0.1:9109 -m raw 2>/dev/null
$SUDO lpadmin -d DR700

# Xvfb
export DISPLAY="${DISPLAY_TEST:-:99}"
if ! xdpyinfo >/dev/null 2>&1; then
  # a server that was killed leaves its lock and socket behind, and a new one would not start
  $SUDO rm -f "/tmp/.X${DISPLAY#:}-lock" "/tmp/.X11-unix/X${DISPLAY#:}"
  (Xvfb "$DISPLAY" -screen 0 1280x1024x24 -nolisten tcp >/tmp/xvfb.log 2>&1 &)
  for i in $(seq 30); do xdpyinfo >/dev/null 2>&1 && break; sleep 1; done
fi

mvn -B verify "$@"
