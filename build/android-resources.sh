#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, phase generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to <target>/aars, puts their classes in
# <target>/aar-classes (and <target>/classes), and makes R for the app and each library with
# resources through aapt, from src/main/res and the libraries' res, into <target>/generated-sources/r
# and <target>/resources.ap_ (Robolectric's resource table).
set -euo pipefail
target=$1
framework=$2
cd "$(dirname "$0")/.."

classes=$target/aar-classes
unpacked=$target/aar-res
gen=$target/generated-sources/r
rm -rf "$unpacked" "$gen"
mkdir -p "$classes" "$unpacked" "$gen" "$target/classes"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 wants <item type="id" name="x"/> where aapt 2 accepts <id name="x"/>.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
cp -r "$classes"/. "$target/classes/"

extra=$(IFS=:; echo "${packages[*]}"):com.velrifen.adfeature
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$extra"
