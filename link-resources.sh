#!/usr/bin/env bash
# Build step (run by Maven in generate-sources). With Debian's aapt it links src/main/res and the
# resources of the AARs that Maven copied to target/aars, then adds the assets: the result,
# target/gpt_responses.ap_, is what Robolectric loads. It also puts each AAR's classes into
# target/classes and writes an R class, copied from aapt's, for each AAR package that has
# resources (the app's own R is the hand-kept one in src/main/java).
set -euo pipefail
framework=$1
target=$PWD/target
gen=$target/generated-sources/aapt
rdir=$target/generated-sources/r
rm -rf "$gen" "$rdir"
mkdir -p "$gen" "$rdir" "$target/classes"
res=()
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && mkdir "$aar" && (cd "$aar" && jar xf "$file")
  if [ -f "$aar/classes.jar" ]; then (cd "$target/classes" && jar xf "$aar/classes.jar"); fi
  if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
done
# The assets that the tests see: the app's, with the tests' own data beside them
rm -rf "$target/assets"
cp -r src/main/assets "$target/assets"
if [ -d src/test/assets ]; then cp -r src/test/assets/. "$target/assets/"; fi
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$gen" -F "$target/gpt_responses.ap_"
# jar, unlike aapt, also writes the folders' own entries, without which Robolectric lists the
# files of asset subfolders as files of the root folder
(cd "$target" && jar uMf gpt_responses.ap_ assets)
for aar in "$target"/aars/*/; do
  [ -s "$aar/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ "$pkg" = androidx.cardview ] && continue # its R is kept in src/main/java
  mkdir -p "$rdir/${pkg//.//}"
  sed "s/^package com\.example\.gpt_responses;/package $pkg;/" \
    "$gen/R.java" > "$rdir/${pkg//.//}/R.java"
done
