#!/usr/bin/env bash
# Run by Maven (maven-antrun-plugin, phase generate-sources); not meant to be run by hand.
# Turns the AARs that maven-dependency-plugin copied into plain class folders and an aapt build:
#   1. unzips every AAR to $WORK/aars/<name>/
#   2. unzips each AAR's classes.jar (and libs/*.jar) into $CLASSES (target/classes), so javac,
#      surefire and Robolectric all see them
#   3. merges assets (app first, then AARs)
#   4. runs aapt: R.java for the app package and for every AAR package (--extra-packages), and the
#      binary resource APK that Robolectric loads
#   5. writes com/android/tools/test_config.properties into the test output folder
# Needs: aapt and android-framework-res (Debian packages), unzip or the JDK's jar.
set -euo pipefail

: "${AAR_FILES:?}" "${WORK:?}" "${CLASSES:?}" "${TEST_CLASSES:?}" "${MANIFEST:?}" "${APP_RES:?}"
: "${APP_ASSETS:?}" "${FRAMEWORK_RES:?}" "${APP_PACKAGE:?}" "${R_DIR:?}" "${RESOURCE_APK:?}"
AAPT="${AAPT:-aapt}"
JAR="${JAVA_HOME:+$JAVA_HOME/bin/}jar"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

extract() { # zip dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}

rm -rf "$WORK/aars" "$WORK/merged-assets"
mkdir -p "$WORK/aars" "$WORK/merged-assets" "$CLASSES" "$R_DIR"

shopt -s nullglob
for aar in "$AAR_FILES"/*.aar; do
  name=$(basename "$aar" .aar)
  extract "$aar" "$WORK/aars/$name"
  for jar in "$WORK/aars/$name/classes.jar" "$WORK/aars/$name"/libs/*.jar; do
    [ -f "$jar" ] && extract "$jar" "$CLASSES"
  done
done
# AAR class folders carry no R classes; aapt makes them below. Drop META-INF noise from the unzips.
rm -rf "$CLASSES/META-INF/MANIFEST.MF"

# assets: the app's win over the AARs' (cp -n keeps the first copy)
[ -d "$APP_ASSETS" ] && cp -R "$APP_ASSETS"/. "$WORK/merged-assets"/
for d in "$WORK"/aars/*/assets; do cp -Rn "$d"/. "$WORK/merged-assets"/ ; done

# aapt -S: the first folder wins, so the app's res first, then dependents before the libraries
# they build on (design and appcompat override support-compat & co.), then the rest.
res_args=(-S "$APP_RES")
seen=" "
for name in com.android.support.design com.android.support.appcompat-v7 $(ls "$WORK/aars"); do
  d="$WORK/aars/$name/res"
  [ -d "$d" ] || continue
  case "$seen" in *" $name "*) continue ;; esac
  seen="$seen$name "
  res_args+=(-S "$d")
done

pkgs=()
for m in "$WORK"/aars/*/AndroidManifest.xml; do
  # an AAR whose R.txt is empty uses no resources and needs no R class
  r_txt="$(dirname "$m")/R.txt"
  [ -f "$r_txt" ] && [ ! -s "$r_txt" ] && continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

echo "aapt: $(( ${#res_args[@]} / 2 )) res folders; R classes for $APP_PACKAGE and: ${extra//:/ }"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" -A "$WORK/merged-assets" \
  -I "$FRAMEWORK_RES" --custom-package "$APP_PACKAGE" --extra-packages "$extra" \
  -J "$R_DIR" -F "$RESOURCE_APK"
# the app's own Manifest.java (the C2D_MESSAGE permission) is in its sources: keep only that one
rm -f "$R_DIR/$(echo "$APP_PACKAGE" | tr . /)/Manifest.java"

mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
# written by build/android-resources.sh during the Maven build
android_merged_manifest=$MANIFEST
android_resource_apk=$RESOURCE_APK
android_merged_assets=$WORK/merged-assets
android_custom_package=$APP_PACKAGE
PROPS
