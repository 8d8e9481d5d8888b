#!/bin/bash
# Run by pom.xml before compiling. Maven puts no AAR on a classpath: this unpacks the AARs
# that it copied and puts the classes of target/aars beside the app's, and those of
# target/test-aars beside the tests'. Then Debian's aapt runs over the app's resources and
# the AARs': R for the app and for each library, and the resource apk that Robolectric
# reads (see src/test/resources/com/android/tools).
set -e
cd target
unpack() { unzip -qo "$1.aar" -d "$1"; unzip -qo "$1/classes.jar" -d "$2"; }
res=() packages=()
for aar in aars/*.aar; do
  dir=${aar%.aar}
  unpack "$dir" classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
for aar in test-aars/*.aar; do unpack "${aar%.aar}" test-classes; done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
