#!/bin/bash
# Compiles the Android resources with Debian's aapt (apt-get install aapt android-framework-res):
#   aapt.sh MODULE_DIR   (run by Maven in generate-sources)
# Output: target/aapt/resources.ap_, R.java of the libraries in target/generated-sources/aapt,
# and Robolectric's test_config.properties in target/generated-test-resources/aapt.
# The committed R.java files (src/main/java) are the app's R classes: aapt's copies of them are dropped.
set -e
M=$(cd "$1" && pwd); ROOT=$(cd "$M/../.." && pwd); T=$M/target; OUT=$T/aapt; GEN=$T/generated-sources/aapt
FW=/usr/share/android-framework-res/framework-res.apk
RES=$ROOT/src/main/res; MAN=$ROOT/src/main/AndroidManifest.xml
[ -n "$APP_RES" ] && RES=$APP_RES          # a test setup may point at other res/manifest
[ -n "$APP_MANIFEST" ] && MAN=$APP_MANIFEST
command -v aapt >/dev/null && [ -f $FW ] || { echo "aapt.sh: needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT" "$GEN"
aapt dump resources $FW | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$OUT/framework-attrs.txt"
java "$M/ResPrep.java" "$RES" "$MAN" "$M/../aars/target/aars" "$ROOT/src/main/java" "$OUT" "$OUT/framework-attrs.txt"
S=(); [ -d "$RES" ] && S+=(-S "$RES")
S+=(-S "$OUT/public")
L=(); while read -r d || [ -n "$d" ]; do [ -n "$d" ] && L+=(-S "$d"); done < "$OUT/res-dirs.txt"
run_aapt() {
  aapt package -f -m --auto-add-overlay --non-constant-id -M "$1" "${@:2}" -I $FW \
    -J "$GEN" --extra-packages "$(cat "$OUT/lib-packages.txt")" -F "$OUT/resources.ap_"
}
if ! run_aapt "$OUT/AndroidManifest.xml" "${S[@]}" "${L[@]}" 2> "$OUT/aapt-errors.txt"; then
  sed 's/^/[aapt] ERROR /' "$OUT/aapt-errors.txt" >&2
  [ -n "$AAPT_STRICT" ] && exit 1
  # lenient (default): the code can still compile; the table then holds the libraries' res only
  echo "[aapt] WARNING: src/main/res or the manifest failed; resources.ap_ built WITHOUT them (AAPT_STRICT=1 to stop here)" >&2
  printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="com.dorranor.android"><application/></manifest>' > "$OUT/AndroidManifest.xml"
  run_aapt "$OUT/AndroidManifest.xml" "${L[@]}"
fi
# the committed R classes stand; drop aapt's copies of them
(cd "$ROOT/src/main/java" && find . -name R.java) | while read -r r; do rm -f "$GEN/$r"; done
mkdir -p "$T/generated-test-resources/aapt/com/android/tools"
cat > "$T/generated-test-resources/aapt/com/android/tools/test_config.properties" <<P
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$OUT/AndroidManifest.xml
android_custom_package=com.dorranor.android
P
