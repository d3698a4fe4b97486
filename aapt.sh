#!/bin/sh
# Called by the build (pom.xml, generate-sources) with: <aar folder> <classes folder> <R sources folder> <resources.ap_>
# Unpacks each aar's classes into the compile output and links the app's and the libraries'
# resources with Debian's aapt. The app's R is src/main/java/com/dalvolia/speedlimitalarm/R.java,
# whose values res/values/public.xml pins, so aapt's own copy of it is dropped.
set -e
aars=$1 classes=$2 gen=$3 apk=$4
mkdir -p "$classes" "$gen"
res=''
pkgs=''
for a in "$aars"/*.aar; do
  d="${a%.aar}"
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$classes"; fi
  done
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  # androidx.lifecycle.extensions' R is in the source tree.
  if [ "$p" != androidx.lifecycle.extensions ]; then pkgs="$pkgs:$p"; fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$apk" --extra-packages "${pkgs#:}"
rm -f "$gen/com/dalvolia/speedlimitalarm/R.java"
