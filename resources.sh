#!/usr/bin/env bash
# Links src/main/res into target/app.apk, each resource at the id that R.java gives it.
# Usage: resources.sh ANDROID_JAR
set -eu
mkdir -p target/public/values
awk '/static final class/ { type = $5 }
  / int / { sub(";", "", $6); printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", type, $4, $6 }' \
  src/main/java/com/selvovia/lab/R.java |
  { echo "<resources>"; cat; echo "</resources>"; } > target/public/values/public.xml
aapt2 compile --dir src/main/res -o target/res.zip
aapt2 compile target/public/values/public.xml -o target
aapt2 link -I "$1" --manifest src/main/AndroidManifest.xml -o target/app.apk \
  target/res.zip target/values_public.arsc.flat
