#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources, after maven-dependency-plugin:copy-dependencies has
# copied compile-scope AARs to target/aar-files/main and test-scope AARs to target/aar-files/test
# (repository layout; unpack-dependencies fails with "No such archiver: 'aar'").
# 0. unzips each AAR into target/aars/{main,test}/<same relative path without .aar>
# 1. unzips every AAR's classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
# 2. runs Debian's aapt (v1) over app res + every library res, generating R.java for the app
#    package and for every library package (--extra-packages), and the binary resource APK (.ap_)
set -euo pipefail
BASEDIR="$1"; TARGET="$2"; FRAMEWORK_RES="${3:-/usr/share/android-framework-res/framework-res.apk}"
AARS_MAIN="$TARGET/aars/main"; AARS_TEST="$TARGET/aars/test"
GEN="$TARGET/generated-sources/r"; OUT="$TARGET/aapt"
mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$GEN" "$OUT"

for scope in main test; do
  [ -d "$TARGET/aar-files/$scope" ] || continue
  (cd "$TARGET/aar-files/$scope" && find . -name '*.aar' | sort) | while read -r rel; do
    dest="$TARGET/aars/$scope/${rel%.aar}"
    rm -rf "$dest"; mkdir -p "$dest"; unzip -qo "$TARGET/aar-files/$scope/$rel" -d "$dest"
  done
done

unpack_classes() { # $1 = aar root, $2 = destination class dir
  find "$1" -name classes.jar -o -path '*/libs/*.jar' | sort | while read -r jar; do
    if unzip -Z1 "$jar" | grep -q '^META-INF/'; then unzip -qo "$jar" -x 'META-INF/*' -d "$2"; else unzip -qo "$jar" -d "$2"; fi
  done
}
[ -d "$AARS_MAIN" ] && unpack_classes "$AARS_MAIN" "$TARGET/classes"
[ -d "$AARS_TEST" ] && unpack_classes "$AARS_TEST" "$TARGET/test-classes"

APP_MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$APP_MANIFEST" | head -1)

# Library res dirs: appcompat first (highest priority after the app), then the rest.
# aapt v1: first -S wins; later -S dirs are overlays, --auto-add-overlay adds what only they define.
RES_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=()
for manifest in $(find "$AARS_MAIN" -name AndroidManifest.xml | awk '{print (index($0,"appcompat")?0:1) "\t" $0}' | sort | cut -f2); do
  dir=$(dirname "$manifest")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

python3 "$BASEDIR/build/ntes_db.py" "$BASEDIR/src/main/assets"
ASSETS=(-A "$BASEDIR/src/main/assets")
cp "$APP_MANIFEST" "$OUT/AndroidManifest.xml"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$APP_MANIFEST" \
  "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  ${ASSETS[@]+"${ASSETS[@]}"} \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$OUT/app.ap_"
