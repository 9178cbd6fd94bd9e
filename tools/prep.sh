#!/bin/bash
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x; mkdir -p $T/aar-x $T/classes $T/generated-sources/r
resargs=(); pk=()
for a in $T/aar/*.aar; do
  n=$(basename $a .aar); d=$T/aar-x/$n; mkdir -p $d
  unzip -q -o $a -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then resargs+=(-S $d/res); p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); pk+=($p); fi
done
python3 tools/fixres.py $T/aar-x/*/res
pk+=(com.ixvivan.common com.ixvivan.biz com.ixvivan.advertising com.ixvivan.permission com.ixvivan.pictureselector)
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
# fixres.py drops android:lStar, but androidx.core's classes read
# R.styleable.ColorStateListItem_android_lStar when they inflate a colour state list (SwitchMaterial
# does): point it at the slot of the app-namespace lStar, which no selector here sets.
sed -i 's/^\(\s*\)public static int ColorStateListItem_lStar\s*=\s*\([0-9]*\);/&\n\1public static int ColorStateListItem_android_lStar=\2;/' \
  $T/generated-sources/r/androidx/core/R.java
