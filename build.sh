#!/bin/sh
# Runs in generate-sources, after dependency:copy-dependencies put every AAR into $T/aars/.
# 1) AAR classes.jar (and libs/*.jar) -> $T/classes, so they are on the compile and test class path.
# 2) Debian aapt compiles app res + every AAR's res into $T/app.ap_ and R.java for the app and each library package.
# 3) gcc builds the key library native_lib into $T/native; 4) the Robolectric config points at $T.
cd "$(dirname "$0")"; T=${1:-target}; JH=${2:-$JAVA_HOME}; S=""; P=""
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/native $T/test-classes/com/android/tools
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename $a .aar); unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -d $d/res ] && S="$S -S $d/res"
  [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
# AAR res is written for aapt2; rewrite the three aapt2-only forms that aapt 1 rejects
find $T/aar -path '*/res/*.xml' | xargs sed -i -E 's/<id name=/<item type="id" name=/g; s/<attr format="[a-z|]+" name="android:/<attr name="android:/g; s/"@id\//"@+id\//g'
gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" -o $T/native/libnative_lib.so src/main/jni/native_lib.c || exit 1
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.sysabex.onlinesmuviesfree\n' \
  "$PWD/src/main/AndroidManifest.xml" "$(cd $T && pwd)/app.ap_" > $T/test-classes/com/android/tools/test_config.properties
exec aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "${P#:}"
