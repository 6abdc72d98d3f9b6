#!/usr/bin/env bash
# Unpacks the AndroidX/Material AARs copied by Maven into target/aar, puts their classes into target/classes and
# compiles the app's resources with theirs through Debian's aapt: R classes into target/generated-sources/r and the
# resource table into target/resources.ap_ (read by Robolectric, see src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
aars=target/aar
gen=target/generated-sources/r
mkdir -p target/classes "$gen"
stamp=target/resources.ap_
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml build/android.sh $([ -d src/main/assets ] && echo src/main/assets) -newer "$stamp" -print -quit)" ]; then
   exit 0
fi
res_args=()
packages=()
for aar in "$aars"/*.aar; do
   dir="${aar%.aar}"
   if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      if [ -f "$dir/classes.jar" ]; then
         unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d target/classes
      fi
      if [ -d "$dir/res/values" ]; then
         # aapt2-only syntax that aapt v1 does not read
         find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' \
            -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' {} +
      fi
   fi
   if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
   fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$gen"/*
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
   "${assets[@]}" --auto-add-overlay --extra-packages "$extra" -I "$framework" -F "$stamp"
