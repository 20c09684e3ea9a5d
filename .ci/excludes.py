#!/usr/bin/env python3
# Keeps the build's compiler excludes (pom.xml) and the README's "Left out of the build" list in
# step with the tree: every source file that can't compile yet, with what it still lacks.
# Run from the project root: python3 .ci/excludes.py
import glob, os, re, subprocess, tempfile

roots = ('src/main/java', 'stubs')
files = sorted(f for r in roots for f in glob.glob(r + '/**/*.java', recursive=True))
out = tempfile.mkdtemp()
subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + out + '/cp'], check=True)
cp = open(out + '/cp').read().strip()

def compile(fs):
    open(out + '/files', 'w').write('\n'.join(fs))
    err = subprocess.run(['javac', '-encoding', 'UTF-8', '-nowarn', '-Xmaxerrs', '1000000', '-proc:none',
                          '-d', out + '/classes', '-cp', cp, '@' + out + '/files'], capture_output=True, text=True).stderr
    bad = {}
    lines = err.split('\n')
    for i, line in enumerate(lines):
        m = re.match(r'(.+?\.java):\d+: error: (.*)', line)
        if m:
            msg = m.group(2)
            for nxt in lines[i + 1:i + 5]:
                s = re.match(r'\s*symbol:\s*(?:class|variable) ([A-Z]\w*)', nxt)
                if s and msg.startswith('cannot find symbol'):
                    msg = s.group(1)
                    break
                if re.match(r'\s*symbol:', nxt):
                    break
            bad.setdefault(m.group(1), []).append(msg)
    return bad

reasons = {}
cur = list(files)
first = True
while True:
    bad = compile(cur)
    if not bad:
        break
    for f, msgs in bad.items():
        if first:
            names = sorted({m for m in msgs if re.fullmatch(r'[A-Z]\w*', m)})
            other = sorted({re.sub(r'\s+', ' ', m)[:60] for m in msgs if not re.fullmatch(r'[A-Z]\w*', m)})
            what = []
            if names:
                what.append('missing ' + ', '.join(names[:6]) + (' and %d more' % (len(names) - 6) if len(names) > 6 else ''))
            if other:
                what.append(other[0] + (' (and %d other errors)' % (len(msgs) - 1) if len(msgs) > 1 else ''))
            reasons[f] = '; '.join(what)
        else:
            reasons.setdefault(f, 'needs files that are left out')
    cur = [f for f in cur if f not in bad]
    first = False

left = [f for f in files if f not in cur]
def rel(f):
    for r in roots:
        if f.startswith(r + '/'):
            return f[len(r) + 1:]
pom = open('pom.xml').read()
body = ''.join('\t\t\t\t\t\t<exclude>%s</exclude>\n' % rel(f) for f in left)
pom = re.sub(r'(<!-- EXCLUDES-BEGIN -->\n).*?(\s*<!-- EXCLUDES-END -->)', lambda m: m.group(1) + body + m.group(2).lstrip('\n'), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
readme = open('README.md').read()
lst = ''.join('- %s: %s\n' % (f, reasons.get(f, '')) for f in left)
readme = re.sub(r'(<!-- LEFT-OUT-BEGIN -->\n).*?(<!-- LEFT-OUT-END -->)', lambda m: m.group(1) + lst + m.group(2), readme, flags=re.S)
open('README.md', 'w').write(readme)
print('%d of %d files build; %d left out' % (len(cur), len(files), len(left)))
