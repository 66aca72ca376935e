#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and builds the Android resources and R with aapt.
# Run by maven-antrun-plugin in generate-sources; $1 is the framework-res.apk to link against.
set -euo pipefail
res_apk="$1"
mkdir -p target/classes target/test-classes
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "target/aar/$name"
  mkdir -p "target/aar/$name"
  unzip -qo "$aar" -d "target/aar/$name"
  dest=target/classes
  case "$name" in monitor|espresso-*) dest=target/test-classes ;; esac
  [ -f "target/aar/$name/classes.jar" ] && unzip -qo "target/aar/$name/classes.jar" -d "$dest" -x 'META-INF/*'
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages com.edmodo.cropper \
  -M src/main/AndroidManifest.xml -S src/main/res -S target/aar/cropper/res \
  -I "$res_apk" -J target/generated-sources/r -F target/resources.ap_
