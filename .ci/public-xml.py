#!/usr/bin/env python3
# Writes src/main/res/values/public.xml (and ids.xml): pins every resource that exists under
# src/main/res to the number R.java gives it. Run from the project root after adding resources.
import os, re
R = 'src/main/java/com/tormera/healthreview/R.java'
RES = 'src/main/res'
ids = {}
cur = None
for line in open(R, encoding='utf-8'):
    m = re.search(r'static final class (\w+)', line)
    if m:
        cur = m.group(1)
    m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-f]+)', line)
    if m:
        ids[(cur, m.group(1))] = m.group(2)
have = set()
layout_ids = set()
for d in sorted(os.listdir(RES)):
    kind = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(RES, d))):
        text = open(os.path.join(RES, d, f), encoding='utf-8', errors='ignore').read()
        if kind == 'values':
            if f in ('public.xml', 'ids.xml'):
                continue
            for t, n in re.findall(r'<(string|color|dimen|style|array|string-array)\s+name="([^"]+)"', text):
                t = 'array' if t.endswith('array') else t
                have.add((t, n.replace('.', '_')))
        else:
            have.add((kind, f.split('.')[0]))
        layout_ids.update(re.findall(r'@\+id/(\w+)', text))
for n in layout_ids:
    have.add(('id', n))
missing = sorted(k for k in have if k not in ids)
if missing:
    print('not in R.java:', missing)
lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for (t, n) in sorted(have, key=lambda k: ids.get(k, '')):
    if (t, n) in ids:
        lines.append('    <public type="%s" name="%s" id="%s"/>' % (t, n, ids[(t, n)]))
lines.append('</resources>')
open(os.path.join(RES, 'values/public.xml'), 'w').write('\n'.join(lines) + '\n')
idl = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
idl += ['    <item type="id" name="%s"/>' % n for n in sorted(layout_ids) if ('id', n) in ids]
idl.append('</resources>')
open(os.path.join(RES, 'values/ids.xml'), 'w').write('\n'.join(idl) + '\n')
