#!/usr/bin/env python3
"""Finds the compile set: compiles src/main/java (and stubs/ sources) with javac, drops each file
that has an error, and repeats until the rest compiles; prints the files left out, one a line, as
paths below src/main/java. Needs `mvn generate-sources` and
`mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt` first.
Usage: compile-set.py [build dir] [--write]   (--write puts the list into pom.xml's <excludes>)"""
import os, re, subprocess, sys, tempfile

args = [a for a in sys.argv[1:] if a != "--write"]
build = args[0] if args else "target"
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, "src/main/java")
extra_roots = [os.path.join(build, "generated-sources/r")] + [
    os.path.join(root, "stubs", d, "src/main/java") for d in
    (os.listdir(os.path.join(root, "stubs")) if os.path.isdir(os.path.join(root, "stubs")) else [])]
cp = open(os.path.join(build, "cp.txt")).read().strip() + os.pathsep + os.path.join(build, "classes")

def java_files(d):
    for base, _, names in os.walk(d):
        for n in names:
            if n.endswith(".java"):
                yield os.path.abspath(os.path.join(base, n))

mine = set(java_files(src))
always = [f for d in extra_roots if os.path.isdir(d) for f in java_files(d)]
excluded = set()
err = re.compile(r"^(/\S+\.java):\d+: error:", re.M)
while True:
    files = sorted(mine - excluded)
    with tempfile.TemporaryDirectory() as out:
        argfile = os.path.join(out, "files")
        open(argfile, "w").write("\n".join(files + always))
        r = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "1000000", "-encoding", "UTF-8",
                            "-source", "8", "-target", "8", "-proc:none", "-d", out, "-cp", cp,
                            "@" + argfile], capture_output=True, text=True)
    bad = set(err.findall(r.stdout + r.stderr))
    if r.returncode == 0:
        break
    outside = bad - mine
    if outside or not bad:
        sys.stderr.write((r.stdout + r.stderr)[-5000:])
        sys.exit("errors outside src/main/java" if outside else "javac failed")
    excluded |= bad
    sys.stderr.write(f"left out {len(excluded)} of {len(mine)}\n")
names = sorted(os.path.relpath(f, src) for f in excluded)
print("\n".join(names))
if "--write" in sys.argv:
    import re as _re
    pom = os.path.join(root, "pom.xml")
    text = open(pom).read()
    body = "".join(f"            <exclude>{n}</exclude>\n" for n in names)
    text = _re.sub(r"(<excludes>\n)(.*?)(\s*</excludes>)", lambda m: m.group(1) + body.rstrip("\n") + m.group(3),
                   text, count=1, flags=_re.S)
    open(pom, "w").write(text)
