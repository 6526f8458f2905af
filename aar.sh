#!/bin/bash
# Unpacks the AARs copied to target/aar into target/classes; aapt makes R and the resource apk.
set -e
shopt -s nullglob
cd target
rm -rf aar/x gen
mkdir -p classes gen aar/x
res=() packages=()
for aar in aar/*.aar; do
  dir=aar/x/$(basename $aar .aar)
  unzip -qo $aar -d $dir
  for jar in $dir/libs/*.jar $dir/classes.jar; do unzip -qo $jar -d classes -x 'META-INF/*'; done
  packages+=($(grep -o 'package="[^"]*"' $dir/AndroidManifest.xml | cut -d'"' -f2))
  # aapt v1 rejects <id name="x"/>; the support AARs' res clash with androidx.core's
  grep -rls '<id name=' $dir/res | xargs -r sed -i 's/<id name=/<item type="id" name=/'
  [[ -d $dir/res && $aar != *27.0.2.aar ]] && res+=(-S $dir/res)
done
aapt package -f -m --auto-add-overlay --no-version-vectors -J gen -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -A ../src/main/assets -S ../src/main/res "${res[@]}" \
  --extra-packages $(IFS=:; echo "${packages[*]}") -F resources.ap_
javac -nowarn -d classes $(find gen -name '*.java')
