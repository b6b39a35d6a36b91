#!/usr/bin/env python3
"""Converts class files and layout XML of libraries built on the old android.support classes to AndroidX.

Usage: jetify.py CONFIG PATH...  CONFIG is jetifier-core's default.generated.config (its "map"/"types"
table); each PATH is a folder whose .class and .xml files are rewritten in place.
"""
import json
import os
import re
import struct
import sys

SUPPORT = re.compile(r'android/support/[A-Za-z0-9_/]+[A-Za-z0-9_]')


def load(config):
    text = re.sub(r'^\s*#.*$', '', open(config, encoding='utf-8').read(), flags=re.M)
    return json.loads(text)['map']['types']


def rename(types, text):
    return SUPPORT.sub(lambda m: types.get(m.group(0), m.group(0)), text)


def rewrite_class(types, data):
    """Returns the class file with each CONSTANT_Utf8 entry renamed."""
    count = struct.unpack('>H', data[8:10])[0]
    out = [data[:10]]
    pos = 10
    index = 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            # modified UTF-8: the class names are ASCII, so latin-1 keeps every other byte as it is
            value = data[pos + 3:pos + 3 + length].decode('latin-1')
            value = rename(types, value).encode('latin-1')
            out.append(bytes([1]) + struct.pack('>H', len(value)) + value)
            pos += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[pos:pos + size])
            pos += size
            if tag in (5, 6):
                index += 1
        index += 1
    out.append(data[pos:])
    return b''.join(out)


def main():
    types = load(sys.argv[1])
    dotted = {k.replace('/', '.'): v.replace('/', '.') for k, v in types.items()}
    for root in sys.argv[2:]:
        for folder, _, files in os.walk(root):
            for name in files:
                path = os.path.join(folder, name)
                if name.endswith('.class'):
                    with open(path, 'rb') as f:
                        data = f.read()
                    new = rewrite_class(types, data)
                elif name.endswith('.xml'):
                    with open(path, 'rb') as f:
                        data = f.read()
                    text = data.decode('utf-8')
                    new = re.sub(r'android\.support\.[A-Za-z0-9_.]+[A-Za-z0-9_]',
                                 lambda m: dotted.get(m.group(0), m.group(0)), text).encode('utf-8')
                else:
                    continue
                if new != data:
                    with open(path, 'wb') as f:
                        f.write(new)


if __name__ == '__main__':
    main()
