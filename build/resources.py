#!/usr/bin/env python3
"""The Android resource step of the Maven build (run by exec-maven-plugin at generate-sources).

1. Unpacks the classes of every main AAR (target/aars) into target/classes, and of every
   test-only AAR (target/test-aars) into target/test-aar-classes.
2. Copies each AAR's res/ to target/aar-res, rewriting the aapt2-only syntax that Debian's aapt
   (aapt1) can't read, then compiles src/main/res with them into target/resources.ap_.
3. Writes the R class of every library from its R.txt with the ids of the compiled table
   (target/generated-sources/r); com.fj.days.R and androidx.recyclerview.R are committed.
4. Writes Robolectric's test_config.properties.
"""
import io
import os
import re
import shutil
import subprocess
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
COMMITTED_R = {"com.fj.days", "androidx.recyclerview"}


def unpack_classes(aar, dest):
    """Extracts the AAR's classes.jar and libs/*.jar into dest."""
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as j:
                    j.extractall(dest)


def unpack_res(aar, dest):
    """Extracts res/, R.txt and the manifest; returns the manifest's package (None without one)."""
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith("res/") or n in ("R.txt", "AndroidManifest.xml")]
        z.extractall(dest, names)
    manifest = os.path.join(dest, "AndroidManifest.xml")
    if not os.path.exists(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def api_level(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def rewrite_res(res, macros):
    """Rewrites what aapt1 doesn't read in one AAR's res/ folder."""
    for folder in os.listdir(res):
        path = os.path.join(res, folder)
        if api_level(folder) >= 30:
            shutil.rmtree(path)
            continue
        for name in os.listdir(path):
            f = os.path.join(path, name)
            if not name.endswith(".xml"):
                continue
            text = open(f, encoding="utf-8").read()
            new = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
            if folder.startswith("values"):
                new = re.sub(r"\s*<macro name=\"\w+\">[^<]*</macro>", "", new)
                new = re.sub(r"<id name=", '<item type="id" name=', new)
                new = re.sub(r"<dimen (name=\"\w+\")>([^<]*%)</dimen>", r'<item type="dimen" \1>\2</item>', new)
                new = re.sub(r'<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>', new)
                new = re.sub(r"<declare-styleable.*?</declare-styleable>", drop_android_formats, new, flags=re.S)
            else:
                new = new.replace("@id/", "@+id/")
            if new != text:
                open(f, "w", encoding="utf-8").write(new)


def drop_android_formats(m):
    return re.sub(r'<attr format="[^"]*" (name="android:\w+")|(<attr name="android:\w+") format="[^"]*"',
                  lambda a: "<attr " + a.group(1) if a.group(1) else a.group(2), m.group(0))


def collect_macros(res_dirs):
    macros = {}
    for res in res_dirs:
        values = os.path.join(res, "values")
        for name in os.listdir(values) if os.path.isdir(values) else []:
            text = open(os.path.join(values, name), encoding="utf-8").read()
            macros.update(re.findall(r"<macro name=\"(\w+)\">([^<]*)</macro>", text))
    return macros


def read_symbols(r_txt):
    """R.txt lines: 'int type name value' or 'int[] styleable name { values }'."""
    symbols = {}
    for line in open(r_txt, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r_class(package, library_r_txt, table, out_dir):
    types = {}
    for kind, name in read_symbols(library_r_txt):
        if (kind, name) in table:
            types.setdefault(kind, []).append((name,) + table[(kind, name)])
    lines = ["package %s;" % package, "", "public final class R {"]
    for kind in sorted(types):
        lines.append("    public static final class %s {" % kind)
        for name, java_type, value in sorted(types[kind]):
            lines.append("        public static %s %s = %s;" % (java_type, name, value))
        lines.append("    }")
    lines.append("}")
    folder = os.path.join(out_dir, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")


def main():
    aar_dir = os.path.join(TARGET, "aars")
    main_aars = sorted(os.listdir(aar_dir))
    classes = os.path.join(TARGET, "classes")
    for aar in main_aars:
        unpack_classes(os.path.join(aar_dir, aar), classes)
    test_dir = os.path.join(TARGET, "test-aars")
    for aar in sorted(set(os.listdir(test_dir)) - set(main_aars)):
        unpack_classes(os.path.join(test_dir, aar), os.path.join(TARGET, "test-aar-classes"))

    res_root = os.path.join(TARGET, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    packages = {}
    for aar in main_aars:
        dest = os.path.join(res_root, aar[:-4])
        packages[dest] = unpack_res(os.path.join(aar_dir, aar), dest)
    res_dirs = [os.path.join(d, "res") for d in packages if os.path.isdir(os.path.join(d, "res"))]
    macros = collect_macros(res_dirs)
    for res in res_dirs:
        rewrite_res(res, macros)
    # The first -S wins: the app's own res, then material's, then the rest.
    res_dirs.sort(key=lambda r: "material" not in r)

    gen = os.path.join(TARGET, "generated-sources", "aapt")
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(TARGET, "resources.ap_")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
               "-M", MANIFEST, "-S", os.path.join(BASE, "src", "main", "res")]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-I", FRAMEWORK, "-J", gen, "--output-text-symbols", gen, "-F", apk]
    subprocess.run(command, check=True)

    table = read_symbols(os.path.join(gen, "R.txt"))
    r_out = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_out, ignore_errors=True)
    for dest, package in packages.items():
        r_txt = os.path.join(dest, "R.txt")
        if package and package not in COMMITTED_R and os.path.exists(r_txt) and os.path.getsize(r_txt):
            write_r_class(package, r_txt, table, r_out)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.fj.days\n"
                % (MANIFEST, apk))


if __name__ == "__main__":
    main()
