#!/usr/bin/env python3
"""Writes the layouts, menus and ids that the code uses and src/main/res lacks, from what
res-scan.py finds: each layout holds just the views its classes look up, of the types they cast to;
each menu the item ids its handlers test. Never overwrites a file that exists.
Usage: res-make.py [--build DIR] [--dry]"""
import importlib.util, os, re, sys
from xml.sax.saxutils import escape

here = os.path.dirname(os.path.abspath(__file__))
spec = importlib.util.spec_from_file_location("res_scan", os.path.join(here, "res-scan.py"))
rs = importlib.util.module_from_spec(spec)
spec.loader.exec_module(rs)

ANDROID = 'xmlns:android="http://schemas.android.com/apk/res/android"'
APP = 'xmlns:app="http://schemas.android.com/apk/res-auto"'
LISTS = {"ListView", "GridView", "ExpandableListView", "com.mobeta.android.dslv.DragSortListView",
         "android.support.v7.widget.RecyclerView", "android.support.v4.view.ViewPager", "WebView"}


def words(name):
    name = re.sub(r"^(menu|btn|tv|txt|et|edit|lb|lbl|cb|rb|sp|iv|img|ib|ll|rl|lv|gv|val|sw)(?=[A-Z_])", "", name)
    name = name.replace("_", " ")
    name = re.sub(r"(?<=[a-z0-9])(?=[A-Z])", " ", name)
    name = re.sub(r"(?<=[A-Z])(?=[A-Z][a-z])", " ", name)
    w = " ".join(name.split()).strip()
    return (w[:1].upper() + w[1:].lower()) if w else name


def guess_type(vid):
    n = vid.lower()
    if n.endswith("fragment"):
        return "FrameLayout"  # a pane the activity tests for and may put a fragment in
    if n.startswith(("btn", "button")):
        return "Button"
    if n.endswith("layout") or n.startswith(("ll", "layout")):
        return "LinearLayout"
    if n.startswith(("tv", "txt", "text", "lb", "label")):
        return "TextView"
    if n.startswith(("et", "edit")):
        return "EditText"
    if n.startswith(("img", "iv", "image")):
        return "ImageView"
    return "View"


def full_type(t, users, files):
    t = t.split("<")[0]
    if t in rs.SUPPORT:
        return rs.SUPPORT[t]
    if "." in t or t in rs.WIDGETS:
        return t
    for u in users:
        for f in files.get(u, []):
            if t in f.imports:
                full = f.imports[t]
                if full.startswith(("android.widget.", "android.view.")):
                    return t
                return full
    if t in files:
        f = files[t][0]
        return f.pkg + "." + t
    return t


def pick_type(types, vid, users, files):
    ts = [t for t in types if not t.startswith("@")]
    concrete = [t for t in ts if t != "View"]
    if not concrete:
        return guess_type(vid)
    # the most specific: a subclass wins over its parent (e.g. EditText over TextView)
    order = ["CheckedTextView", "AutoCompleteTextView", "EditText", "Button", "CheckBox", "RadioButton",
             "ToggleButton", "SwitchCompat", "ImageButton", "ExpandableListView", "GridView", "ListView",
             "TextView", "ImageView", "TableRow", "RadioGroup", "LinearLayout"]
    concrete.sort(key=lambda t: order.index(t) if t in order else -1)
    return full_type(concrete[0], users, files)


def view_xml(vid, vtype, indent, in_lists):
    ref = "@android:id/" + vid[8:] if vid.startswith("android:") else "@+id/" + vid
    a = f'{indent}<{vtype}\n{indent}    android:id="{ref}"\n'
    if vtype.split(".")[-1] in ("ListView", "GridView", "ExpandableListView", "DragSortListView", "RecyclerView", "ViewPager"):
        a += f'{indent}    android:layout_width="match_parent"\n{indent}    android:layout_height="0dp"\n{indent}    android:layout_weight="1"'
        if vtype == "GridView":
            a += f'\n{indent}    android:numColumns="4"'
        return a + " />\n"
    if vtype in ("FrameLayout",):
        return a + f'{indent}    android:layout_width="match_parent"\n{indent}    android:layout_height="0dp"\n{indent}    android:layout_weight="1" />\n'
    w = "match_parent" if vtype in ("EditText", "AutoCompleteTextView", "Spinner", "LinearLayout", "TableRow", "RadioGroup", "TabLayout", "android.support.design.widget.TabLayout") else "wrap_content"
    a += f'{indent}    android:layout_width="{w}"\n{indent}    android:layout_height="wrap_content"'
    short = vtype.split(".")[-1]
    if short in ("Button", "CheckBox", "RadioButton", "ToggleButton", "SwitchCompat", "CheckedTextView"):
        # keypad buttons (number_1, number00): code may read the digits back from the text
        digits = re.fullmatch(r"number_?(\d+)", vid)
        a += f'\n{indent}    android:text="{digits.group(1) if digits else escape(words(vid))}"'
    if short in ("LinearLayout", "RadioGroup"):
        a += f'\n{indent}    android:orientation="vertical"'
    if short in ("EditText", "AutoCompleteTextView"):
        a += f'\n{indent}    android:hint="{escape(words(vid))}"'
    if short == "ImageView" or short == "ImageButton":
        a += f'\n{indent}    android:contentDescription="{escape(words(vid))}"'
    return a + " />\n"


def layout_xml(name, ids, users, files, dialog, containers, text_root):
    head = '<?xml version="1.0" encoding="utf-8"?>\n'
    head += "<!-- " + ", ".join(sorted(users)) + ": the views " + ("it looks" if len(users) == 1 else "they look") + " up. -->\n"
    if text_root:
        return head + f'<TextView {ANDROID}\n    android:id="@android:id/text1"\n    android:layout_width="match_parent"\n    android:layout_height="wrap_content"\n    android:padding="8dp" />\n'
    views = []
    if dialog and "textViewTitle" not in ids:
        views.append(("textViewTitle", "TextView"))
    for vid in sorted(ids, key=lambda i: (i != "dlgTitle", i != "textViewTitle")):
        views.append((vid, "FrameLayout" if vid in containers else pick_type(ids[vid], vid, users, files)))
    for c in sorted(containers):
        if c not in ids:
            views.append((c, "FrameLayout"))
    has_list = any(t.split(".")[-1] in ("ListView", "GridView", "ExpandableListView", "DragSortListView", "RecyclerView", "ViewPager", "FrameLayout") for _, t in views)
    scroll = not has_list and len(views) > 6
    groups = [vid for vid, t in views if t == "RadioGroup"]
    body = ""
    ind = "        " if scroll else "    "
    for vid, t in views:
        if t == "RadioButton" and len(groups) == 1:
            continue
        x = view_xml(vid, t, ind, has_list)
        if vid in ("textViewTitle", "dlgTitle") and t == "TextView":
            x = x.replace(" />", '\n' + ind + '    style="@style/DialogTitle" />', 1) if "style=" not in x else x
            x = x.replace('android:layout_width="wrap_content"', 'android:layout_width="match_parent"')
        if t == "RadioGroup" and len(groups) == 1:
            inner = "".join(view_xml(v, "RadioButton", ind + "    ", False) for v, tt in views if tt == "RadioButton")
            x = x[:-4] + ">\n" + inner + ind + "</RadioGroup>\n"
        body += x
    root = ("    " if scroll else "") + f'<LinearLayout{" " + ANDROID if not scroll else ""}\n'
    rind = "    " if scroll else ""
    root += f'{rind}    android:layout_width="match_parent"\n{rind}    android:layout_height="{"wrap_content" if (scroll or not has_list) else "match_parent"}"\n{rind}    android:orientation="vertical"\n{rind}    android:padding="8dp">\n\n'
    out = root + body + "\n" + rind + "</LinearLayout>\n"
    if scroll:
        out = f'<ScrollView {ANDROID}\n    android:layout_width="match_parent"\n    android:layout_height="match_parent">\n\n' + out + "\n</ScrollView>\n"
    return head + out


def menu_xml(name, ids, users):
    out = '<?xml version="1.0" encoding="utf-8"?>\n'
    out += f'<menu {ANDROID}\n    {APP}>\n'
    for i in sorted(ids):
        out += f'    <item\n        android:id="@+id/{i}"\n'
        if i == "action_search":
            out += '        android:icon="@android:drawable/ic_menu_search"\n        android:title="Search"\n        app:actionViewClass="android.support.v7.widget.SearchView"\n        app:showAsAction="ifRoom|collapseActionView" />\n'
        elif i in ("menu_add",):
            out += f'        android:icon="@android:drawable/ic_menu_add"\n        android:title="{escape(words(i[5:] if i.startswith("menu_") else i))}"\n        app:showAsAction="ifRoom" />\n'
        else:
            n = i[5:] if i.startswith("menu_") else i[4:] if i.startswith("menu") else i
            out += f'        android:title="{escape(words(n))}"\n        app:showAsAction="never" />\n'
    return out + "</menu>\n"


def main():
    dry = "--dry" in sys.argv
    build = sys.argv[sys.argv.index("--build") + 1] if "--build" in sys.argv else None
    files = rs.load()
    have = rs.defined_resources(build)
    layouts, unresolved, users, containers, text_roots, self_layouts = rs.analyse(files)
    # ArrayAdapter(context, R.layout.x, R.id.y, ...): y is the TextView the adapter fills
    for fl in files.values():
        for f in fl:
            for m in re.finditer(r"Adapter\s*(?:<[^>]*>)?\s*\(([^;]*?)R\.layout\.(\w+)\s*,\s*(?:[\w.]*R\.)?id\.(\w+)", f.flat):
                layouts.setdefault(m.group(2), {}).setdefault(m.group(3), set()).add("TextView")
    dialogs = set()
    for name, fl in files.items():
        c, seen = name, set()
        while c and c in files and c not in seen:
            seen.add(c)
            if c == "BaseDialog":
                dialogs.add(name)
            c = files[c][0].extends
    used = {}
    for fl in files.values():
        for f in fl:
            for m in rs.REF.finditer(f.flat):
                used.setdefault(m.group(1), set()).add(m.group(2))
    resdir = rs.res
    os.makedirs(os.path.join(resdir, "layout"), exist_ok=True)
    os.makedirs(os.path.join(resdir, "menu"), exist_ok=True)
    made = []
    for l in sorted(used.get("layout", ())):
        path = os.path.join(resdir, "layout", l + ".xml")
        if os.path.exists(path) or l in have["layout"]:
            continue
        us = sorted({os.path.basename(u)[:-5] for u in users.get(l, ())})
        is_dialog = any(u in dialogs for u in us) and any(l in self_layouts.get(u, ()) for u in us)
        xml = layout_xml(l, layouts.get(l, {}), us, files, is_dialog, containers.get(l, set()), l in text_roots and not layouts.get(l))
        made.append(path)
        if not dry:
            open(path, "w").write(xml)
    for m, ids in sorted(rs.menus(files).items()):
        path = os.path.join(resdir, "menu", m + ".xml")
        if os.path.exists(path):
            continue
        made.append(path)
        if not dry:
            open(path, "w").write(menu_xml(m, ids, None))
    print("\n".join(made))
    print(len(made), "files")


if __name__ == "__main__":
    main()
