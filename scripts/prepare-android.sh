#!/bin/bash
# Build step run by Maven (exec-maven-plugin, generate-sources): puts the AARs' classes on the class
# path, links the resources with Debian's aapt into R classes and target/resources.ap_, tells
# Robolectric where they are, and builds the JNI stand-in libapi_config.so.
# usage: scripts/prepare-android.sh TARGET_DIR JAVA_HOME
set -euo pipefail
target=$1
jdk=$2
framework=/usr/share/android-framework-res/framework-res.apk
cd "$(dirname "$0")/.."

# 1. AAR classes into target/classes (main) and target/test-classes (test)
unpack() { # folder of .aar files, folder of their classes
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

# 2. resources: the app's first, then each library's; aapt v1 can't read three constructs in them
res_args=(-S src/main/res)
packages=()
for aar in "$target"/aars/main/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  [ -d "$dir/res" ] || continue
  if [ ! -e "$dir/.res-fixed" ]; then
    find "$dir/res" -name '*.xml' -exec perl -0pi -e '
      s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/<attr format="[^"]*" (name="android:[^"]+")/<attr $1/g;
      s/<attr (name="android:[^"]+") format="[^"]*"/<attr $1/g;
    ' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    touch "$dir/.res-fixed"
  fi
  res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")")
  fi
done
rdir=$target/generated-sources/r
rm -rf "$rdir"
mkdir -p "$rdir"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$framework" -J "$rdir" --extra-packages "$extra" -F "$target/resources.ap_"
# R.java is mostly comments: dropping them halves javac's time
find "$rdir" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs; s#^\s*//.*\n##gm' {} +

# 3. Robolectric finds the compiled resources through this file on the test class path
mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$(cd "$target" && pwd)/resources.ap_" \
  > "$target/test-classes/com/android/tools/test_config.properties"

# 4. the native library stand-in (stubs/api_config)
mkdir -p "$target/native"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
  -o "$target/native/libapi_config.so" stubs/api_config/*.c
