#!/usr/bin/env bash
# Run by Maven before compiling: puts the classes and assets of the AARs where javac and
# Robolectric find them, makes R for com.melberia and each library package with aapt, and writes
# the test config that tells Robolectric where the linked resources are.
# Usage: resources.sh <framework-res.apk>
set -euo pipefail
framework=$1
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/aar" "$t/assets" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

for aar in "$t"/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    [ -d "$d" ] || unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ ! -f "$jar" ] || unzip -q -o "$jar" -d "$t/classes"
    done
    [ ! -d "$d/assets" ] || cp -r "$d/assets/." "$t/assets/"
done
for aar in "$t"/test-aars/*.aar; do
    unzip -q -o -p "$aar" classes.jar > "$t/test-aar.jar"
    unzip -q -o "$t/test-aar.jar" -d "$t/test-classes"
done

apk=$t/resources.ap_
if [ ! -f "$apk" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml "$t/aars" -newer "$apk" | head -1)" ]; then
    res=(-S src/main/res)
    packages=()
    for d in "$t"/aar/*/; do
        [ ! -d "$d/res" ] || res+=(-S "$d/res")
        packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    done
    extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
    aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml "${res[@]}" \
        -A "$t/assets" -J "$t/generated-sources/r" --custom-package com.melberia \
        --extra-packages "$extra" -F "$apk"
fi

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=com.melberia
PROPS
