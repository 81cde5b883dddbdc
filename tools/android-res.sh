#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin unpacked all AARs to target/aars/.
#  1. merges every AAR's classes.jar (+ libs/*.jar) into target/aar-classes (one dir for kotlinc + surefire)
#  2. aapt: merged resources of the library + all AARs -> resources.ap_ and R.java for every package
#  3. writes com/android/tools/test_config.properties for Robolectric's binary resources mode
set -euo pipefail
BASE=$1; TARGET=$2
AARS=$TARGET/aars; CLS=$TARGET/aar-classes; GEN=$TARGET/generated-sources/r; OUT=$TARGET/android
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# 0. explode target/aars/*.aar -> target/aars-x/<name>/
X=$TARGET/aars-x
stamp=$TARGET/.aars.stamp
if [ ! -f $stamp ] || [ -n "$(find $AARS -name '*.aar' -newer $stamp | head -1)" ]; then
  rm -rf $X $CLS; mkdir -p $X $CLS
  for a in $AARS/*.aar; do
    n=$(basename $a .aar); mkdir -p $X/$n
    unzip -qo $a -d $X/$n 'classes.jar' 'libs/*' 'R.txt' 'AndroidManifest.xml' 'res/*' 2>/dev/null || true
  done
  # 1. classes: one directory with every AAR's classes.jar (+ libs/*.jar) content
  for j in $X/*/classes.jar $X/*/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d $CLS -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
  done
  touch $stamp
fi
AARS=$X

# 2. resources
rm -rf $GEN $OUT; mkdir -p $GEN $OUT/res-fixed
pkgs=(); resargs=(-S $BASE/src/main/res)
for d in $AARS/*/; do
  m=$d/AndroidManifest.xml; [ -f $m ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $m | head -1); [ -n "$p" ] && pkgs+=("$p")
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    n=$(basename $d); cp -r $d/res $OUT/res-fixed/$n
    resargs+=(-S $OUT/res-fixed/$n)
  fi
done
# aapt (v1, API 29) fixes: <id name=x/> is aapt2-only syntax; android:lStar (API 31) is unknown to framework-res 29
find $OUT/res-fixed -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e '/<attr name="android:lStar"[[:space:]]*\/>/d' -e '/android:lStar/d'
find $OUT/res-fixed -name '*.xml' -path '*/color*' -print0 | xargs -0 -r sed -i -E 's# android:lStar="[^"]*"##g'
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
echo "$extra" | tr ':' '\n' > $OUT/packages.txt
# the manifest Robolectric reads: the library's, plus the ComponentActivity that compose's test rules host
# (what ui-test-manifest adds in a Gradle build's manifest merge)
sed 's#</application>#    <activity android:name="androidx.activity.ComponentActivity" android:exported="true" />\n    </application>#' \
  $BASE/src/main/AndroidManifest.xml > $OUT/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M $OUT/AndroidManifest.xml "${resargs[@]}" -I $FW \
  --extra-packages "$extra" -J $GEN -F $OUT/resources.ap_ 2>&1 | tee $OUT/aapt.log
[ -f $OUT/resources.ap_ ] || { echo "aapt failed" >&2; exit 1; }

# 3. Robolectric binary-resources config
mkdir -p $TARGET/test-classes/com/android/tools
mpkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $BASE/src/main/AndroidManifest.xml | head -1)
cat > $TARGET/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$mpkg
PROPS
