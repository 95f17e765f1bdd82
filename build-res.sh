#!/usr/bin/env bash
# Prepares what Maven can't: unpacks the support library's AARs (classes into target/classes,
# resources for aapt), makes R in com.ralnelia.lohsy.dalnelix with Debian's aapt, writes
# Robolectric's test_config.properties, and makes the stand-in server's local certificate.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-x $T/classes/com/android/tools $T/generated-sources/r
res_args=() pkgs=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir.tmp" && mv "$dir.tmp" "$dir"
  fi
  if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.unpacked" ]; then
    unzip -qo "$dir/classes.jar" -d $T/classes && touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
# made aside, then moved in, so that another build running at the same time reads whole files
tmp=$(mktemp -d $T/aapt.XXXXXX); mkdir -p $tmp/r; trap "rm -rf $tmp" EXIT
aapt package -f -m --auto-add-overlay -J $tmp/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -I $FW --custom-package com.ralnelia.lohsy.dalnelix \
  ${extra:+--extra-packages $extra} -F $tmp/res.ap_
(cd $tmp/r && find . -name R.java) | while read -r f; do
  cmp -s "$tmp/r/$f" "$T/generated-sources/r/$f" || { mkdir -p "$(dirname "$T/generated-sources/r/$f")"; mv "$tmp/r/$f" "$T/generated-sources/r/$f"; }
done
mv $tmp/res.ap_ $T/res.ap_
rm -rf $tmp
cat > $T/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/res.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.ralnelia.lohsy.dalnelix
P
if [ ! -f $T/stub.jks ]; then
  keytool -genkeypair -keystore $T/stub.jks -storepass stubpass -keypass stubpass -alias stub \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext san=dns:localhost,dns:ad.vendor.example,ip:127.0.0.1 >/dev/null 2>&1
fi
