#!/usr/bin/env bash
# Installs and starts what the project needs (Debian packages): PostgreSQL on localhost with the
# database osid_test (user osid, password osid) and its tables, MariaDB on localhost with a database
# osid_test of the same user for the authorization tables, and Xvfb for the window tests.
set -euo pipefail
cd "$(dirname "$0")/.."

need=()
command -v xvfb-run >/dev/null || need+=(xvfb xauth)
ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1 || need+=(postgresql)
[ -x /usr/sbin/mariadbd ] || need+=(mariadb-server)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi

pg=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$pg main" || pg_createcluster "$pg" main >/dev/null
pg_ctlcluster "$pg" main start >/dev/null 2>&1 || pg_ctlcluster "$pg" main status >/dev/null
psql_su() { su postgres -c "psql -qtAc \"$1\""; }
[ "$(psql_su "select 1 from pg_roles where rolname='osid'")" = 1 ] || psql_su "create role osid login password 'osid'"
[ "$(psql_su "select 1 from pg_database where datname='osid_test'")" = 1 ] || psql_su "create database osid_test owner osid"

for f in src/main/resources/sql/*-postgresql.sql; do
  PGPASSWORD=osid PGOPTIONS="-c client_min_messages=warning" psql -q -h localhost -U osid -d osid_test -v ON_ERROR_STOP=1 -f "$f"
done

mariadb-admin ping >/dev/null 2>&1 || service mariadb start >/dev/null
for i in $(seq 30); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
mariadb -e "create database if not exists osid_test; create user if not exists 'osid'@'localhost' identified by 'osid';
  grant all on osid_test.* to 'osid'@'localhost'"
for f in src/main/resources/sql/*-mariadb.sql; do
  mariadb -u osid -posid osid_test < "$f"
done
