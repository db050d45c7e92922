#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes on the class path, links the app's and the libraries' resources
# with Debian's aapt into target/resources.ap_ (R classes of the libraries into
# target/generated-sources/r) and writes Robolectric's test_config.properties. Test-scope AAR
# classes go to target/test-aar-classes, on the tests' class path, out of surefire's scan.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/generated-sources/r" "$T/classes" "$T/test-aar-classes/com/android/tools"

res_args=(-S src/main/res)
packages=()
for aar in "$T"/aars/*/*/*.aar; do
  scope=$(basename "$(dirname "$(dirname "$aar")")")
  dir="$T/aar-unpacked/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  out="$T/classes"
  [ "$scope" = test ] && out="$T/test-aar-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
  done
  # aapt v1 does not know aapt2's <id name=".."/> form
  if [ -d "$dir/res/values" ]; then
    sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values*/*.xml
  fi
  [ "$scope" = test ] && continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -I "$FRAMEWORK" -M src/main/AndroidManifest.xml \
  "${res_args[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
# the checked-in src/main/java/com/selvolor/R.java stays the app's R
rm -f "$T/generated-sources/r/com/selvolor/R.java"

cat > "$T/test-aar-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.selvolor
EOF
