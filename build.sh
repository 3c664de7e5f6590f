#!/bin/sh
# Runs in generate-sources, after dependency:copy-dependencies put every AAR into $T/aars/.
# 1) AAR classes.jar (and libs/*.jar) -> $T/classes, so they are on the compile and test class path.
# 2) Debian's aapt2 compiles every AAR's res and the app's res, and links them into $T/app.ap_ and R.java
#    for the app and each library package (aapt2 keeps the numeric ids pinned in res/values/public.xml).
# 3) gcc builds the key library native_lib into $T/native; 4) the Robolectric config points at $T.
cd "$(dirname "$0")"; T=${1:-target}; JH=${2:-$JAVA_HOME}; L=""; P=""
mkdir -p $T/classes $T/aar $T/flat $T/generated-sources/r $T/native $T/test-classes/com/android/tools
for a in $T/aars/*.aar; do
  n=$(basename $a .aar); d=$T/aar/$n; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d $d/res ]; then
    [ -f $T/flat/$n.zip ] || aapt2 compile --dir $d/res -o $T/flat/$n.zip 2>/dev/null || exit 1
    L="$L $T/flat/$n.zip"
  fi
  [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" -o $T/native/libnative_lib.so src/main/jni/native_lib.c || exit 1
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.sysabex.onlinesmuviesfree\n' \
  "$PWD/src/main/AndroidManifest.xml" "$(cd $T && pwd)/app.ap_" > $T/test-classes/com/android/tools/test_config.properties
rm -f $T/flat/app.zip
aapt2 compile --dir src/main/res -o $T/flat/app.zip || exit 1
exec aapt2 link -o $T/app.ap_ -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --java $T/generated-sources/r --extra-packages "${P#:}" --auto-add-overlay -A src/main/assets $L -R $T/flat/app.zip
