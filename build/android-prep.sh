#!/bin/bash
# android-prep.sh unpack AAR_FILES_DIR AAR_DIR CLASSES_DIR
#   unzip every *.aar into AAR_DIR/<name>/ and its classes.jar + libs/*.jar into CLASSES_DIR
# android-prep.sh aapt MANIFEST APP_RES_DIR AAR_DIR R_OUT_DIR AP_OUT [EXTRA_PACKAGES]
#   R.java for the manifest package, EXTRA_PACKAGES and every AAR with resources; resources .ap_ with the assets
set -euo pipefail
cmd=$1; shift
case "$cmd" in
unpack)
  src=$1; aars=$2; classes=$3
  mkdir -p "$aars" "$classes"
  shopt -s nullglob
  for f in "$src"/*.aar; do
    n=$(basename "$f" .aar); d="$aars/$n"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d "$classes"
    done
  done ;;
aapt)
  manifest=$1; appres=$2; aars=$3; rout=$4; apout=$5; extra=${6:-}
  framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
  args=(-S "$appres"); pkgs=$extra
  # the app's assets sit beside its manifest
  [ -d "$(dirname "$manifest")/assets" ] && args+=(-A "$(dirname "$manifest")/assets")
  shopt -s nullglob
  for d in "$aars"/*/; do
    d=${d%/}
    [ -f "$d/AndroidManifest.xml" ] || continue
    hasres=0; [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && hasres=1
    [ $hasres = 1 ] && args+=(-S "$d/res")
    # an AAR whose R.txt lists resources expects a <its package>.R class at run time
    if [ -s "$d/R.txt" ] || [ $hasres = 1 ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs="${pkgs:+$pkgs:}$p"
    fi
  done
  rm -rf "$rout"; mkdir -p "$rout" "$(dirname "$apout")"
  aapt package -f -m --auto-add-overlay \
    -M "$manifest" "${args[@]}" -I "$framework" \
    ${pkgs:+--extra-packages "$pkgs"} -J "$rout" -F "$apout" ;;
*) echo "unknown command $cmd" >&2; exit 2 ;;
esac
