#!/bin/bash
# Unpacks the AARs (their classes join the app's in target/classes), makes R for the app, its part
# packages and every library, and packages the resources that Robolectric loads, with Debian's aapt.
# Args: target dir, R output dir, .ap_ file, framework-res.apk
set -e
target=$1 rdir=$2 apk=$3 framework=$4
# Each part of the app has an R of its own package; they share the app's resources.
pkgs=(com.norlanex.core com.norlanex.common.view com.norlanex.login com.norlanex.activation
  com.norlanex.simexmodule com.norlanex.simexlib com.norlanex.rv com.norlanex.recharge com.norlanex.ekyc
  com.norlanex.smartpromo com.norlanex.razorpay com.ralnonex.tvsdk com.ralnonex.tvcoresdk com.jalrilin.analytics)
res=()
# Classes compiled by an earlier build would hide a class that no longer builds: start empty.
rm -rf "$target/classes" "$target/test-classes"
mkdir -p "$target/classes"
for aar in "$target"/aar-files/*.aar; do
  d="$target/aars/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    # aapt takes ids as <item type="id">, not the <id> tag of newer AARs.
    [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$rdir" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" "${assets[@]}" -I "$framework" -F "$apk" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
