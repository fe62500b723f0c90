#!/usr/bin/env bash
# Remakes stubs/stub.p12: the stand-in server's TLS key and certificate, with one SAN per host
# in stubs/hosts. The same file is the test JVM's trust store (password changeit).
set -euo pipefail
cd "$(dirname "$0")"
san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' hosts)
rm -f stub.p12
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=stub" \
  -ext "SAN=$san,ip:127.0.0.1" -storetype PKCS12 -keystore stub.p12 -storepass changeit -keypass changeit
