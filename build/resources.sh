#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the library AARs (jetifying those built on the
# old support library), puts their classes on the class path (target/classes), compiles and links
# all Android resources with Debian's aapt2 into one resource APK, writes the R classes and the
# Robolectric test configuration.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
T=$base/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.flower.plant.identification
JAVA=${JAVA_HOME:+$JAVA_HOME/bin/}java

unpack_libraries() {
  local AX=$T/aar RES=$T/res/lib
  rm -rf "$AX" "$T/jetified" && mkdir -p "$AX" "$RES" "$T/classes" "$T/jetified"
  local jetify=()
  for f in "$T"/aar-files/*.aar; do
    local n; n=$(basename "$f" .aar)
    unzip -q -o "$f" -d "$AX/$n"
    mkdir -p "$AX/$n/classes"
    [ -f "$AX/$n/classes.jar" ] && unzip -q -o "$AX/$n/classes.jar" -d "$AX/$n/classes" && rm -rf "$AX/$n/classes/META-INF"
    if ! grep -qs 'package="androidx\.' "$AX/$n/AndroidManifest.xml" && grep -rqs 'android/support/v[47]\|android\.support\.v[47]' "$AX/$n/classes" "$AX/$n/AndroidManifest.xml" "$AX/$n/res"; then
      jetify+=("$f")
    fi
  done
  if [ ${#jetify[@]} -gt 0 ]; then
    "$JAVA" -cp "$(echo "$T"/jetifier/*.jar | tr ' ' ':')" "$base/build/Jetify.java" "$T/jetified" "${jetify[@]}"
    for f in "${jetify[@]}"; do
      local n; n=$(basename "$f" .aar)
      rm -rf "${AX:?}/$n" && unzip -q -o "$T/jetified/$n.aar" -d "$AX/$n"
      mkdir -p "$AX/$n/classes"
      [ -f "$AX/$n/classes.jar" ] && unzip -q -o "$AX/$n/classes.jar" -d "$AX/$n/classes" && rm -rf "$AX/$n/classes/META-INF"
    done
  fi
  for d in "$AX"/*/; do
    rm -rf "$d/classes/META-INF"
    local n; n=$(basename "$d")
    cp -r "$d/classes/." "$T/classes/"
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      aapt2 compile --dir "$d/res" -o "$RES/$n.zip"
    fi
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1 >> "$T/res/packages.txt"
  done
}

link_app() {
  local out=$1 gen=$1/r
  rm -rf "$gen" && mkdir -p "$gen" "$out/app-res"
  aapt2 compile --dir "$base/stubs/res" -o "$out/app-res/stubs.zip"
  aapt2 compile --dir "$base/src/main/res" -o "$out/app-res/app.zip"
  local libs=()
  for z in "$T"/res/lib/*.zip; do libs+=(-R "$z"); done
  aapt2 link -I "$FRAMEWORK" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
    -o "$out/resources.ap_" --java "$gen" --custom-package "$APP_PKG" \
    "${libs[@]}" -R "$out/app-res/stubs.zip" -R "$out/app-res/app.zip"
  # Library code reads its own R classes: each library package gets an R whose inner classes extend
  # the app's, which holds every merged resource.
  local appR=$gen/${APP_PKG//.//}/R.java
  sed -i 's/public static final class/public static class/' "$appR"
  local kinds; kinds=$(sed -n 's/^  public static class \([a-z]*\) {/\1/p' "$appR")
  for pkg in $(sort -u "$T/res/packages.txt") com.google.android.utils butterknife; do
    [ "$pkg" = "$APP_PKG" ] && continue
    mkdir -p "$gen/${pkg//.//}"
    {
      echo "package $pkg;"
      echo "public final class R {"
      for k in $kinds; do echo "  public static class $k extends $APP_PKG.R.$k {}"; done
      echo "}"
    } > "$gen/${pkg//.//}/R.java"
  done
}

rm -f "$T/res/packages.txt"
unpack_libraries
link_app "$T/android"
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources" && cp -r "$T/android/r" "$T/generated-sources/r"
cfg=$T/generated-test-resources/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$T/android/resources.ap_
android_custom_package=$APP_PKG
CFG
