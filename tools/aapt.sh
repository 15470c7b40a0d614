#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $2, puts their classes on the class path ($3/classes)
# and runs Debian's aapt over the app's res/ and the libraries' res/ to make R and resources.ap_.
# Usage: aapt.sh <project dir> <aar dir> <build dir>
set -eu
base=$1; aars=$2; out=$3
res=$out/aapt/res; mkdir -p "$out/classes" "$res" "$out/generated-sources/r"
# Resource precedence: dependents before their dependencies (left-most -S wins).
order="eventbus glide-transformations banner BasePopup BaseRecyclerViewAdapterHelper circleimageview
autodispose-androidx-lifecycle autodispose-android rxandroid material awebp frameanimation glide gifdecoder immersionbar utilcodex
applovin-sdk volley billing viewpager2 transition espresso-idling-resource monitor room-runtime sqlite-framework sqlite recyclerview
exifinterface dynamicanimation legacy-support-core-utils print localbroadcastmanager documentfile coordinatorlayout constraintlayout
cardview appcompat drawerlayout appcompat-resources vectordrawable-animated interpolator vectordrawable fragment loader
lifecycle-livedata viewpager customview cursoradapter activity tracing lifecycle-viewmodel-savedstate lifecycle-livedata-core savedstate
lifecycle-viewmodel core versionedparcelable lifecycle-runtime core-runtime annotation-experimental"
args=(); libpkgs=()
for a in $order; do
  d=$aars/$a
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$aars/$a.aar" -d "$d" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*' 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out/classes"; done
  fi
  if [ -d "$d/res" ]; then
    if [ ! -d "$res/$a" ]; then
      cp -r "$d/res" "$res/$a"
      find "$res/$a" -maxdepth 1 -type d | grep -E -- '-v(3[0-9]|[4-9][0-9])($|-)' | xargs -r rm -rf
      find "$res/$a" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|(<attr name="android:[^"]*")\s+format="[^"]*"|\1|g' -e 's|<attr format="[^"]*"\s+(name="android:)|<attr \1|g' \
        -e 's|<dimen name="([^"]*)">([0-9.]+%)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|g' {} +
      find "$res/$a" -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
    fi
    args+=(-S "$res/$a")
  fi
  if [ -f "$d/classes.jar" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    n=$(unzip -p "$d/classes.jar" | grep -acF "${p//.//}/R\$" || true)
    [ "$n" -gt 0 ] && libpkgs+=("$p")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages com.pelbenex.insave \
  -F "$out/aapt/resources.ap_"
# Library R classes: empty subclasses of the app's R, so their fields stay the same constants.
app=$out/generated-sources/r/com/pelbenex/insave/R.java
sed -i 's/public static final class/public static class/' "$app" "$out/generated-sources/r/storysaver/insave/editor/repost/R.java"
kinds=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$app")
for p in "${libpkgs[@]}"; do
  f=$out/generated-sources/r/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends com.pelbenex.insave.R.$k {}"; done
    echo "}"; } > "$f"
done
