#!/usr/bin/env bash
# Android build step for plain Maven (run by exec-maven-plugin in generate-sources), after ../shared/android-build.
# In:  target/aar-main.txt, target/aar-test.txt  (AAR paths, ':'-separated, from dependency:build-classpath)
#      target/android-34/{resources.arsc,AndroidManifest.xml} (from android-all 14, dependency:unpack)
# Out: AAR classes unzipped into target/classes (main) and target/test-classes (test-only AARs)
#      target/generated-sources/r/**/R.java for the app package and every AAR package
#      target/app.ap_ (binary resources + manifest + assets), and
#      target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
# Env (from pom properties): ANDROID_NAMESPACE  package to put in the manifest if it has none (aapt v1 needs it)
#   ANDROID_RES_SKIP   regex of AAR paths whose res/ stays out of aapt (R classes are still generated)
#   ALLOW_DUPLICATE_CLASSES=1  only warn when two AARs carry the same class (the later one wins)
BASE=$1 T=$2
MANIFEST=$T/AndroidManifest.xml
if tr '\n' ' ' < "$BASE/src/main/AndroidManifest.xml" | grep -q '<manifest[^>]*package='; then
  cp "$BASE/src/main/AndroidManifest.xml" "$MANIFEST"
else
  : "${ANDROID_NAMESPACE:?manifest has no package attribute: set the android.namespace property}"
  sed "0,/<manifest\b/s//<manifest package=\"$ANDROID_NAMESPACE\"/" "$BASE/src/main/AndroidManifest.xml" > "$MANIFEST"
fi
# Staged build: src/main/java less the files and folders that README.md lists between its not-built
# markers (lines "- `path` reason", paths below src/main/java) -> target/built-src, the source root.
rm -rf "$T/built-src"; mkdir -p "$T/built-src"; cp -r "$BASE/src/main/java"/. "$T/built-src"/
sed -n '/<!-- not-built:start -->/,/<!-- not-built:end -->/s/^- `\([^`]*\)`.*/\1/p' "$BASE/README.md" |
  while read -r p; do rm -rf "${T:?}/built-src/$p"; done
GEN=$T/generated-sources/r
rm -rf "$T/aars" "$GEN"; mkdir -p "$T/aars" "$GEN" "$T/classes" "$T/test-classes"

# 0) framework resources for aapt -I: android-all 14 (API 34, has android:attr/lStar; aapt can't read 15's arsc)
rm -f "$T/android-34.apk"
jar --create --no-manifest --file "$T/android-34.apk" -C "$T/android-34" .

read_list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }   # file has no trailing newline
declare -A IN_MAIN=()
while read -r a; do IN_MAIN[$a]=1; done < <(read_list "$T/aar-main.txt")

RES_ARGS=() PKGS=() ASSET_DIRS=() ALL_JARS=()
N=0
process() {                      # $1 = aar file, $2 = class output dir
  local aar=$1 out=$2 d
  N=$((N + 1)); d=$T/aars/$(printf %03d $N)-$(basename "$aar" .aar)   # numbered: runtime-1.1.1 exists twice
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$out"
    ALL_JARS+=("$j")
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && ! { [ -n "${ANDROID_RES_SKIP:-}" ] && [[ $aar =~ $ANDROID_RES_SKIP ]]; }; then
    RES_ARGS+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && ASSET_DIRS+=("$d/assets")
  # AAR classes use R of their own package but AARs don't ship it: remember package + R.txt (symbol names)
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)=$d/R.txt")
  fi
}
while read -r a; do process "$a" "$T/classes"; done < <(read_list "$T/aar-main.txt")
while read -r a; do [ -n "${IN_MAIN[$a]:-}" ] || process "$a" "$T/test-classes"; done < <(read_list "$T/aar-test.txt")

# 1) guard: the same class in two AARs means a version split (e.g. room-ktx 2.5 beside room-runtime 2.8)
dups=$(for j in "${ALL_JARS[@]}"; do unzip -Z1 "$j" '*.class' 2>/dev/null; done | sort | uniq -d | head -5)
if [ -n "$dups" ]; then
  echo "android-prep: duplicate classes across AARs (first 5):"; echo "$dups"
  [ "${ALLOW_DUPLICATE_CLASSES:-}" = 1 ] || exit 1
fi

# 2) make aapt2-era resources digestible for aapt v1 (<id>, <macro>, android: attrs with format=)
RES_DIRS=(); for ((i = 1; i < ${#RES_ARGS[@]}; i += 2)); do RES_DIRS+=("${RES_ARGS[$i]}"); done
java "$BASE/src/build/AarRes.java" fix "${RES_DIRS[@]}"

# 3) assets: app + AARs merged into one dir (aapt takes one -A)
rm -rf "$T/merged-assets"; mkdir -p "$T/merged-assets"
for a in "${ASSET_DIRS[@]}"; do cp -r "$a"/. "$T/merged-assets"/; done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets"/. "$T/merged-assets"/

# 4) aapt: app res first (wins), then AARs in Maven's dependency order -> app R.java, R.txt, app.ap_
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mkdir -p "$T/rtxt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$T/android-34.apk" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -A "$T/merged-assets" \
  -J "$GEN" --output-text-symbols "$T/rtxt" \
  -F "$T/app.ap_"
# library R classes: only each library's own symbols, final ids from the app's R.txt
java "$BASE/src/build/AarRes.java" r "$T/rtxt/R.txt" "$GEN" $(printf '%s\n' "${PKGS[@]}" | grep -v "^$APP_PKG=")

# 5) Robolectric binary-resources config (keys read by org.robolectric.internal.DefaultManifestFactory)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/app.ap_
android_custom_package=$APP_PKG
EOF
echo "android-prep: ${#PKGS[@]} AAR R packages, $(find "$GEN" -name R.java | wc -l) R.java files, app.ap_ $(stat -c %s "$T/app.ap_") bytes"
