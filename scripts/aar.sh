#!/usr/bin/env bash
# Puts the AARs that Maven fetched on the class paths and makes R with Debian's aapt.
# Main AARs: classes into target/classes; their res/ and src/main/res linked into R.java for the
# app and each library package, and into target/resources.apk, which Robolectric reads.
# Test-only AARs: classes into target/test-classes.
# Usage: aar.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aars/unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

resdirs=()
packages=()
for scope in main test; do
    [ -d "$target/aars/$scope" ] || continue
    into=$target/classes
    [ "$scope" = test ] && into=$target/test-classes
    for aar in "$target/aars/$scope"/*.aar; do
        dir=$unpacked/$(basename "$aar" .aar)
        rm -rf "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -q -o "$dir/classes.jar" -d "$into"
        fi
        if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            resdirs+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${resdirs[@]}" \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.apk"
