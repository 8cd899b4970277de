#!/usr/bin/env bash
# Unpacks the AAR dependencies and runs Debian's aapt to make R and the resource apk.
# $1 = project base dir, $2 = build dir. Called by Maven in generate-sources.
set -euo pipefail
base="$1"; out="$2"
aar_dir="$out/aar"; classes="$out/classes"; test_classes="$out/test-aar-classes"
gen="$out/generated-sources/r"
rm -rf "$aar_dir" "$gen"; mkdir -p "$aar_dir" "$classes" "$test_classes" "$gen"

unpack_jars() { # $1 = unzipped aar folder, $2 = target classes folder
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -x 'META-INF/*' -d "$2" 2>&1 | grep -v 'caution: excluded filename not matched' || true
  done
}

res_args=(); pkgs=(); n=0
IFS=':' read -r -a main_aars <<< "$(cat "$out/aar-main.txt")"
for a in "${main_aars[@]}"; do
  [ -n "$a" ] || continue
  n=$((n+1)); d="$aar_dir/$(printf '%03d' "$n")-$(basename "$a" .aar)"
  mkdir -p "$d"; unzip -qo "$a" -d "$d"
  unpack_jars "$d" "$classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    grep -rl '<id name=' "$d/res" 2>/dev/null | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' || true
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done

# test-only AARs (androidx.test:monitor and the like) go to a folder surefire adds to the test class path
# (not test-classes, where surefire would scan them for tests)
IFS=':' read -r -a test_aars <<< "$(cat "$out/aar-test.txt")"
for a in "${test_aars[@]}"; do
  [ -n "$a" ] || continue
  case ":$(cat "$out/aar-main.txt"):" in *":$a:"*) continue;; esac
  d="$aar_dir/test-$(basename "$a" .aar)"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  unpack_jars "$d" "$test_classes"
done

extra=$(IFS=':'; echo "${pkgs[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$gen" -F "$out/resources.ap_"
