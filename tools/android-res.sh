#!/usr/bin/env bash
# Prepares Android libraries (AARs) and resources for a plain-Maven build.
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# wrote target/aars-main.txt and target/aars-all.txt (AAR paths, resolution order).
#  1. explodes every AAR; main AARs' classes.jar (+ libs/*.jar) -> target/classes,
#     test-only AARs' classes -> target/test-classes
#  2. aapt (v1) package: app res + every AAR's res (overlay, app wins) ->
#     target/resources.ap_ and R.java for the app + each library package
#  3. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
base=$1; target=$2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
exploded=$target/aar
gen=$target/generated-sources/r
apk=$target/resources.ap_
for tool in aapt unzip; do command -v $tool >/dev/null || { echo "missing $tool (apt-get install aapt unzip)" >&2; exit 1; }; done
[ -f "$fw" ] || { echo "missing $fw (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$exploded" "$gen"
mkdir -p "$exploded" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
split() { tr ':' '\n' < "$1" | sed '/^$/d'; }

res_args=(-S "$base/src/main/res")
pkgs=()
mapfile -t main < <(split "$target/aars-main.txt")
mapfile -t all < <(split "$target/aars-all.txt")
for aar in "${all[@]}"; do
  name=$(basename "$aar" .aar)
  dir=$exploded/$name
  unzip -qo "$aar" -d "$dir"
  dest=$target/test-classes
  if printf '%s\n' "${main[@]}" | grep -qxF "$aar"; then dest=$target/classes; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
  done
  rm -f "$dest/module-info.class"
  [ "$dest" = "$target/classes" ] || continue
  if [ -d "$dir/res" ]; then
    # aapt2-only syntax that aapt v1 rejects: <id name=".."/> and a format on android: attrs
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    # aapt v1 needs an id declared before it is referenced: declare on use
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

set -x
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -A "$base/src/main/assets" -I "$fw" --extra-packages "$extra" \
  -J "$gen" -F "$apk"
{ set +x; } 2>/dev/null

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=$(grep -o 'package="[^"]*"' "$base/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
PROPS
