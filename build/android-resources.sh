#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs onto the class paths, makes R with Debian's aapt
# and writes the test_config.properties that Robolectric reads.
set -euo pipefail
framework_res="$1"
target="$PWD/target"

unpack() { # unpack <aar folder> <classes folder>
    local aar dir
    mkdir -p "$2"
    find "$1" -name '*.aar' 2>/dev/null | sort | while read -r aar; do
        dir="${aar%.aar}"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
    done
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

res_args=(-S src/main/res)
while read -r res; do
    res_args+=(-S "$res")
done < <(find "$target/aar" -type d -name res -path '*/res' | sort)

mkdir -p "$target/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    "${res_args[@]}" \
    --extra-packages android.support.design:android.support.v7.appcompat:android.support.v7.recyclerview:android.support.v7.cardview:android.support.coordinatorlayout:android.support.transition:android.support.compat:android.support.mediacompat \
    -J "$target/generated-sources/aapt" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.belralio.customer
PROPS
