#!/bin/sh
# Tiny helper for building an Android app with Maven without the Android Gradle Plugin.
# Input lists come from `mvn dependency:build-classpath -Dmdep.includeTypes=aar` (paths to .aar
# files, ':'-separated, in Maven's resolution order: dependents before their dependencies).
#
#   android-aar.sh classes <aar-list-file> <out-dir>
#       unpack the classes.jar and libs/*.jar of every .aar, merged, into <out-dir>
#   android-aar.sh resources <aar-list-file> <work-dir> <manifest> <res-dir> <gen-dir> <apk> <test-config-dir> [<assets-dir>]
#       unpack every .aar into <work-dir>/<name>, then run Debian's aapt (v1) once over the app's
#       res and every library res: R.java for the app package AND every library package into
#       <gen-dir>, the linked resource table + manifest into <apk> (a resources.ap_), and
#       com/android/tools/test_config.properties (Robolectric's binary resources) into <test-config-dir>
set -eu
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

aars() { tr ':' '\n' < "$1" | sed '/^$/d'; }

unpack() { # <aar> <dir>: unpack once per build (skip when the .aar is older than the dir)
  if [ ! -d "$2" ] || [ "$1" -nt "$2" ]; then
    rm -rf "$2"; mkdir -p "$2"
    (cd "$2" && jar xf "$1")
  fi
}

cmd=$1; shift
case "$cmd" in
classes)
  list=$1; out=$2; work=$(dirname "$out")/aar-unpacked
  mkdir -p "$out"
  for aar in $(aars "$list"); do
    d=$work/$(basename "$aar" .aar); unpack "$aar" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$out" && jar xf "$j")
    done
  done
  rm -rf "$out/META-INF/MANIFEST.MF"
  ;;
resources)
  list=$1; work=$2; manifest=$3; res=$4; gen=$5; apk=$6; tcfg=$7; assets=${8:-}
  set -- -S "$res"
  [ -n "$assets" ] && [ -d "$assets" ] && set -- "$@" -A "$assets"
  pkgs=""
  for aar in $(aars "$list"); do
    d=$work/$(basename "$aar" .aar); unpack "$aar" "$d"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # the support library (under material-calendarview, slidinguppanel, pdf-viewer) repeats the
      # AndroidX resources with clashing attr formats: link AndroidX's, but still give it its R
      case "$aar" in */com/android/support/*) ;; *) set -- "$@" -S "$d/res";; esac
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
      pkgs="${pkgs:+$pkgs:}$p"
    fi
  done
  rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apk")"
  "$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
      -M "$manifest" "$@" -I "$FRAMEWORK_RES" \
      -J "$gen" -F "$apk" ${pkgs:+--extra-packages "$pkgs"}
  mkdir -p "$tcfg/com/android/tools"
  {
    echo "android_resource_apk=$apk"
    echo "android_merged_manifest=$manifest"
    echo "android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)"
  } > "$tcfg/com/android/tools/test_config.properties"
  ;;
*) echo "unknown command $cmd" >&2; exit 2;;
esac
