#!/usr/bin/env bash
# The resource step, run by Maven in generate-sources.
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes in
# target/classes (Maven puts no AAR on a class path), links the app's res with theirs with
# Debian's aapt into target/app.ap_, and writes the R classes and Robolectric's test_config.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
aars=$target/aar
lib=$target/aar-res
gen=$target/generated-sources/aapt
cfg=$target/generated-test-resources/aapt/com/android/tools
framework=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf "$lib" "$gen"
mkdir -p "$lib" "$gen" "$cfg" "$target/classes"
packages=cn.com.ixvolio.cmsdk.common
resdirs=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    out=$aars/$name
    rm -rf "$out"
    unzip -q -o "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$out" 2>/dev/null || true
    [ -f "$out/classes.jar" ] && unzip -q -o "$out/classes.jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null
    if [ -d "$out/res" ]; then
        cp -r "$out/res" "$lib/$name"
        resdirs+=(-S "$lib/$name")
        packages=$packages:$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | cut -d'"' -f2)
    fi
done

# aapt1 reads no <id name=""/> tags, no format on android: attrs inside declare-styleable,
# and no forward @id/ references: rewrite the first two and declare every library id up front.
find "$lib" -name '*.xml' -path '*/values*' -print0 | xargs -0 perl -0pi -e '
    s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
    s{(<declare-styleable\b.*?</declare-styleable>)}{ my $s = $1; $s =~ s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g; $s =~ s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g; $s }gse;'
mkdir -p "$lib/ids/values"
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "$lib" | sort -u | sed -E 's#@\+id/(.*)#    <item type="id" name="\1"/>#'
    echo '</resources>'
} > "$lib/ids/values/ids.xml"
resdirs+=(-S "$lib/ids")

aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" --auto-add-overlay \
    -I "$framework" -J "$gen" -F "$target/app.ap_" --extra-packages "$packages"

# The committed R classes are the ones compiled.
rm -f "$gen/cn/com/ixvolio/doraemon/R.java" "$gen/androidx/fragment/R.java" \
    "$gen/androidx/lifecycle/viewmodel/savedstate/R.java"

mkdir -p "$target/assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$target/assets"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_merged_assets=$target/assets
android_custom_package=cn.com.ixvolio.doraemon
EOF
