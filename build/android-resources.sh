#!/usr/bin/env bash
# Puts the AAR dependencies' classes on the class paths and makes R and the resource APK with aapt.
# Run by Maven in generate-sources, after the dependency plugin copied the AARs to target/aar/.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="${1:-$base/target}"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar/x"
unzip -o -q -d "$t/jetifier" "$t"/jetifier/jetifier-core-*.jar default.generated.config

res_args=()
packages=()
for aar in "$t"/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/x/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -o -q -d "$dir" "$aar"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -o -q -d "$dir/classes" "$jar" && rm -rf "$dir/classes/META-INF"
  done
  if [ -d "$dir/res" ]; then
    # aapt (v1) reads <item type="id"> but not aapt2's <id> tag
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"( ?/>|></id>)#<item type="id" name="\1"/>#g' {} +
  fi
  case "$name" in
    pagerslidingtabstrip-*|ucrop-*) python3 "$base/build/jetify.py" "$t/jetifier/default.generated.config" "$dir" ;;
  esac
  [ -d "$dir/classes" ] && cp -r "$dir/classes/." "$t/classes/"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# AARs that only the tests need (androidx.test and friends)
for aar in "$t"/aar/test/*.aar; do
  name=$(basename "$aar")
  [ -f "$t/aar/main/$name" ] && continue
  dir="$t/aar/x/test-${name%.aar}"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -o -q -d "$dir" "$aar"
  [ -f "$dir/classes.jar" ] && unzip -o -q -d "$t/test-classes" "$dir/classes.jar"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  --extra-packages "$extra"
echo "android_resource_apk=$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
