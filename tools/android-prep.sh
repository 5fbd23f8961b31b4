#!/usr/bin/env bash
# The Android part of the build, run by Maven (exec-maven-plugin) in generate-sources:
# unpacks the libraries that dependency:copy put in target/aar, puts their classes into
# target/classes, and links src/main/res with the libraries' res/ by Debian's aapt into
# R.java for the app and every library package (target/generated-sources/r) and into the
# resource table Robolectric reads (target/resources.ap_).
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] ||
  { echo "android-prep: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2; exit 1; }

unpacked=$target/aar-unpacked
fixed=$target/aar-res
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$fixed" "$gen" "$target/classes"
packages=()
resources=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" "$fixed/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ]; then
      # Library res/ is written for aapt2; three textual fixes make aapt1 accept it.
      cp -r "$dir/res" "$fixed/$name"
      find "$fixed/$name" -path '*/values*/*.xml' -exec perl -pi -e \
        's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g; s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)/$1$2/g' {} +
      find "$fixed/$name" -name '*.xml' ! -path '*/values*/*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
    touch "$dir/.done"
  fi
  [ -d "$fixed/$name" ] && resources+=(-S "$fixed/$name")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resources[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"

# The R classes are compiled here, before Kotlin, so that every compiler reads aapt's ids.
find "$gen" -name R.java > "$target/r-sources.txt"
javac -nowarn -encoding UTF-8 -source 17 -target 17 -d "$target/classes" -cp "$3" @"$target/r-sources.txt"

# Kotlin reads findViewById as the SDK's android.jar gives it (tools/AndroidNullness.java).
java -cp "$4" "$base/tools/AndroidNullness.java" "$3" "$target/classes"
