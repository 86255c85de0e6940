#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by exec-maven-plugin in generate-sources:
#  1. put the classes of every AAR (listed in target/aars-{main,test}.txt by maven-dependency-plugin)
#     on the class path: unzipped into target/classes (main) or target/test-classes (test-only AARs)
#  2. compile app + library resources with Debian's aapt 1 against framework-res.apk (API 29):
#     R.java for the app and every library package (target/generated-sources/aapt) and the
#     resource apk target/resources.ap_ that Robolectric loads (binary resources mode).
# usage: android-prepare.sh BASEDIR BUILD_DIR
set -euo pipefail
B=$1; T=$2
FW=/usr/share/android-framework-res/framework-res.apk
bash "$(dirname "$0")/install-android-tools.sh"   # Debian's aapt, android-framework-res, unzip if missing

U=$T/aar; rm -rf "$U"; mkdir -p "$U" "$T/classes" "$T/test-classes"
RES=(); PKGS=(); i=0
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  # written by maven-dependency-plugin:build-classpath (class path order: direct dependencies first)
  IFS=: read -r -a AARS < <(cat "$T/aars-$scope.txt" 2>/dev/null; echo)
  for a in "${AARS[@]}"; do
    [ -f "$a" ] || continue
    i=$((i + 1)); d=$U/$(printf '%03d' $i)-$(basename "$a" .aar); mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$out"
    done
    [ $scope = main ] || continue
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    # an R class for each library package that has resource symbols (an empty R.txt means none)
    [ -f "$d/R.txt" ] && [ ! -s "$d/R.txt" ] && continue
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  done
done

# AAPT2-era library resources -> aapt 1 syntax
#  <id name="x"/>                      -> <item type="id" name="x"/>
#  <attr format=".." name="android:x"> -> <attr name="android:x">  (no redefinition of framework attrs)
#  android:x unknown to API 29 (lStar..): declare-styleable entries become a local attr android_x
#  (keeps R.styleable.Foo_android_x, never set), style items / XML attributes using it are dropped
FWATTRS=$(aapt dump resources "$FW" | sed -n -E 's#.*spec resource 0x0101[0-9a-f]{4} android:attr/([A-Za-z0-9_]+):.*#\1#p' | sort -u)
LIBRES=$(find "$U" -path '*/res/*' -name '*.xml')
UNKNOWN=""
if [ -n "$LIBRES" ]; then
  UNKNOWN=$(grep -ohE '(<attr name="|<item name="|[[:space:]])android:[A-Za-z0-9_]+' $LIBRES \
      | sed -E 's#.*android:##' | sort -u | comm -23 - <(echo "$FWATTRS"))
  SED=(-e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
       -e 's#<id name="([^"]*)"[[:space:]]*></id>#<item type="id" name="\1"/>#g'
       -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
       -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
       -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g')
  GEN=$T/aapt-compat/res/values; mkdir -p "$GEN"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for x in $UNKNOWN; do
      echo "  <attr name=\"android_$x\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>"
      SED+=(-e "s#<attr name=\"android:$x\"#<attr name=\"android_$x\"#g"
            -e "\#<item name=\"android:$x\">.*</item>#d"
            -e "s#[[:space:]]android:$x=\"[^\"]*\"##g")
    done; echo '</resources>'; } > "$GEN/aapt_compat_attrs.xml"
  sed -i -E "${SED[@]}" $LIBRES
  # AAPT2 <macro name="m">value</macro> (material 1.7+): inline @macro/m, drop the definitions
  MACROS=$(sed -n -E 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s~@macro/\1([^A-Za-z0-9_]|$)~\2\\1~g#p' $LIBRES)
  if [ -n "$MACROS" ]; then
    M=$(grep -l '@macro/' $LIBRES || true)
    for pass in 1 2 3; do [ -n "$M" ] && sed -i -E "$MACROS" $M; done
    sed -i -E '/<macro name=/d' $LIBRES
  fi
  # aapt 1 wants @+id/ where an id is referenced before it is declared in a layout
  NONVAL=$(find "$U" -path '*/res/*' -name '*.xml' ! -path '*/res/values*')
  [ -n "$NONVAL" ] && sed -i 's#"@id/#"@+id/#g' $NONVAL
  RES+=(-S "$T/aapt-compat/res")
  [ -n "$UNKNOWN" ] && echo "android-prepare: framework attrs newer than API 29, mapped to local attrs: $(echo $UNKNOWN)"
fi

# the in-house framework's own R package (its resources live in the app's res/)
PKGS+=(com.solvatro.basic_fk)

MAN=$B/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MAN" | head -1)
EXTRA=$(printf '%s\n' "${PKGS[@]:-}" | grep -v -x -e '' -e "$APP_PKG" | sort -u | paste -sd: -)
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
G=$T/generated-sources/aapt; rm -rf "$G"; mkdir -p "$G"
aapt package -f -m --auto-add-overlay --max-res-version 29 \
  -M "$MAN" -S "$B/src/main/res" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$G" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$T/resources.ap_"
echo "android-prepare: $i AARs unpacked, $((${#RES[@]} / 2)) resource dirs, R classes for $APP_PKG and $(echo "$EXTRA" | tr : '\n' | grep -c .) library packages"
