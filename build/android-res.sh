#!/usr/bin/env bash
# Links the app's resources with those of its AARs through Debian's aapt (aapt 1): writes R.java
# for the app and each library package, and the resource package Robolectric loads; puts the AARs'
# classes on the class path; tells Robolectric where manifest, resources and assets are.
# Usage: android-res.sh <build dir>   (Maven runs it in generate-sources)
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$1
gen=$out/generated-sources/r
mkdir -p "$gen" "$out/aar" "$out/classes" "$out/test-classes/com/android/tools"
res=()
pkgs=()
for a in "$out"/aars/*.aar; do
  d=$out/aar/$(basename "$a" .aar)/
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes"
  for j in "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out/classes"; done
  [ -d "$d/res" ] || continue
  # aapt 1 takes ids only as <item type="id" .../>
  { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$out/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.teltator.norwegiankeyboard
PROPS
