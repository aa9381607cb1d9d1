#!/bin/bash
# Drops the _ViewBinding classes that ButterKnife's processor wrote for types whose binding the
# first commit holds in src/main/java already.
set -euo pipefail
gen="$1"; src="$(cd "$(dirname "$0")/.." && pwd)/src/main/java"
[ -d "$gen" ] || exit 0
cd "$gen"
find . -name '*_ViewBinding.java' | while read -r f; do
  if [ -f "$src/$f" ]; then rm "$f"; fi
done
exit 0
