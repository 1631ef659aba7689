#!/usr/bin/env bash
# Run by the Maven build (generate-sources) with the JDK's home as $1:
# unpacks the AndroidX AARs (classes to the class paths, res to aapt), links the app's resources and
# assets with Debian's aapt into R.java and a resource apk for Robolectric, and builds the native
# audio stand-in (stubs/native) with gcc.
set -euo pipefail
jdk=$1
t=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/native"

unpack() { # aar, folder its classes go to
    local d=${1%.aar}
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && "$jdk/bin/jar" xf "$1")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$2" && "$jdk/bin/jar" xf "$j")
    done
    rm -rf "$2/META-INF"
}

res=() packages=()
for aar in "$t"/aars/*.aar; do
    unpack "$aar" "$t/classes"
    d=${aar%.aar}
    if [ -d "$d/res" ]; then
        # aapt 10 takes ids only as <item type="id">
        find "$d/res" -path '*/values*' -name '*.xml' \
            -exec sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$d/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for aar in "$t"/test-aars/*.aar; do
    [ -e "$t/aars/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes"
done

manifest=$PWD/src/main/AndroidManifest.xml
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" -S src/main/res "${res[@]}" \
    -A src/main/assets -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$t/resources.ap_
android_custom_package=com.lannotix.octapadpro
EOF

gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$t/native/libdrumthumper.so" stubs/native/drumthumper.c
