#!/bin/bash
# Puts the AARs' classes on the class path (target/classes), compiles the manifest and the
# resources with Debian's aapt into R classes and the resource file that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=() PKGS=()
ASM=$(tr ':' '\n' < "$T/jars.txt" | grep -E '/asm(-commons)?-[0-9.]+\.jar$' | paste -sd:)
for aar in "$T"/aar/*.aar; do
    d="${aar%.aar}"
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] || continue
            if [[ "$d" == */refresh-* ]]; then
                java -cp "$ASM" build/Jetify.java "$jar" "$T/classes"
            else
                unzip -qo "$jar" -d "$T/classes"
            fi
        done
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES+=(-S "$d/res")
        PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
FW=/usr/share/android-framework-res/framework-res.apk
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${RES[@]}" -A src/main/assets -I "$FW" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.sensorsdata.analytics.android.app
PROPS
