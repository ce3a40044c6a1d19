#!/bin/bash
# Packages src/main/res and npm assets into target/app.ap_ under R.java's ids ($1: android-all jar);
# adds the classes of androidx.test:monitor ($2: its AAR) to the test classes.
set -e
npm ci -s
mkdir -p target/test-classes; (cd target/test-classes && jar xf "$2" classes.jar && jar xf classes.jar && rm classes.jar)
r=target/res
rm -rf $r; mkdir -p $r/raw; cp -r src/main/res/. $r
l() { tr A-Z/ a-z_ | tr -cd a-z0-9_; }
{
  echo '<resources>'
  # bundler's names; aapt takes no file name over 100 characters
  for f in node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf node_modules/@react-navigation/elements/src/assets/back-icon{,-mask}.png; do
    b=$(basename ${f%.*} | l); n=$(dirname app/assets/$f | l)_$b; e=${f##*.}
    t=raw; [ $e = png ] && t=drawable
    s=$n; [ ${#n} -gt 96 ] && s=$b && echo "<item type=\"$t\" name=\"$n\">@$t/$b</item>"
    cp $f $r/$t/$s.$e
  done
  awk '/class/ {t=$5} / int / {sub(";", "", $6); print "<public type=\"" t "\" name=\"" $4 "\" id=\"" $6 "\"/>"}' src/main/java/com/velrotor/app/R.java
  echo '</resources>'
} > $r/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S $r -I "$1" -F target/app.ap_
