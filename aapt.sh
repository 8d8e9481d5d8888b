#!/bin/bash
# Run by pom.xml before compiling. Unpacks the AARs that Maven copied, puts their classes
# beside the app's (target/aars) or the tests' (target/test-aars), and runs Debian's aapt
# over the app's resources and the AARs': R for the app and for each library, and the
# resource apk that Robolectric reads (see src/test/resources/com/android/tools).
set -e
cd target
unpack() { unzip -qo "$1" -d "${1%.aar}"; unzip -qo "${1%.aar}/classes.jar" -d "$2"; }
res=() packages=()
for aar in aars/*.aar; do
  unpack "$aar" classes
  [ -d "${aar%.aar}/res" ] && res+=(-S "${aar%.aar}/res")
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar%.aar}/AndroidManifest.xml"))
done
for aar in test-aars/*.aar; do unpack "$aar" test-classes; done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
