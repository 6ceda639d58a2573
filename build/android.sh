#!/usr/bin/env bash
# Android resource step of the Maven build (called by pom.xml in generate-sources):
# unpacks the AAR libraries that copy-dependencies put under target/aars (main) and
# target/test-aars (tests), puts their classes on the class path, patches what Debian's
# aapt 1 can't read in their res/, and runs aapt over the app's and the libraries' res/
# to make R.java and the packaged resources that Robolectric loads.
set -euo pipefail
target=${1:-target}
work=$target/aar
rm -rf "$work" "$target/test-aar"; mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # $1 = folder of .aar files, $2 = classes folder, $3 = where to unpack them
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    # a test-only copy of a main library (any version) would come first on the test class path
    # and hide the project's classes that stand under the library's names
    if [ "$2" = "$target/test-classes" ] && compgen -G "$target/aars/${name%-*}-*.aar" >/dev/null; then continue; fi
    dir=$3/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack "$target/aars" "$target/classes" "$work"
unpack "$target/test-aars" "$target/test-classes" "$target/test-aar"
# the project's own ModelCache (no type parameters) stands in for Glide's ModelCache<A, B>: Kotlin
# crashes on Java signatures that name it while the library's copy is on the class path
rm -f "$target/classes/com/bumptech/glide/load/model/ModelCache.class"

# aapt 1 patches on the unpacked copies
for res in "$work"/*/res; do
  find "$res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"( */>|></id>)#<item type="id" name="\1"/>#g' \
    -e '/<declare-styleable/,/<\/declare-styleable>/ s#(<attr name="android:[A-Za-z]+") format="[^"]*"#\1#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*" (name="android:)#<attr \1#g'
  find "$res" -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
done

# The framework that aapt links against: Debian's framework-res.apk (API 29) lacks attributes
# that the AndroidX versions the code needs use (android:lStar, ...), so the resources.arsc of
# Robolectric's API 34 android-all (copied by pom.xml) is linked as well.
fw=$target/android-framework.zip
if [ ! -f "$fw" ]; then
  all=$(realpath "$target/android-all-34.jar")
  tmp=$(mktemp -d); (cd "$tmp" && unzip -qo "$all" resources.arsc AndroidManifest.xml && zip -q0 fw.zip resources.arsc AndroidManifest.xml)
  mv "$tmp/fw.zip" "$fw"; rm -rf "$tmp"
fi

args=(-S src/main/res)
pkgs=()
for dir in "$work"/*/; do
  [ -d "$dir/res" ] || continue
  # the old support library's classes serve the older screens; its res would clash with AndroidX's
  case $(basename "$dir") in com.android.support.*|android.arch.*) continue;; esac
  args+=(-S "$dir/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
# the UI module's R (com.selmetia.component.ui) is generated with the app's
pkgs+=(com.selmetia.component.ui)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$fw" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" -A src/main/assets \
  --extra-packages "$extra" "${args[@]}"
