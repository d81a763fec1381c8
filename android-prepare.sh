#!/bin/sh
# Joins the Android libraries to the build: the classes of each AAR go into target/classes, the apklibs'
# sources into target/apklib, and aapt makes R (for the app and each library with resources) and
# target/resources.ap_ from src/main/res, src/main/AndroidManifest.xml and the libraries' res.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/generated-sources/r $T/apklib
RES="-S src/main/res"
PKGS=""
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
for lib in com.viewpagerindicator.library:viewpagerindicator:com.viewpagerindicator \
           com.github.chrisbanes.pulltorefresh.library:pulltorefresh:com.handmark.pulltorefresh.library; do
  file=${lib%%:*}; rest=${lib#*:}; dir=${rest%%:*}; pkg=${rest#*:}
  rm -rf $T/apklib/$dir; mkdir -p $T/apklib/$dir
  unzip -q -o $T/aar/$file.apklib -d $T/apklib/$dir
  rm -rf $T/apklib/$dir/libs
  RES="$RES -S $T/apklib/$dir/res"
  PKGS="$PKGS:$pkg"
done
# IcsLinearLayout's private hasDividerBeforeChildAt clashes with the protected one LinearLayout has had since API 11.
sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
  $T/apklib/viewpagerindicator/src/com/viewpagerindicator/IcsLinearLayout.java
aapt package -f -m --auto-add-overlay --extra-packages "${PKGS#:}" -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
