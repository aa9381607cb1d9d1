#!/bin/bash
# Unpacks the AARs that Maven copied into target/aar: their classes go onto the class path,
# their res into aapt, which makes R.java and the resource APK that Robolectric loads.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aar"; out="$target/aar-unpacked"; gen="$target/generated-sources/r"
stamp="$target/aapt.stamp"
mkdir -p "$out" "$gen" "$target/classes" "$target/test-aar-classes" "$target/test-classes/com/android/tools"
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$aars" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
res_args=(); packages=()
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"; dir="$out/$name"
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  dest="$target/classes"
  case "$name" in androidx.test.*) dest="$target/test-aar-classes";; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x "META-INF/*" 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 does not know the <id name="x"/> tag
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    pkg="$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    packages+=("$pkg")
  fi
done
find "$target/classes" "$target/test-aar-classes" -name module-info.class -delete
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# the bundled cloud-phone SDK (com.huawei.cloudappsdk) reads its resources through an R of its own
packages+=(com.huawei.cloudappsdk)
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/app.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.cysavia.huosuapp
PROPS
touch "$stamp"
