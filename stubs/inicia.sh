#!/usr/bin/env bash
# Starts the program against the stand-ins of stubs/: the API on 8089 (config.properties is pointed
# at it), the tax authority's services on 8091 and the CNPJ lookup on 443, all on 127.0.0.1.
set -e
cd "$(dirname "$0")/.."
mvn -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt
cp="target/classes:target/test-classes:$(cat target/classpath.txt)"
java -cp "$cp" stubs.api.ServidorApi 8089 & api=$!
java -cp "$cp" stubs.sefaz.ServidorSefaz 8091 & sefaz=$!
java -cp "$cp" stubs.cnpj.ServidorCnpj 443 & cnpj=$!
trap 'kill $api $sefaz $cnpj' EXIT
[ -f config.properties ] && sed -i '/^urlservidor=/d' config.properties
echo 'urlservidor=http\://127.0.0.1\:8089' >> config.properties
sleep 3
java -Duser.timezone=America/Sao_Paulo -Duser.language=pt -Duser.country=BR -Djdk.net.hosts.file=stubs/cnpj/hosts \
    -Djavax.net.ssl.trustStore=stubs/cnpj/confianca.p12 \
    -cp "stubs/sefaz-ini:$cp" com.mivolia.pedidosfacil.view.viewPrincipal
