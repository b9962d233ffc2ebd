#!/usr/bin/env bash
# Part of the build (pom.xml runs it): puts the AARs' classes on the class paths, makes R with Debian's aapt
# from the app's and the AARs' resources, and writes the resource config that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=${1:-$PWD/target}
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
jetifier() {
  echo 'rule android.support.annotation.** androidx.annotation.@1'
  echo 'rule android.support.design.widget.AppBarLayout** com.google.android.material.appbar.AppBarLayout@1'
  echo 'rule android.support.design.widget.CoordinatorLayout** androidx.coordinatorlayout.widget.CoordinatorLayout@1'
  echo 'rule android.support.v4.content.ContextCompat androidx.core.content.ContextCompat'
  echo 'rule android.support.v4.view.ViewPager** androidx.viewpager.widget.ViewPager@1'
  echo 'rule android.support.v4.view.animation.** androidx.interpolator.view.animation.@1'
  echo 'rule android.support.v4.view.* androidx.core.view.@1'
  echo 'rule android.support.v4.widget.NestedScrollView** androidx.core.widget.NestedScrollView@1'
  echo 'rule android.support.v7.widget.RecyclerView** androidx.recyclerview.widget.RecyclerView@1'
}
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for aar in "$t/aar/$scope"/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    [ $scope = test ] && [ -f "$t/aar/main/$(basename "$aar")" ] && continue
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      # SmartRefreshLayout's classes still name the support library: rename them to AndroidX (a jetifier pass)
      if unzip -p "$d/classes.jar" | grep -a 'android/support/' >/dev/null; then
        java -cp "$(echo "$t"/kae/{jarjar,asm}*.jar | tr " " :)" org.pantsbuild.jarjar.Main process <(jetifier) "$d/classes.jar" "$d/jetified.jar"
        mv "$d/jetified.jar" "$d/classes.jar"
      fi
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/MANIFEST.MF'; done
      # aapt1 rejects a format on an android: attribute inside a declare-styleable
      [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    fi
    if [ $scope = main ] && { [ -d "$d/res" ] || [ -f "$d/R.txt" ]; }; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^com.dravevia.bookista$' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" -S src/main/res "${res[@]}" -A src/main/assets \
  --custom-package com.dravevia.bookista --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dravevia.bookista
CFG
