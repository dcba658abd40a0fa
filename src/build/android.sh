#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for, called by pom.xml.
#   main <framework-res.apk> <java.home> <native dir>: unpacks the AARs' classes into
#        target/classes, compiles the app's resources with those of the AARs into R classes and
#        target/resources.ap_ (aapt), and builds the tuner SDK's native libraries (gcc).
#   test: unpacks the classes of the AARs that only the tests use into target/aar/test-classes.
set -euo pipefail
cd "$(dirname "$0")/../.."

unpack() { # unpack <aar> <classes dir>
    local dir="${1%.aar}"
    rm -rf "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    return 0
}

case "$1" in
main)
    mkdir -p target/classes target/generated-sources/r "$4"
    res=()
    for aar in target/aar/main/*.aar; do
        unpack "$aar" target/classes
        [ -d "${aar%.aar}/res" ] && res+=(-S "${aar%.aar}/res")
    done
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$2" \
        -S src/main/res "${res[@]}" -J target/generated-sources/r \
        --extra-packages xyz.zenrino.module_main:xyz.zenrino.tunersdk:android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:com.shawnlin.numberpicker \
        -F target/resources.ap_
    for lib in tuner pitchdetect; do
        gcc -O2 -shared -fPIC -I"$3/include" -I"$3/include/linux" \
            "src/main/c/$lib.c" -o "$4/lib$lib.so" -lm
    done
    ;;
test)
    mkdir -p target/aar/test-classes
    for aar in target/aar/test/*.aar; do
        [ -f "target/aar/main/$(basename "$aar")" ] || unpack "$aar" target/aar/test-classes
    done
    ;;
esac
