#!/usr/bin/env python3
"""Writes a public.xml that pins the resource ids the code holds as numbers.

usage: public_ids.py OUT.xml JAVA_ROOT... -- RES_DIR...

The id classes (app.resources2.ViewIds, DrawableRes, StringRes, ...) hold each resource id as a
number, in fields or in their static blocks. For every such name that one of the resource folders
defines, the entry <public type=".." name=".." id=".."/> keeps that exact number; ids also get the
<item type="id"/> declaration that aapt wants beside a public id.
"""
import os
import re
import sys

# Class name of an id class -> the resource type its numbers belong to.
TYPES = {
    "ViewIds": "id", "DrawableRes": "drawable", "StringRes": "string", "ResourceIds": "string",
    "StringResources": "string", "IdRes": "menu", "IntegerRes": "integer",
    "LayoutRes": "layout", "LayoutIds": "layout", "LayoutResources": "layout", "ColorRes": "color",
    "DimenRes": "dimen", "AttrRes": "attr", "AnimRes": "anim", "RawRes": "raw",
}
FIELD = re.compile(r"\b([A-Za-z_]\w*)\s*=\s*(0x[0-9a-fA-F]{8}|21\d{8})\s*;")
VALUE = re.compile(r"<(string|color|dimen|integer|bool|drawable|style|attr|plurals|array|"
                   r"string-array|integer-array|item)\b([^>]*)>")
NAME = re.compile(r'\bname="([^"]+)"')
TYPE = re.compile(r'\btype="([^"]+)"')
ID_REF = re.compile(r"@\+id/(\w+)")


def pinned(roots):
    out = {}
    for root in roots:
        for folder, _, files in os.walk(root):
            for f in files:
                kind = TYPES.get(f[:-5]) if f.endswith(".java") else None
                if not kind:
                    continue
                text = open(os.path.join(folder, f), encoding="utf-8").read()
                for name, value in FIELD.findall(text):
                    out[(kind, name)] = int(value, 0)
    return out


def defined(res_dirs):
    """The resources the folders define, by the field name R gives each ('.' becomes '_')."""
    names = set()
    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for sub in os.listdir(res):
            kind = sub.split("-")[0]
            path = os.path.join(res, sub)
            for f in os.listdir(path):
                full = os.path.join(path, f)
                if not f.endswith(".xml") and kind == "values":
                    continue
                if kind != "values":
                    names.add((kind, f.split(".")[0]))
                if not f.endswith(".xml"):
                    continue
                text = open(full, encoding="utf-8", errors="replace").read()
                names.update(("id", n) for n in ID_REF.findall(text))
                if kind == "values":
                    for tag, attrs in VALUE.findall(text):
                        name = NAME.search(attrs)
                        if not name:
                            continue
                        if tag == "item":
                            t = TYPE.search(attrs)
                            if t:
                                names.add((t.group(1), name.group(1)))
                        else:
                            names.add((tag.split("-")[-1] if "-" in tag else tag, name.group(1)))
    return {(kind, name.replace(".", "_")): name for kind, name in names}


def main():
    args = sys.argv[1:]
    out, cut = args[0], args.index("--")
    ids = pinned(args[1:cut])
    have = defined(args[cut + 1:])
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for (kind, name), value in sorted(ids.items(), key=lambda e: e[1]):
        if (kind, name) not in have:
            continue
        name = have[(kind, name)]
        if kind == "id":
            lines.append('    <item type="id" name="%s"/>' % name)
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
    lines.append("</resources>")
    with open(out, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


if __name__ == "__main__":
    main()
