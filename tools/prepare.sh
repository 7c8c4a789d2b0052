#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (tools/build.sh has unpacked the AARs): copies the sources that build-excluded.txt does not list
# into target/included-src, then links the app's and every AAR's resources with Debian's aapt into
# the R classes and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/included-src"
mkdir -p "$T/included-src"
sed 's/#.*//; s/[[:space:]]*$//' build-excluded.txt | grep . | sort -u > "$T/excluded.list" || true
for root in src/main/java stubs; do
  (cd "$root" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed "s|^\./|$root/|" | sort) \
    | comm -23 - "$T/excluded.list" | sed "s|^$root/||" > "$T/included.list"
  (cd "$root" && tar cf - -T "$OLDPWD/$T/included.list") | (cd "$T/included-src" && tar xf -)
done

# The four rewrites that let aapt (API 29) read the AARs' resources.
rm -rf "$T/aar-res"
mkdir -p "$T/aar-res"
res_args=(-S src/main/res)
packages=()
for dir in "$T"/aar/*/; do
  name=$(basename "$dir")
  [ -f "$dir/AndroidManifest.xml" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  [ -d "$dir/res" ] || continue
  cp -r "$dir/res" "$T/aar-res/$name"
  find "$T/aar-res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr name="android:lStar"/d' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
  find "$T/aar-res/$name" -name '*.xml' ! -path '*/values*' -exec sed -i -E \
    -e 's#"@id/#"@+id/#g' -e 's#[[:space:]]android:lStar="[^"]*"##g' {} +
  res_args+=(-S "$T/aar-res/$name")
done
extra=$(printf '%s\n' "${packages[@]}" | grep . | grep -vx com.galberio.cylador.video.cutout | sort -u | paste -sd:)

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.apk"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar, which API 29 lacks and the rewrites drop: it reads
# the library's own lStar attribute, which means the same, instead.
find "$T/generated-sources/r" -name R.java -exec sed -i -E \
  's#(public static final int ColorStateListItem_lStar = ([0-9]+);)#\1 public static final int ColorStateListItem_android_lStar = \2;#' {} +

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.galberio.cylador.video.cutout
PROPS
