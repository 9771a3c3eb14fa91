#!/usr/bin/env bash
# Unpacks the AARs (classes onto the class path, resources for aapt) and runs aapt once to make R
# and the resource package that Robolectric loads. Called by the pom in generate-sources.
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r"
unpack() { # $1 folder of AARs, $2 classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    [ -d "$d" ] || unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
unpack "$out/aar" "$out/classes"
unpack "$out/test-aar" "$out/test-classes"
args=() pkgs=()
for d in "$out"/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${args[@]}" \
  ${extra:+--extra-packages "$extra"} -J "$out/generated-sources/r" -F "$out/resources.ap_"
