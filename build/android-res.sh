#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): puts every AAR's classes on the class paths, links the app's and the
# AARs' resources with Debian's aapt into R classes (the app's and every library package's) and a resource package,
# and writes the config Robolectric reads to find them.
# Usage: build/android-res.sh <build dir> <node-API base URL> <android-all jar>
set -euo pipefail
B=$1; BASE_URL=$2; ANDROID_ALL=$3
FW=/usr/share/android-framework-res/framework-res.apk
top=$(pwd)
stamp=$B/aar/.unpacked
if [ ! -f "$stamp" ] || [ "$top/pom.xml" -nt "$stamp" ]; then
  rm -rf "$B/aar"; mkdir -p "$B/aar" "$B/classes" "$B/test-classes"
  for kind in main test; do
    out=$B/classes; [ $kind = test ] && out=$B/test-classes
    for aar in "$B/aars/$kind"/*.aar; do
      d=$B/aar/$(basename "$aar" .aar)
      unzip -q -o "$aar" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
      if [ -d "$d/res" ]; then
        # aapt v1 does not know the <id name="x"/> shorthand
        { grep -rlE "<id name=" "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g'
      fi
    done
  done
  touch "$stamp"
fi

# Framework attrs newer than the API 29 framework-res (e.g. android:lStar), with their real ids from android-all.
fwx=$B/framework-extra
if [ ! -f "$fwx.apk" ]; then
  mkdir -p "$fwx/res/values"
  aapt dump resources "$FW" | sed -nE 's/.*android:attr\/([A-Za-z0-9_]+):.*/\1/p' | sort -u > "$fwx/known"
  javap -cp "$ANDROID_ALL" -constants 'android.R$attr' | sed -nE 's/.*static final int ([A-Za-z0-9_]+) = ([0-9]+);/\1 \2/p' > "$fwx/all"
  { echo '<resources>'; while read -r n id; do grep -qx "$n" "$fwx/known" || printf '<attr name="%s"/>\n<public type="attr" name="%s" id="0x%08x"/>\n' "$n" "$n" "$id"; done < "$fwx/all"; echo '</resources>'; } > "$fwx/res/values/attrs.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$fwx/AndroidManifest.xml"
  for try in 1 2 3; do   # attrs that framework-res holds privately show up as "already defined": drop them, retry
    aapt package -f -x -M "$fwx/AndroidManifest.xml" -S "$fwx/res" -I "$FW" -F "$fwx.apk" 2> "$fwx/err" && break
    sed -nE 's/.*Attribute "([^"]+)" has already been defined.*/\1/p' "$fwx/err" | while read -r n; do
      sed -i "/name=\"$n\"/d" "$fwx/res/values/attrs.xml"; done
  done
  [ -f "$fwx.apk" ] || { cat "$fwx/err" >&2; exit 1; }
fi

rm -rf "$B/classes/com/brilano"   # stale app classes on the class path confuse kotlinc after a signature change
mkdir -p "$B/generated-res/values"
printf '<resources>\n    <string name="node_api_base_url" translatable="false">%s</string>\n</resources>\n' "$BASE_URL" > "$B/generated-res/values/config.xml"

res=(-S src/main/res -S "$B/generated-res"); pkgs=()
for d in "$B"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r" "$B/test-classes/com/android/tools"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx com.brilano.android | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$FW" -I "$fwx.apk" --extra-packages "$extra" -J "$B/generated-sources/r" -F "$B/resources.ap_" 2> "$B/aapt.log" \
  || { grep -v '^ResourceType W' "$B/aapt.log" >&2; exit 1; }
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$B" && pwd)/resources.ap_
android_custom_package=com.brilano.android
PROPS
