#!/bin/bash
# Run by Maven at generate-sources, after the AARs are copied to target/aars: unpacks each AAR,
# puts its classes into target/classes, and runs aapt once over the app's and the AARs' resources,
# writing the R sources to target/generated-sources/r and the linked resources to target/resources.ap_.
# $1: Debian's framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")"
unpacked=target/aars-unpacked
generated=target/generated-sources/r
rm -rf "$unpacked" "$generated"
mkdir -p "$unpacked" "$generated" target/classes
resources=()
packages=()
for aar in target/aars/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
        # Debian's aapt rejects <id name="…"/> in values.xml.
        find "$dir/res" -name 'values*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        resources+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets \
    "${resources[@]}" -I "$1" -J "$generated" -F target/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
