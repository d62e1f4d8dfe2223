#!/usr/bin/env bash
# Resource step of the build (run by maven-antrun-plugin in generate-sources):
# unpacks the library AARs onto the class path, pins the ids that the code holds as numbers
# (build/public_ids.py), compiles src/main/res with every AAR's res/ through Debian's aapt into
# R classes and target/resources.ap_, and points Robolectric at the result.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-x $T/classes

# 1. AARs: classes.jar (and libs/*.jar) into target/classes, res/ kept for aapt.
if [ ! -f $T/aar-x/.done ] || [ -n "$(find $T/aar -newer $T/aar-x/.done -name '*.aar')" ]; then
    rm -rf $T/aar-x && mkdir -p $T/aar-x
    for aar in $T/aar/*.aar; do
        dir=$T/aar-x/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
        done
    done
    touch $T/aar-x/.done
fi

lib_res=()
packages=(app.common)
for dir in $T/aar-x/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        lib_res+=("$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# 2. The app's resources with the generated public.xml beside them.
rm -rf $T/res-app $T/generated-sources/r
mkdir -p $T/res-app $T/generated-sources/r
cp -r src/main/res/. $T/res-app/
mkdir -p $T/res-app/values
python3 build/public_ids.py $T/res-app/values/public.xml src/main/java stubs -- $T/res-app "${lib_res[@]}"

res_args=()
for dir in "${lib_res[@]}"; do res_args+=(-S "$dir"); done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S $T/res-app "${res_args[@]}" "${assets[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

# 3. Robolectric reads the app's manifest and resources from here.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.ixrivik.rutasmio
EOF
