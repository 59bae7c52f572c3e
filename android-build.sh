#!/usr/bin/env bash
# Build step run by the pom (generate-sources): puts the classes of the AARs that Maven fetched
# into target/classes (and androidx.test:monitor's into target/test-classes), makes R for the app
# and for every AAR's package with Debian's aapt, and writes the test_config.properties through
# which Robolectric finds the resources and the manifest.
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
t=$1
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-x"

res=(-S "$root/src/main/res")
# The Inter variable font (R.font.inter_variable) comes from Debian's fonts-inter-variable.
mkdir -p "$t/font-res/font"
cp /usr/share/fonts/truetype/inter-vf/Inter-roman.var.ttf "$t/font-res/font/inter_variable.ttf"
res+=(-S "$t/font-res")
pkgs=()
for aar in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
        unzip -qo "$aar" -d "$d"
        # This aapt knows neither <id> nor android:lStar (framework-res lacks it).
        [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i -E \
            -e 's#<id name=#<item type="id" name=#g' -e '/android:lStar/d' {} +
    fi
    case $aar in
        */aar-test/*) out=$t/test-classes ;;
        *) out=$t/classes
           [ -d "$d/res" ] && res+=(-S "$d/res")
           pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)") ;;
    esac
    if [ -f "$d/classes.jar" ] && [ ! -f "$d/.unpacked" ]; then
        unzip -qo "$d/classes.jar" -d "$out"
        touch "$d/.unpacked"
    fi
done

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
    -I "$fw" "${res[@]}" "${assets[@]}" --extra-packages "$extra" -F "$t/evbelia.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/evbelia.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=app.evbelia
PROPS
