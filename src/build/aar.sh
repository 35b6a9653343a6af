#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar into target/classes, and has aapt make
# R for the app and each library (target/r) and the resource APK that Robolectric reads.
set -euo pipefail
framework=$1
cd target
mkdir -p classes r
packages=() ; res=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ]; then
    # aapt v1 reads no short <id name="x"/> of aapt2.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I "$framework" \
  --extra-packages "$extra" -S ../src/main/res "${res[@]}" -J r -F res.apk
