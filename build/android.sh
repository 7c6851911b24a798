#!/usr/bin/env bash
# Does for Maven what the Android build would: unpacks the AARs, makes R and the resource package
# with aapt, writes Robolectric's test_config.properties and compiles the native-lib stand-in.
# Arguments: framework-res.apk, api base, app secret, secret key, java.home.
set -euo pipefail
fwres=$1 api_base=$2 app_secret=$3 secret_key=$4 java_home=$5
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r" "$t/test-aar-classes"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-aar-classes" "$t/native" "$t/test-classes/com/android/tools"

# $1 = AAR, $2 = where its classes go; prints the unpacked folder.
unpack() {
  local dir
  dir=$t/aar/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  echo "$dir"
}

res_args=() packages=()
IFS=: read -ra main_aars < "$t/aars-main.txt" || true
for aar in "${main_aars[@]}"; do
  dir=$(unpack "$aar" "$t/classes")
  if [ -d "$dir/res" ]; then
    # aapt1 with the API 29 framework knows no android:lStar and no <id> element.
    find "$dir/res" -name '*.xml' -exec sed -i -e '/<attr name="android:lStar"\/>/d' \
      -e 's/ android:lStar="[^"]*"//g' -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
IFS=: read -ra test_aars < "$t/aars-test.txt" || true
for aar in "${test_aars[@]}"; do
  [[ " ${main_aars[*]} " == *" $aar "* ]] || unpack "$aar" "$t/test-aar-classes" > /dev/null
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$fwres" -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.dalveren.topup
EOF

gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
  -DAPI_BASE="\"$api_base\"" -DAPP_SECRET="\"$app_secret\"" -DSECRET_KEY="\"$secret_key\"" \
  -o "$t/native/libnative-lib.so" stubs/native/native-lib.c
