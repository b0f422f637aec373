#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that Maven resolved (their classes onto the
# class path), links the app's resources with theirs by Debian's aapt into R classes for the app
# and each library package and into the resources apk, and points Robolectric at that apk.
set -euo pipefail
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
main=$(tr ':' '\n' < "$T/aars-main.txt")
res=(-S src/main/res)
pkgs=()
for aar in $(tr ':' '\n' < "$T/aars-test.txt"); do
    d="$T/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    out="$T/classes"
    grep -qxF "$aar" <<< "$main" || out="$T/test-aar-classes"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ -d "$d/res" ]; then
        # aapt v1 does not read these aapt2 forms: ids declared as <id/>, a format on an android:
        # attribute inside declare-styleable, and an @id/ used before the id is declared.
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
        find "$d/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -nE 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" "${res[@]}" \
    --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.almevan.hdvideo.projector
PROPS
