#!/bin/bash
# Unzips each AAR of TARGET/aar-files into TARGET/aars/NAME and its classes.jar (and libs/*.jar)
# into TARGET/classes. Skips the work when nothing changed. Uses the JDK's jar tool (no unzip needed).
set -e
T=$1
stamp=$T/aars/.done
if [ -f "$stamp" ] && [ -z "$(find "$T/aar-files" -newer "$stamp" -name '*.aar')" ]; then exit 0; fi
rm -rf "$T/aars"; mkdir -p "$T/aars" "$T/classes"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$T/aars/$n"
  mkdir -p "$d"; (cd "$d" && jar xf "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$T/classes" && jar xf "$j")
  done
done
rm -rf "$T/classes/META-INF/MANIFEST.MF"
touch "$stamp"
