#!/usr/bin/env bash
# Developer check without Maven: makes R from src/main/res (+ AAR res) into OUT/r and compiles
# the given .java files (and whatever they reference from src/main/java, stubs/src) into OUT/classes.
# Needs one `mvn compile` first (target/aar-x, target/cp.txt). Usage: tools/dev-compile.sh OUT file.java...
set -euo pipefail
cd "$(dirname "$0")/.."
out=$1; shift
mkdir -p "$out/r" "$out/classes"
res=(-S src/main/res)
pkgs=com.torlatix.lib_base
for dir in target/aar-x/*; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
rm -rf "$out/r"; mkdir -p "$out/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" --extra-packages "$pkgs"
rfiles=$(find "$out/r" -name R.java)
android=$(find ~/.m2/repository/org/robolectric/android-all -name '*.jar' | head -1)
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 500 -d "$out/classes" \
  -cp "$(cat target/cp.txt):target/classes:$android" \
  -sourcepath "src/main/java:stubs/src" -implicit:class "$@" $rfiles 2>&1 | grep -v "^warning\|^Note:" || true
