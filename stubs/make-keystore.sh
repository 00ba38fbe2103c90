#!/usr/bin/env bash
# Makes the stand-in server's certificate for every host in stubs/hosts, in the keystore $1
# (password "stubpass"), which the tests and the start run trust.
set -e
ks=$1
[ -f "$ks" ] && exit 0
mkdir -p "$(dirname "$ks")"
here=$(dirname "$0")
san=$(awk '{for (i = 2; i <= NF; i++) printf "%sdns:%s", (i > 2 ? "," : ""), $i}' "$here/hosts")
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
  -keystore "$ks" -storepass stubpass -keypass stubpass -dname CN=stub -ext "SAN=$san" >/dev/null
