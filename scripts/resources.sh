#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied to target/aar and links the app's resources with
# theirs through Debian's aapt: R.java goes to target/generated-sources/r, the resource apk (with
# the assets) to target/resources.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
res_args=()
packages=()
for aar in "$T"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir="$T/aar-unpacked/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$(realpath "../../../$aar")")
  classes_dir="$T/classes"
  [ "$scope" = test ] && classes_dir="$T/test-classes"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$classes_dir" && jar xf "$(realpath "../../$j")")
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 does not know <id name="x"/>.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -I "$FRAMEWORK" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" -A src/main/assets \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
