#!/usr/bin/env bash
# Run by pom.xml in target/: unpacks each AAR (Maven puts none on a class path), puts its classes in
# target/classes (the test-only androidx ones in target/test-classes), and generates R for the app
# and for every library package with resources with Debian's aapt. Argument: framework-res.apk.
set -e
rm -rf aar gen-r; mkdir -p aar gen-r classes test-classes
res=''; pkgs=''
for a in aars/*.aar; do
  n=$(basename "$a" .aar); unzip -qo "$a" -d "aar/$n"
  case $n in androidx.*) out=test-classes ;; *) out=classes ;; esac
  if [ -f "aar/$n/classes.jar" ]; then   # an empty classes.jar makes unzip answer 11
    unzip -qo "aar/$n/classes.jar" -d $out || [ $? = 11 ]
  fi
  if [ $out = classes ] && [ -s "aar/$n/R.txt" ]; then
    [ -d "aar/$n/res" ] && res="$res -S aar/$n/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$n/AndroidManifest.xml" | head -1)"
  fi
done
assets=''; [ -d ../src/main/assets ] && assets='-A ../src/main/assets'
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I "$1" \
  -S ../src/main/res $res $assets -J gen-r --extra-packages "${pkgs#:}" -F resources.ap_
rm -f gen-r/com/pelnetro/quanzhouparking/Manifest.java   # the app keeps its own Manifest.java
