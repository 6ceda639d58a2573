#!/usr/bin/env python3
"""Recomputes the build's left-out list (each iteration's mvn output is kept in target/fixpoint-iterN.log): computes the set of src/main/java files that compile.
Usage: python3 build/fixpoint.py [--keep-excludes] [--pre-each] [--no-pre]  (run from the repo root, after one build)
1. pre-excludes files whose imports can't resolve (transitively);
2. loops mvn compile, excluding files with errors, until the build passes (--pre-each redoes 1 each time);
3. writes the excludes into pom.xml between the BEGIN/END left-out markers."""
import os, re, subprocess, sys, zipfile, collections, time
ROOT = os.getcwd(); SRC = 'src/main/java'
args = sys.argv[1:]

def lib_classes():
    cache = os.path.join(ROOT, 'target', 'libclasses.txt')
    if os.path.exists(cache):
        return set(open(cache).read().split())
    subprocess.run(['mvn', '-o', '-q', '-B', 'generate-sources', 'dependency:build-classpath',
                    '-Dmdep.outputFile=target/cp.txt', '-Dmdep.includeScope=compile'], check=False,
                   stdout=subprocess.DEVNULL)
    jars = [j for j in open('target/cp.txt').read().strip().split(':') if j.endswith('.jar')]
    for d in os.listdir('target/aar'):
        for j in ['classes.jar'] + ['libs/' + x for x in (os.listdir(f'target/aar/{d}/libs') if os.path.isdir(f'target/aar/{d}/libs') else [])]:
            p = f'target/aar/{d}/{j}'
            if os.path.exists(p): jars.append(p)
    names = set()
    for j in jars:
        try:
            for n in zipfile.ZipFile(j).namelist():
                if n.endswith('.class'):
                    names.add(n[:-6].replace('/', '.').replace('$', '.'))
        except Exception: pass
    for root, _, fs in os.walk('target/generated-sources/r'):
        for f in fs:
            if f == 'R.java':
                pkg = os.path.relpath(root, 'target/generated-sources/r').replace('/', '.')
                txt = open(os.path.join(root, f)).read()
                names.add(pkg + '.R')
                for t in re.findall(r'public static final class (\w+)', txt): names.add(pkg + '.R.' + t)
    # the stand-ins under stubs/ always build: their classes resolve like a library's
    for root, _, fs in os.walk('stubs'):
        for f in fs:
            if f.endswith(('.java', '.kt')):
                txt = strip(open(os.path.join(root, f), errors='replace').read())
                m = re.search(r'^\s*package\s+([\w.]+)', txt, re.M)
                pkg = m.group(1) if m else ''
                for d in re.findall(r'\b(?:enum\s+class|annotation\s+class|data\s+class|class|interface|enum|object)\s+([\w$]+)', txt):
                    names.add(pkg + '.' + d.replace('$', '.'))
                if f.endswith('.java'): names.add(pkg + '.' + f[:-5])
    open(cache, 'w').write('\n'.join(sorted(names)))
    return names

def strip(s):
    s = re.sub(r'/\*.*?\*/', ' ', s, flags=re.S)
    return re.sub(r'//[^\n]*', '', s)

def scan():
    files = {}
    for root, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith(('.java', '.kt')):
                p = os.path.relpath(os.path.join(root, f), SRC)
                txt = strip(open(os.path.join(root, f), encoding='utf-8', errors='replace').read())
                m = re.search(r'^\s*package\s+([\w.`]+)', txt, re.M)
                pkg = m.group(1).replace('`', '') if m else ''
                decl = set(re.findall(r'\b(?:enum\s+class|annotation\s+class|data\s+class|class|interface|enum|object|typealias|@interface|record)\s+`?([\w$]+)', txt))
                if f.endswith('.java'): decl.add(f[:-5])
                top = set()
                if f.endswith('.kt'):
                    jvm = re.search(r'@file:JvmName\("([\w$]+)"\)', txt)
                    decl.add(jvm.group(1) if jvm else f[:-3].split('.')[0][:1].upper() + f[:-3].split('.')[0][1:] + 'Kt')
                if f.endswith('.kt'):
                    top |= set(re.findall(r'^(?:(?:public|internal|private|inline|suspend|infix|operator|const|@\w+(?:\([^)]*\))?)\s+)*(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?,\s*]+\.)?`?(\w+)`?', txt, re.M))
                imps = re.findall(r'^\s*import\s+(?:static\s+)?([\w.`$]+)(\.\*)?', txt, re.M)
                files[p] = dict(pkg=pkg, decl={pkg + '.' + d.replace('$', '.') for d in decl} | {pkg + '.' + d for d in decl},
                                top={pkg + '.' + t for t in top}, imps=[(i.replace('`', ''), bool(w)) for i, w in imps])
    return files

def pre_exclude(files, libs, excl):
    libpkgs = {n.rsplit('.', 1)[0] for n in libs}
    projpkgs = {f['pkg'] for f in files.values()}
    # shadowing: a tree class that a library also has
    # (files that shadow a library class are not pre-excluded: a project class may shadow one on purpose;
    #  copies of library classes stand in the pom's permanent excludes)
    changed = True
    while changed:
        changed = False
        defined = set(); 
        for p, f in files.items():
            if p not in excl: defined |= f['decl'] | f['top']
        for p, f in files.items():
            if p in excl: continue
            for imp, wild in f['imps']:
                if imp.startswith(('java.', 'javax.', 'org.w3c.', 'org.xml.', 'org.json.', 'dalvik.')): continue
                if imp.startswith(('android.', 'java.', 'javax.', 'org.w3c', 'org.xml', 'dalvik.')) and not imp.startswith('android.support'): 
                    if imp in libs or imp.rsplit('.',1)[0] in libs or wild or imp.rsplit('.',1)[0] in libpkgs: continue
                ok = (imp in defined or imp in libs or imp.replace('$', '.') in libs or imp.replace('$', '.') in defined)
                if not ok and wild: ok = imp in projpkgs or imp in libpkgs or imp in libs or imp in defined
                if not ok:
                    parent = imp.rsplit('.', 1)[0].replace('$', '.')
                    last = imp.rsplit('.', 1)[-1]
                    if parent in libs or parent in defined: ok = True
                    elif parent in libpkgs and (parent not in projpkgs or last[:1].islower()): ok = True  # library top-level function
                    else:
                        # a class nested more than one level deep: some enclosing class is declared
                        parts = imp.replace('$', '.').split('.')
                        ok = any('.'.join(parts[:i]) in defined or '.'.join(parts[:i]) in libs for i in range(2, len(parts)))
                if not ok:
                    excl.add(p); changed = True; break
    return excl

ERR = re.compile(r'^\[ERROR\] (?:e: )?(?:file://)?' + re.escape(ROOT) + r'/target/staged-src/(\S+?\.(?:kt|java))[:\s]')

def compress(excl, files):
    # whole folders whose every file is out become dir/**
    bydir = collections.defaultdict(set)
    for p in files: 
        parts = p.split('/')
        for i in range(1, len(parts)): bydir['/'.join(parts[:i])].add(p)
    out = []; covered = set()
    for d in sorted(bydir, key=lambda d: d.count('/')):
        if any(d.startswith(c + '/') for c in covered): continue
        if bydir[d] <= excl: covered.add(d); out.append(d + '/**')
    for p in sorted(excl):
        if not any(p.startswith(c + '/') for c in covered): out.append(p)
    return sorted(out)

def write_pom(patterns):
    s = open('pom.xml').read()
    a = s.index('<!-- BEGIN left-out -->'); b = s.index('<!-- END left-out -->')
    ind = ' ' * 20
    body = '<!-- BEGIN left-out -->\n' + ''.join(f'{ind}<exclude name="{p.replace("$", "$$")}"/>\n' for p in patterns) + ind
    open('pom.xml', 'w').write(s[:a] + body + s[b:])

def read_pom():
    s = open('pom.xml').read()
    a = s.index('<!-- BEGIN left-out -->'); b = s.index('<!-- END left-out -->')
    return [p.replace('$$', '$') for p in re.findall(r'<exclude name="([^"]+)"', s[a:b])]

def expand(patterns, files):
    ex = set()
    for pat in patterns:
        if pat.endswith('/**'):
            ex |= {p for p in files if p.startswith(pat[:-2])}
        else: ex.add(pat)
    return ex

def main():
    files = scan(); libs = lib_classes()
    excl = expand(read_pom(), files) if '--keep-excludes' in args else set()
    if '--no-pre' not in args:
        excl = pre_exclude(files, libs, excl)
    print('pre-excluded', len(excl), 'of', len(files)); sys.stdout.flush()
    it = 0
    while True:
        it += 1
        write_pom(compress(excl, files))
        t = time.time()
        # classes of files that were in before must not stand in for files now left out
        subprocess.run(['rm', '-rf', 'target/classes', 'target/staged-src'])
        r = subprocess.run(['mvn', '-o', '-B', 'compile'], capture_output=True, text=True)
        open(f'target/fixpoint-iter{it}.log', 'w').write(r.stdout)
        bad = set()
        for line in r.stdout.splitlines():
            m = ERR.match(line)
            if m and m.group(1) in files: bad.add(m.group(1))
            # a compiler crash names the file it was analysing
            m = re.search(r'(?:While analysing|analysing file|in file) (?:file://)?' + re.escape(ROOT) + r'/target/staged-src/(\S+?\.(?:kt|java))', line)
            if m and m.group(1) in files: bad.add(m.group(1))
        print(f'iter {it}: {len(bad)} failing files, {time.time()-t:.0f}s, rc={r.returncode}'); sys.stdout.flush()
        if r.returncode == 0: break
        if not bad:
            print('\n'.join(l for l in r.stdout.splitlines() if 'ERROR' in l)[:5000]); return 1
        excl |= bad
        if '--pre-each' in args: excl = pre_exclude(files, libs, excl)
    print('in build:', len(files) - len(excl), 'excluded:', len(excl))

main()
