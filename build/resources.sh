#!/usr/bin/env bash
# Runs before javac (Maven's generate-sources). Unpacks the AARs that Maven copied to
# target/aars: their classes go to target/classes (the test-only ones to target/test-classes),
# their res/ is linked with src/main/res by Debian's aapt, which writes the R classes of every
# package the code imports R from, and the resource apk and test config that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# packages besides com.valvirex.android whose R the project's own code imports
OWN_R=com.jalrovik.common:com.jalrovik.net:com.valvirex.core:android.mobileapp.utils:com.dyhdyh.widget.loading:com.king.zxing
# AARs that Robolectric brings for the tests only
TEST_AARS="monitor espresso-idling-resource"

rm -rf $T/aar
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
libres=()
packages=$OWN_R
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -qo "$aar" -d "$dir"
  if [[ " $TEST_AARS " == *" $name "* ]]; then
    unzip -qo "$dir/classes.jar" -d $T/test-classes -x 'META-INF/*'
    continue
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt (v1) takes ids in values only as <item type="id">
    find "$dir/res" -path '*/values*' -name '*.xml' \
      -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    libres+=(-S "$dir/res")
  fi
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" -A src/main/assets \
  -I $FRAMEWORK --extra-packages "$packages" \
  -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.valvirex.android
EOF
