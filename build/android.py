#!/usr/bin/env python3
"""The Android steps of the Maven build (called by exec-maven-plugin from pom.xml).

  resources: rewrites the libraries built on the old support library to AndroidX (jetifier),
             puts every library's classes in target/classes (AARs carry them in classes.jar),
             links the app's and the AARs' resources with aapt into target/resources.ap_ and
             writes R for the app, com.example.mvvm and each AAR package, then tells Robolectric
             where the resources are (test_config.properties).
  twins:     drops the ButterKnife bindings that the sources already hold.
"""
import glob, os, re, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
APP_PACKAGE = "com.quadetec.shun"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def newer(out, inputs):
    return os.path.exists(out) and all(os.path.getmtime(i) <= os.path.getmtime(out) for i in inputs)


def jetify(pairs):
    cp = os.pathsep.join(glob.glob(os.path.join(TARGET, "jetifier", "*.jar")))
    args = [a for p in pairs for a in p]
    subprocess.run(["java", "-cp", cp, os.path.join(BASE, "build", "Jetify.java")] + args, check=True)


def uses_support(jar):
    with zipfile.ZipFile(jar) as z:
        names = [n for n in z.namelist() if n.endswith(".class")]
        if any(n.startswith("androidx/") for n in names):
            return False
        return any(b"android/support/" in z.read(n) for n in names)


def unpack_aars():
    for copied, kind in (("aars", "aar"), ("aars-test", "aar-test")):
        for f in glob.glob(os.path.join(TARGET, copied, "*.aar")):
            out = os.path.join(TARGET, kind, os.path.basename(f)[:-4])
            if not os.path.isdir(out):
                zipfile.ZipFile(f).extractall(out)


def library_classes():
    """Every library jar (AAR classes and libs/, plain jars), support references rewritten."""
    unpack_aars()
    jars = {}
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar", "*"))):
        for j in [os.path.join(aar, "classes.jar")] + sorted(glob.glob(os.path.join(aar, "libs", "*.jar"))):
            if os.path.exists(j):
                jars[j] = os.path.basename(aar) + "-" + os.path.basename(j)
    for j in sorted(glob.glob(os.path.join(TARGET, "jars", "*.jar"))):
        jars[j] = os.path.basename(j)
    stamp = os.path.join(TARGET, "classes", ".libraries")
    if newer(stamp, list(jars)):
        return
    out = os.path.join(TARGET, "jetified")
    os.makedirs(out, exist_ok=True)
    pairs = [(j, os.path.join(out, n)) for j, n in jars.items() if uses_support(j)]
    if pairs:
        jetify(pairs)
    done = dict(pairs)
    for j in jars:
        src = done.get(j, j)
        if not os.path.exists(src):
            src = j
        with zipfile.ZipFile(src) as z:
            z.extractall(os.path.join(TARGET, "classes"), [n for n in z.namelist()
                                                      if n.endswith(".class") and not n.startswith("META-INF/")
                                                      and n != "module-info.class"])
    for aar in glob.glob(os.path.join(TARGET, "aar-test", "*")):
        with zipfile.ZipFile(os.path.join(aar, "classes.jar")) as z:
            z.extractall(os.path.join(TARGET, "test-classes"))
    open(stamp, "w").close()


def aar_res():
    """Each AAR's res/ (aapt v1 wants <item type="id"> for <id>) and its manifest package."""
    dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar", "*"))):
        manifest = os.path.join(aar, "AndroidManifest.xml")
        if not os.path.exists(manifest):
            continue
        packages.append(re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1))
        res = os.path.join(aar, "res")
        if os.path.isdir(res) and os.listdir(res):
            for values in glob.glob(os.path.join(res, "values*", "*.xml")):
                text = open(values, encoding="utf-8").read()
                fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                if fixed != text:
                    open(values, "w", encoding="utf-8").write(fixed)
            dirs.append(res)
    return dirs, packages


def resources():
    library_classes()
    dirs, packages = aar_res()
    gen = os.path.join(TARGET, "generated-sources", "r")
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(BASE, "src", "main", "res")]
    for d in dirs:
        cmd += ["-S", d]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    extra = [p for p in dict.fromkeys(packages + ["com.example.mvvm"]) if p != APP_PACKAGE]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(extra), "-F", apk]
    subprocess.run(cmd, check=True)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_custom_package=%s\n" % (apk, APP_PACKAGE))


def twins():
    """ButterKnife writes a binding for each class; the first commit's own bindings stay."""
    gen = os.path.join(TARGET, "generated-sources", "butterknife")
    src = os.path.join(BASE, "src", "main", "java")
    for f in glob.glob(os.path.join(gen, "**", "*_ViewBinding.java"), recursive=True):
        if os.path.exists(os.path.join(src, os.path.relpath(f, gen))):
            os.remove(f)


if __name__ == "__main__":
    {"resources": resources, "twins": twins}[sys.argv[1]]()
