#!/usr/bin/env bash
# Run by Maven (generate-sources), after maven-dependency-plugin has copied the AARs to target/aar.
# Debian's aapt links src/main/res with every AAR's res/ and writes R for the app and for each
# library package, plus the resource apk that Robolectric reads (test_config.properties). The
# classes.jar of each AAR is unpacked into target/aar-classes, which the pom puts on the class paths.
set -euo pipefail
cd "$(dirname "$0")"
RAIZ=$(pwd)
T=$RAIZ/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt > /dev/null && [ -f $FRAMEWORK ] || { echo "Faltan aapt y android-framework-res: apt-get install aapt android-framework-res" >&2; exit 1; }

mkdir -p "$T/aar-classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
recursos=(-S "$RAIZ/src/main/res")
paquetes=()
for aar in "$T"/aar/*.aar; do
    d=${aar%.aar}
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        (cd "$d" && jar xf "$aar")
        if [ -f "$d/classes.jar" ]; then (cd "$T/aar-classes" && jar xf "$d/classes.jar"); fi
    fi
    if [ -d "$d/res" ]; then recursos+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then paquetes+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done

aapt package -f -m --auto-add-overlay \
    -M "$RAIZ/src/main/AndroidManifest.xml" "${recursos[@]}" -A "$RAIZ/src/main/assets" \
    -I $FRAMEWORK -J "$T/generated-sources/r" \
    --extra-packages "$(printf '%s\n' "${paquetes[@]}" | sort -u | paste -sd:)" \
    -F "$T/recursos.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/recursos.ap_
android_merged_manifest=$RAIZ/src/main/AndroidManifest.xml
android_custom_package=com.talrorel.juradofms
EOF
