#!/usr/bin/env python3
"""Scans src/main/java for the app's resource names (R.<type>.<name> of com.dormevo.wnopos.R and
com.dormevo.product.R; android.R is the framework and skipped) and tells which ones src/main/res
does not define yet. For layouts it also finds the class(es) that inflate each one and the view ids
looked up on it, with the view type the code casts to, so a missing layout can be written from it.

Usage: res-scan.py [--build DIR] [--json OUT]
  prints, per resource type, the names used in code and not defined in src/main/res (nor, with
  --build DIR, in the support libraries' R classes under DIR/generated-sources/r), then the view
  lookups it could not place in a layout; --json OUT writes the whole analysis (layouts with their
  ids and view types, menus with their item ids, fragment containers) for tools/res-make.py."""
import json, os, re, sys
from collections import defaultdict

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, "src/main/java")
res = os.path.join(root, "src/main/res")
TYPES = "layout|id|string|array|menu|xml|raw|drawable|color|dimen|style|plurals|integer|bool|anim|mipmap"
REF = re.compile(r"(?<![\w.])(?:com\.dormevo\.(?:wnopos|product)\.)?R\.(" + TYPES + r")\.(\w+)")


def strip_comments(text):
    out, i, n = [], 0, len(text)
    while i < n:
        c = text[i]
        if text.startswith("//", i):
            j = text.find("\n", i)
            j = n if j < 0 else j
            out.append(" " * (j - i)); i = j
        elif text.startswith("/*", i):
            j = text.find("*/", i + 2)
            j = n if j < 0 else j + 2
            out.append(re.sub(r"[^\n]", " ", text[i:j])); i = j
        elif c == '"' or c == "'":
            j = i + 1
            while j < n and text[j] != c:
                j += 2 if text[j] == "\\" else 1
            out.append(text[i:j + 1]); i = j + 1
        else:
            out.append(c); i += 1
    return "".join(out)


class JFile:
    def __init__(self, path):
        self.path = path
        self.rel = os.path.relpath(path, src)
        self.name = os.path.basename(path)[:-5]
        self.pkg = os.path.dirname(self.rel).replace("/", ".")
        self.text = strip_comments(open(path, encoding="utf-8", errors="replace").read())
        self.flat = re.sub(r"\s*\.\s*(?=[A-Za-z_])", ".", re.sub(r"\s+", " ", self.text))
        m = re.search(r"\bclass\s+" + re.escape(self.name) + r"\b[^{]*?\bextends\s+([\w.]+)", self.flat)
        self.extends = m.group(1).split(".")[-1] if m else None
        self.imports = {i.split(".")[-1]: i for i in re.findall(r"\bimport\s+([\w.]+)\s*;", self.flat)}
        # variable / field / parameter declarations: name -> [(pos, type)]
        self.decls = defaultdict(list)
        for m in re.finditer(r"\b([A-Z][\w.]*)(?:<[\w<>,.? ]*>)?(?:\[\])?\s+(\w+)\s*(?=[;=,)])", self.flat):
            self.decls[m.group(2)].append((m.start(), m.group(1)))

    def decl_type(self, var, pos=None):
        d = self.decls.get(var)
        if not d:
            return None
        if pos is not None:
            before = [t for p, t in d if p <= pos]
            if before:
                return before[-1]
        return d[0][1]

    def full_type(self, simple):
        if "." in simple:
            return simple
        if simple in self.imports:
            return self.imports[simple]
        return None


def load():
    files = {}
    for base, _, names in os.walk(src):
        for n in names:
            if n.endswith(".java"):
                f = JFile(os.path.join(base, n))
                files.setdefault(f.name, []).append(f)
    return files


def defined_resources(build=None):
    """Names defined in src/main/res (and, with build, in generated R of the support libraries)."""
    have = defaultdict(set)
    for d in os.listdir(res) if os.path.isdir(res) else []:
        t = d.split("-")[0]
        for n in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, n)
            if t != "values":
                have[t].add(os.path.splitext(n.replace(".9.png", ".png"))[0])
            if n.endswith(".xml"):
                txt = open(p, encoding="utf-8", errors="replace").read()
                for m in re.finditer(r'@\+id/(\w+)', txt):
                    have["id"].add(m.group(1))
                if t == "values":
                    for m in re.finditer(r'<(string-array|integer-array|array|string|color|dimen|style|bool|integer|plurals|item)(?![\w-])[^>]*\bname="([\w.]+)"(?:[^>]*\btype="(\w+)")?', txt):
                        kind = m.group(1)
                        kind = {"string-array": "array", "integer-array": "array"}.get(kind, kind)
                        if kind == "item":
                            if not m.group(3):
                                continue
                            kind = m.group(3)
                        have[kind].add(m.group(2).replace(".", "_"))
    if build:
        rj = os.path.join(build, "generated-sources/r/android/support/v7/appcompat/R.java")
        for p in [os.path.join(dp, f) for dp, _, fs in os.walk(os.path.join(build, "generated-sources/r/android"))
                  for f in fs if f == "R.java"]:
            txt = open(p).read()
            for m in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", txt, re.S):
                for n in re.findall(r"public static (?:final )?int(?:\[\])? (\w+)", m.group(2)):
                    have["lib:" + m.group(1)].add(n)
    return have


# ---- layout analysis -------------------------------------------------------------------------
WIDGETS = {"TextView", "Button", "EditText", "LinearLayout", "ImageButton", "ListView", "ImageView", "Spinner",
           "CheckBox", "GridView", "RadioButton", "TableRow", "ExpandableListView", "RadioGroup",
           "CheckedTextView", "TimePicker", "NumberPicker", "DatePicker", "AutoCompleteTextView", "ToggleButton",
           "FrameLayout", "RelativeLayout", "ScrollView", "HorizontalScrollView", "TableLayout", "Switch",
           "ProgressBar", "SeekBar", "WebView", "View", "ViewGroup", "AbsListView", "AdapterView", "TextClock",
           "CompoundButton", "SearchView", "RatingBar", "Chronometer", "CalendarView", "ViewFlipper", "TabHost",
           "TabWidget", "MultiAutoCompleteTextView", "SurfaceView", "VideoView", "GridLayout", "Toolbar"}
SUPPORT = {"SwitchCompat": "android.support.v7.widget.SwitchCompat",
           "RecyclerView": "android.support.v7.widget.RecyclerView",
           "CardView": "android.support.v7.widget.CardView",
           "TabLayout": "android.support.design.widget.TabLayout",
           "ViewPager": "android.support.v4.view.ViewPager",
           "SwipeRefreshLayout": "android.support.v4.widget.SwipeRefreshLayout",
           "DrawerLayout": "android.support.v4.widget.DrawerLayout",
           "NavigationView": "android.support.design.widget.NavigationView",
           "FloatingActionButton": "android.support.design.widget.FloatingActionButton"}

SELF_CALL = re.compile(r"\b(setContentView|super|setupActivity|createActivity|this)\s*\(([^;]*?)R\.layout\.(\w+)")
ASSIGN_INFLATE = re.compile(r"([\w.]+)\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?[\w.()]*?\b(?:inflate)\s*\(\s*[^;]*?R\.layout\.(\w+)")
RETURN_INFLATE = re.compile(r"\breturn\s+[\w.()]*?\binflate\s*\(\s*[^;]*?R\.layout\.(\w+)")
LOOKUP = re.compile(r"(?:(\w[\w.]*)\s*=\s*)?(?:\(\s*([\w.]+)\s*\)\s*)?(\(?[\w.()]*?\)?)\s*\bfindViewById\s*\(\s*(?<![\w.])(android\.|com\.dormevo\.\w+\.)?R\.id\.(\w+)\s*\)")


def view_type(f, cast, lhs, pos, files):
    t = cast
    if not t and lhs:
        m = re.search(re.escape(lhs) + r"\s*=", f.flat[max(0, pos - 200):pos + len(lhs) + 5])
        parts = lhs.split(".")
        t = f.decl_type(parts[-1], pos) if len(parts) == 1 else None
        if not t and len(parts) > 1:
            owner = resolve_class(f, parts[:-1], pos, files)
            if owner:
                t = owner.decl_type(parts[-1])
        if not t:
            # "Type name = findViewById" is caught by decls too; look at the text just before
            m = re.search(r"([A-Z][\w.]*)\s+" + re.escape(parts[-1]) + r"\s*=\s*$", f.flat[max(0, pos - 120):pos + len(lhs) + 3])
            t = m.group(1) if m else None
    return t or "View"


def resolve_class(f, chain, pos, files):
    """chain of identifiers (a.b.c) -> JFile of the class the last one is an instance of."""
    cur = f
    for i, name in enumerate(chain):
        if name == "this":
            continue
        if name in ("getActivity()", "getContext()"):
            return None
        name = name.rstrip("()")
        t = cur.decl_type(name, pos if cur is f else None)
        if not t:
            return None
        t = t.split(".")[-1]
        if t not in files:
            return None
        same = [g for g in files[t] if g.pkg == cur.pkg]
        cur = (same or files[t])[0]
    return cur


def analyse(files):
    self_layouts = defaultdict(set)       # class -> layouts set as its own content
    assigns = defaultdict(list)           # file name -> [(pos, key, layout)]
    layout_users = defaultdict(set)       # layout -> classes referencing it
    adapter_root_text = set()             # layouts used as ArrayAdapter items without a text view id
    children = defaultdict(set)
    for name, fl in files.items():
        for f in fl:
            if f.extends:
                children[f.extends].add(f.name)
            for m in SELF_CALL.finditer(f.flat):
                self_layouts[f.name].add(m.group(3))
            for m in ASSIGN_INFLATE.finditer(f.flat):
                assigns[f.rel].append((m.start(), m.group(1).split(".")[-1], m.group(2)))
            for b in method_bodies(f.flat, ["onCreateView", "createView"]):
                for m in re.finditer(r"\binflate\s*\(\s*[^;]*?R\.layout\.(\w+)", b):
                    assigns[f.rel].append((-1, "rootView", m.group(1)))
                    assigns[f.rel].append((-1, "getView()", m.group(1)))
            for m in RETURN_INFLATE.finditer(f.flat):
                assigns[f.rel].append((m.start(), "getView()", m.group(1)))
                assigns[f.rel].append((m.start(), "rootView", m.group(1)))
            for m in REF.finditer(f.flat):
                if m.group(1) == "layout":
                    layout_users[m.group(2)].add(f.rel)
            for m in re.finditer(r"\b(?:Array|Simple\w*)Adapter\s*(?:<[^>]*>)?\s*\(([^;]*?)R\.layout\.(\w+)\s*(,\s*(?:[\w.]*R\.)?id\.\w+)?", f.flat):
                if not m.group(3):
                    adapter_root_text.add(m.group(2))
            for m in re.finditer(r"setDropDownViewResource\s*\(\s*(?:[\w.]*R\.)?layout\.(\w+)", f.flat):
                adapter_root_text.add(m.group(1))

    def all_self(cls, seen=None):
        seen = seen or set()
        if cls in seen:
            return set()
        seen.add(cls)
        out = set(self_layouts.get(cls, ()))
        for c in children.get(cls, ()):
            out |= all_self(c, seen)
        return out

    def ancestors_self(cls):
        out, c, seen = set(), cls, set()
        while c and c in files and c not in seen:
            seen.add(c)
            out |= self_layouts.get(c, set())
            c = files[c][0].extends
        return out

    def all_classes_down(cls, seen=None):
        seen = seen if seen is not None else set()
        if cls not in seen:
            seen.add(cls)
            for c in children.get(cls, ()):
                all_classes_down(c, seen)
        return seen

    def all_classes_up(cls):
        out, c = set(), cls
        while c and c in files and c not in out:
            out.add(c)
            c = files[c][0].extends
        return out

    layouts = defaultdict(dict)           # layout -> id -> set(types)
    unresolved = []
    containers = defaultdict(set)         # layout -> ids used as fragment containers
    for name, fl in files.items():
        for f in fl:
            for m in LOOKUP.finditer(f.flat):
                lhs, cast, recv, vid = m.group(1), m.group(2), m.group(3), m.group(5)
                if m.group(4) == "android.":
                    vid = "android:" + vid  # a framework id such as android.R.id.list
                recv = (recv or "").strip()
                if recv.endswith("."):
                    recv = recv[:-1]
                recv = re.sub(r"^\(+", "", recv)
                pos = m.start()
                vt = view_type(f, cast, lhs, pos, files)
                targets = set()
                if recv in ("", "this"):
                    targets = all_self(f.name) or ancestors_self(f.name)
                    if not targets and len({l for l in layout_users if f.rel in layout_users[l]}) == 1:
                        targets = {l for l in layout_users if f.rel in layout_users[l]}
                else:
                    chain = [c for c in recv.split(".") if c]
                    key = chain[-1]
                    owner = f if len(chain) == 1 else resolve_class(f, chain[:-1], pos, files)
                    if owner is not None:
                        cand = [(p, l) for p, k, l in assigns.get(owner.rel, []) if k == key]
                        if not cand:
                            kin = (all_classes_down(owner.name) | all_classes_up(owner.name)) - {owner.name}
                            cand = [(-1, l) for c in kin for g in files.get(c, []) for p, k, l in assigns.get(g.rel, []) if k == key]
                        if cand:
                            if owner is f and max(cand)[0] >= 0:
                                before = sorted(c for c in cand if 0 <= c[0] <= pos)
                                targets = {(before[-1] if before else cand[0])[1]}
                                # alternatives (if/else) assigned one after the other, with no
                                # lookup on the key between them, all reach this lookup
                                # an if/else that inflates one layout or another: a lookup after
                                # the branches (lower brace depth) reaches each of them
                                depth = lambda q: f.flat.count("{", 0, q) - f.flat.count("}", 0, q)
                                d = depth(pos)
                                if before and depth(before[-1][0]) > d:
                                    for p0, l0 in reversed(before[:-1]):
                                        seg, lo, cur = f.flat[p0:pos], depth(p0), depth(p0)
                                        for ch in seg:
                                            cur += {"{": 1, "}": -1}.get(ch, 0)
                                            lo = min(lo, cur)
                                        if lo < d or depth(p0) <= d:
                                            break
                                        targets.add(l0)
                            else:
                                targets = {l for _, l in cand}
                        else:
                            # an activity/dialog variable: its own content
                            t = owner.decl_type(key.rstrip("()"), pos if owner is f else None)
                            if not (t and t.split(".")[-1] in files):
                                t = next((d for _, d in owner.decls.get(key.rstrip("()"), []) if d.split(".")[-1] in files), None)
                            if t and t.split(".")[-1] in files:
                                targets = all_self(t.split(".")[-1]) | ancestors_self(t.split(".")[-1])
                            if not targets and key in ("getView()", "rootView", "view", "getActivity()"):
                                cand = [l for p, k, l in assigns.get(owner.rel, []) if k in ("rootView", "getView()", "view")]
                                targets = set(cand[:1])
                            if not targets and key in ("getActivity()", "activity"):
                                pass
                    if not targets:
                        own = {l for l in layout_users if f.rel in layout_users[l]}
                        if len(own) == 1:
                            targets = own
                if not targets and not vid.startswith("android:"):
                    unresolved.append((f.rel, recv, vid, vt))
                for l in targets:
                    layouts[l].setdefault(vid, set()).add(vt)
                    layouts[l][vid].add("@" + f.name)
            for m in re.finditer(r"\.(?:replace|add)\s*\(\s*(?:[\w.]*R\.)?id\.(\w+)", f.flat):
                for l in all_self(f.name) or ancestors_self(f.name):
                    containers[l].add(m.group(1))
    return layouts, unresolved, layout_users, containers, adapter_root_text, self_layouts


def method_bodies(flat, names):
    for m in re.finditer(r"\b(" + "|".join(names) + r")\s*\([^)]*\)\s*(?:throws [\w., ]+)?\{", flat):
        i, depth = m.end(), 1
        while i < len(flat) and depth:
            depth += {"{": 1, "}": -1}.get(flat[i], 0)
            i += 1
        yield flat[m.end():i]


def menus(files):
    out = defaultdict(set)
    for fl in files.values():
        for f in fl:
            ms = re.findall(r"inflate\s*\(\s*(?:[\w.]*R\.)?menu\.(\w+)", f.flat)
            if not ms:
                continue
            bodies = list(method_bodies(f.flat, ["onOptionsItemSelected", "onMenuItemClick", "onPrepareOptionsMenu", "onCreateOptionsMenu"]))
            # listeners set on the popup menu in other classes
            for cls in re.findall(r"setOnMenuItemClickListener\s*\(\s*new\s+(\w+)", f.flat):
                for g in files.get(cls, []):
                    bodies += list(method_bodies(g.flat, ["onMenuItemClick"]))
            ids = set()
            for b in bodies:
                ids |= set(re.findall(r"(?:\bcase\s+|==\s*|findItem\s*\(\s*|removeItem\s*\(\s*)(?<!android\.)(?:com\.dormevo\.\w+\.)?R\.id\.(\w+)", b))
                ids |= set(re.findall(r"(?<![\w.])(?:com\.dormevo\.\w+\.)?R\.id\.(\w+)\s*==", b))
            for mname in ms:
                out[mname] |= ids
    return out


def main():
    build = None
    if "--build" in sys.argv:
        build = sys.argv[sys.argv.index("--build") + 1]
    files = load()
    used = defaultdict(lambda: defaultdict(set))
    for fl in files.values():
        for f in fl:
            for m in REF.finditer(f.flat):
                used[m.group(1)][m.group(2)].add(f.rel)
    have = defined_resources(build)
    layouts, unresolved, users, containers, text_roots, self_layouts = analyse(files)
    menu_ids = menus(files)
    missing = {}
    for t in sorted(used):
        miss = sorted(n for n in used[t] if n not in have[t] and n not in have.get("lib:" + t, ()))
        missing[t] = miss
        print(f"{t}: {len(used[t])} used, {len(miss)} missing")
        for n in miss:
            print(f"    {n}")
    data = {"missing": missing,
            "used": {t: {n: sorted(v) for n, v in d.items()} for t, d in used.items()},
            "layouts": {l: {i: sorted(ts) for i, ts in d.items()} for l, d in layouts.items()},
            "layout_users": {l: sorted(v) for l, v in users.items()},
            "containers": {l: sorted(v) for l, v in containers.items()},
            "text_roots": sorted(text_roots),
            "menus": {m: sorted(v) for m, v in menu_ids.items()},
            "unresolved": unresolved}
    if "--json" in sys.argv:
        json.dump(data, open(sys.argv[sys.argv.index("--json") + 1], "w"), indent=1, sort_keys=True)
    print(f"unresolved id lookups: {len(unresolved)}")
    for u in unresolved:
        print("   ", *u)


if __name__ == "__main__":
    main()
