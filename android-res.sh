#!/bin/sh
# android-res.sh ANDROID_ALL_JAR -- run by exec-maven-plugin at generate-sources, in the project directory,
# after maven-dependency-plugin copied the AARs to target/aar/main (compile+runtime) and target/aar/test.
#  - AAR classes.jar (and libs/*.jar) -> unzipped into target/classes (main) or target/test-classes (test);
#  - src/main/res + each main AAR's res/ -> aapt (Debian, v1) against framework-res.apk (API 29) plus a
#    shim "android" package declaring the API 30-35 public resources with their real ids (read from
#    android-all's android.R classes) -> target/android/resources.ap_ (Robolectric: test_config.properties);
#  - R.java: the app package + APP_R_PACKAGES (all resources) and each library (symbols of its R.txt).
set -eu
ANDROID_ALL=${1:?usage: android-res.sh path/to/android-all.jar}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_R_PACKAGES="com.cx.base:com.cx.other:com.cx.repair"   # same ids as com.cx.restoration.R (--custom-package)
T=target WORK=target/android SHIM=target/android-shim GEN=target/generated-sources/r
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] ||
  { echo "needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }
rm -rf "$WORK" "$GEN"
mkdir -p "$WORK/aar" "$WORK/lib-symbols" "$GEN" "$T/classes" "$T/test-classes"

# Shim: only ids matter (aapt merges it into package 0x01); Robolectric's SDK 35 supplies the values.
if [ ! -f "$SHIM/android-shim.apk" ]; then
  rm -rf "$SHIM"; mkdir -p "$SHIM/classes" "$SHIM/res/values"
  unzip -q -o "$ANDROID_ALL" 'android/R$*.class' -d "$SHIM/classes"
  classes=$(ls "$SHIM/classes/android" | sed -n 's/^R\$\([a-z]*\)\.class$/android.R$\1/p' | grep -v 'R\$styleable$')
  # shellcheck disable=SC2086
  javap -constants -cp "$SHIM/classes" $classes > "$SHIM/android-R.txt"
  aapt dump resources "$FRAMEWORK_RES" |
    sed -n 's#^ *spec resource 0x[0-9a-f]* android:\([a-z]*/[^:]*\): flags=0x4.*#\1#p' | tr . _ > "$SHIM/api29.txt"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$SHIM/AndroidManifest.xml"
  awk -v values="$SHIM/res/values/values.xml" -v public="$SHIM/res/values/public.xml" '
    FNR == NR { old[$0] = 1; next }
    /^public final class android\.R\$/ { type = $4; sub(/^android\.R\$/, "", type); next }
    $1 == "public" && $4 == "int" && $6 == "=" {
      name = $5; id = $7; sub(/;$/, "", id)
      if ((type "/" name) in old) next
      if (type == "style") { gsub(/_/, ".", name); v = "<style name=\"" name "\" parent=\"\"/>" }
      else if (type == "attr") v = "<attr name=\"" name "\"" (name == "lStar" ? " format=\"float\"" : "") "/>"
      else if (type == "color" || type == "drawable") v = "<" type " name=\"" name "\">#00000000</" type ">"
      else if (type == "dimen") v = "<dimen name=\"" name "\">0dp</dimen>"
      else if (type == "bool") v = "<bool name=\"" name "\">false</bool>"
      else if (type == "integer") v = "<integer name=\"" name "\">0</integer>"
      else if (type == "string" || type == "array") v = "<" type " name=\"" name "\"/>"
      else if (type == "id") v = "<item type=\"id\" name=\"" name "\"/>"
      else v = "<item type=\"" type "\" name=\"" name "\">@null</item>"
      vals = vals v "\n"; pubs = pubs sprintf("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id)
    }
    END { printf "<resources>\n%s</resources>\n", vals > values; printf "<resources>\n%s</resources>\n", pubs > public }
  ' "$SHIM/api29.txt" "$SHIM/android-R.txt"
  aapt package -f -x -M "$SHIM/AndroidManifest.xml" -S "$SHIM/res" -F "$SHIM/android-shim.apk.tmp"
  mv "$SHIM/android-shim.apk.tmp" "$SHIM/android-shim.apk"
fi

# aapt1 rejects some aapt2-era spellings: rewrite (in copies) to exact aapt1 equivalents:
#   <id name="x"/> -> <item type="id" name="x"/>;  <attr name="android:x" format=".."> -> <attr name="android:x">;
#   <dimen name="x">30%</dimen> -> <item name="x" type="dimen" format="fraction">30%</item>;
#   "@id/x" outside values/ -> "@+id/x" (same id; aapt1 wants an id declared before it is used)
sanitize() {
  find "$1" -name '*.xml' -path '*/values*' -exec sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\{0,1\}\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

# aapt1 knows no res/navigation*/: stage the app's res with them as xml*/ and @navigation/ as @xml/
APP_RES=$WORK/app-res
cp -R src/main/res "$APP_RES"
nav_names=""
for d in "$APP_RES"/navigation*; do
  [ -d "$d" ] || continue
  x=$APP_RES/xml${d#"$APP_RES"/navigation}; mkdir -p "$x"
  for f in "$d"/*.xml; do
    [ -e "$x/$(basename "$f")" ] && { echo "$f: an xml resource of that name exists" >&2; exit 1; }
    mv "$f" "$x/"; nav_names="$nav_names $(basename "$f" .xml)"
  done
  rmdir "$d"
done
[ -n "$nav_names" ] && find "$APP_RES" -name '*.xml' -exec sed -i 's#@navigation/#@xml/#g' {} +
sanitize "$APP_RES"

res_dirs=$APP_RES
for scope in main test; do
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$WORK/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
    done
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then sanitize "$dir/res"; res_dirs="$res_dirs $dir/res"; fi
    if [ -s "$dir/R.txt" ]; then   # the library has an R class of its own
      cat "$dir/R.txt" >> "$WORK/lib-symbols/$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
  done
done

# aapt2 macros (<macro name="m">v</macro>, used as @macro/m; material >= 1.9) are text substitutions: expand
for d in $res_dirs; do
  find "$d" -path '*/values*' -name '*.xml' -exec sed -n \
    's#^[[:space:]]*<macro name="\([A-Za-z0-9_]*\)">\([^<&|]*\)</macro>[[:space:]]*$#s|@macro/\1\\b|\2|g#p' {} +
done > "$WORK/macros.sed"
if [ -s "$WORK/macros.sed" ]; then
  # shellcheck disable=SC2086
  grep -rl -e '@macro/' -e '<macro name=' $res_dirs | while read -r f; do
    sed -i -f "$WORK/macros.sed" -e '/^[[:space:]]*<macro name=/d' "$f"
  done
fi

res_args=""; for d in $res_dirs; do res_args="$res_args -S $d"; done
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
noise() { grep -v -e 'entry count inconsistent' -e 'is beyond type entryCount' -e 'is larger than entry count' \
  -e 'Package not found for resource #01' "$WORK/aapt.log" >&2 || true; }   # harmless: two "android" packages
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml $res_args $assets \
  -I "$FRAMEWORK_RES" -I "$SHIM/android-shim.apk" -J "$GEN" --custom-package com.cx.restoration --extra-packages "$APP_R_PACKAGES" \
  --output-text-symbols "$WORK" -F "$WORK/resources.ap_" > "$WORK/aapt.log" 2>&1 || { noise; exit 1; }
noise

# each library's R class: the symbols of its own R.txt with the app's final ids (as the Android Gradle plugin does)
for f in "$WORK"/lib-symbols/*; do
  [ -e "$f" ] || continue
  pkg=$(basename "$f"); mkdir -p "$GEN/$(echo "$pkg" | tr . /)"
  awk -v pkg="$pkg" '
    FNR == NR { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want && !(($2 " " $3) in done) {
      done[$2 " " $3] = 1
      if (!($2 in body)) types[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " ($1 == "int[]" ? substr($0, index($0, "{")) : $4) ";\n"
    }
    END {
      print "package " pkg ";\npublic final class R {"
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
      print "}"
    }' "$f" "$WORK/R.txt" > "$GEN/$(echo "$pkg" | tr . /)/R.java"
done

# R.navigation.x: same ids as R.xml.x (the graphs were compiled as xml resources)
if [ -n "$nav_names" ]; then
  find "$GEN" -name R.java | while read -r r; do
    awk -v names="$nav_names" '
      BEGIN { n = split(names, a, " "); for (i = 1; i <= n; i++) want[a[i]] = 1 }
      /public static final class xml \{/ { inxml = 1 }
      inxml && /^ *\}/ { inxml = 0 }
      inxml && match($0, /int [A-Za-z0-9_]+ ?=/) { nm = substr($0, RSTART + 4, RLENGTH - 5); sub(/ $/, "", nm); if (nm in want) nav = nav $0 "\n" }
      { line[NR] = $0 }
      END {
        for (i = 1; i < NR; i++) print line[i]
        if (nav != "") printf "    public static final class navigation {\n%s    }\n", nav
        print line[NR]
      }' "$r" > "$r.tmp" && mv "$r.tmp" "$r"
  done
fi
