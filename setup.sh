#!/usr/bin/env bash
# Installs when absent and starts what the programs and tests need: MariaDB (database midatia,
# user system/manager, lower_case_table_names=1), the DSN file of the JDBC-ODBC stand-in
# (/etc/jdbc-odbc.properties: midatia and intertest1) and Xvfb on display :99. Run as root.
set -e
need=""
command -v mariadbd >/dev/null 2>&1 || [ -x /usr/sbin/mariadbd ] || need="$need mariadb-server"
command -v Xvfb >/dev/null 2>&1 || need="$need xvfb"
if [ -n "$need" ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q $need
fi

cnf=/etc/mysql/mariadb.conf.d/99-midatia.cnf
if [ ! -f "$cnf" ]; then
  printf '[mysqld]\nlower_case_table_names=1\n' > "$cnf"
  # the setting only takes on a data directory made with it
  if [ -d /var/lib/mysql/mysql ] && ! mysqladmin ping >/dev/null 2>&1; then
    rm -rf /var/lib/mysql/* && mariadb-install-db --user=mysql >/dev/null
  elif mysqladmin ping >/dev/null 2>&1; then
    service mariadb stop >/dev/null; rm -rf /var/lib/mysql/* && mariadb-install-db --user=mysql >/dev/null
  fi
fi
[ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql >/dev/null
mysqladmin ping >/dev/null 2>&1 || service mariadb start >/dev/null
mariadb -e "CREATE DATABASE IF NOT EXISTS midatia;
  CREATE USER IF NOT EXISTS 'system'@'localhost' IDENTIFIED BY 'manager';
  CREATE USER IF NOT EXISTS 'system'@'127.0.0.1' IDENTIFIED BY 'manager';
  GRANT ALL ON *.* TO 'system'@'localhost'; GRANT ALL ON *.* TO 'system'@'127.0.0.1';"

cat > /etc/jdbc-odbc.properties <<'DSN'
# ODBC data sources of the JDBC-ODBC stand-in: NAME.url, NAME.user, NAME.password
midatia.url=jdbc:mariadb://localhost/midatia
midatia.user=system
midatia.password=manager
intertest1.url=jdbc:mariadb://localhost/midatia
intertest1.user=system
intertest1.password=manager
DSN

if ! pgrep -x Xvfb >/dev/null; then
  (Xvfb :99 -screen 0 1280x1024x24 >/dev/null 2>&1 &)
  sleep 1
fi
