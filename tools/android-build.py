#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources, from the project root).

1. Puts each AAR's classes and Kotlin module files (classes.jar, libs/*.jar) into target/classes, so that kotlinc, javac and
   the tests see them (Maven puts no AAR on a class path).
2. Prepares the AARs' res for Debian's aapt (v1, linked against framework-res.apk of API 29).
3. Links src/main/res with them into target/android/resources.ap_, which Robolectric loads, and writes
   the R classes: the app's (its first-commit ids, but anim's, pinned by a public.xml made from the
   first commit's R.java), its other packages', and each AAR's (from the AAR's R.txt, with the linked ids).
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, 'target')
AARS = os.path.join(T, 'aars')
OUT = os.path.join(T, 'android')
CLASSES = os.path.join(T, 'classes')
GEN_R = os.path.join(T, 'generated-sources', 'r')
PACKAGE = 'com.draratec.tgcplus.teachcoplus'
EXTRA_PACKAGES = ['com.dorririx.greatcoursesplus', 'com.soldebex.pdf.tools', 'com.melvarel.sdk']
FIRST_R = os.path.join(ROOT, 'src/main/java/com/draratec/tgcplus/teachcoplus/R.java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# exoplayer2's ui declares the same attrs as media3-ui: its res stays out.
SKIP_RES = ('com.google.android.exoplayer.exoplayer-ui',)


def unpack_classes():
    mark = os.path.join(CLASSES, '.aar-classes-2')
    if os.path.exists(mark):
        return
    os.makedirs(CLASSES, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(AARS, '*.aar'))):
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    import io
                    with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                        for entry in jar.namelist():
                            if (entry.endswith('.class') and not entry.startswith('META-INF/versions/')
                                    or entry.endswith('.kotlin_module')):
                                jar.extract(entry, CLASSES)
    open(mark, 'w').close()


def api_level(dirname):
    m = re.search(r'-v(\d+)$', dirname)
    return int(m.group(1)) if m else 0


def prepare_values(text, macros, core):
    # (2) no format= on attrs of the android namespace
    text = re.sub(r'<attr\b[^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
    # (3) <id name=X/> as <item type="id" name=X/>
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    # (6) a percentage dimen is a fraction to aapt v1
    for name in re.findall(r'<dimen name="([^"]+)">\d+%</dimen>', text):
        text = text.replace('@dimen/' + name + '<', '@fraction/' + name + '<')
    text = re.sub(r'<dimen name="([^"]+)">(\d+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
    # (1) macros inlined, then dropped
    text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
    if core:  # (7) android:lStar is API 31
        text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    return text


def prepare_res():
    prepared = []
    for aar in sorted(glob.glob(os.path.join(AARS, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            rtxt = z.read('R.txt').decode() if 'R.txt' in z.namelist() else ''
            pkg = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
            if name in SKIP_RES or not names:
                yield name, pkg, rtxt, None
                continue
            dest = os.path.join(OUT, 'aar-res', name)
            shutil.rmtree(dest, ignore_errors=True)
            files = {n: z.read(n) for n in names}
        macros = {}
        for n, data in files.items():
            for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', data.decode('utf-8', 'replace'), re.S):
                macros[m.group(1)] = m.group(2).strip()
        for n, data in files.items():
            folder = n.split('/')[1]
            if api_level(folder) >= 30:  # (5)
                continue
            path = os.path.join(dest, n[4:])
            os.makedirs(os.path.dirname(path), exist_ok=True)
            if n.endswith('.xml'):
                text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], data.decode('utf-8'))
                if folder.startswith('values'):
                    text = prepare_values(text, macros, pkg == 'androidx.core')
                elif folder.startswith('layout'):  # (4)
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode('utf-8')
            with open(path, 'wb') as f:
                f.write(data)
        yield name, pkg, rtxt, dest


def public_xml():
    """res/values/public.xml pinning the first commit's R ids of the resources that src/main/res holds."""
    declared = set(present_resources())
    lines = []
    kind = None
    for line in open(FIRST_R):
        m = re.search(r'class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'int (\w+) = (\d+);', line)
        # aapt v1 keeps type 0x01 for attr: the first commit's anim ids (0x7f01....) can't be pinned
        if m and (kind, m.group(1)) in declared and kind != 'anim':
            lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, m.group(1), int(m.group(2))))
    d = os.path.join(OUT, 'public-res', 'values')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(lines))


def present_resources():
    res = os.path.join(ROOT, 'src/main/res')
    for folder in os.listdir(res) if os.path.isdir(res) else []:
        kind = folder.split('-')[0]
        for fn in os.listdir(os.path.join(res, folder)):
            if kind != 'values':
                yield kind, fn.split('.')[0]
                continue
            text = open(os.path.join(res, folder, fn), encoding='utf-8').read()
            for m in re.finditer(r'<(\w+)[^>]*\bname="([^"]+)"(?:[^>]*\btype="(\w+)")?', text):
                tag, name, typ = m.groups()
                if tag == 'item' and typ:
                    tag = typ
                tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
                yield tag, name.replace('.', '_')


def link(aar_res):
    os.makedirs(OUT, exist_ok=True)
    apk = os.path.join(OUT, 'resources.ap_')
    jdir = os.path.join(OUT, 'r-java')
    shutil.rmtree(jdir, ignore_errors=True)
    os.makedirs(jdir)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(ROOT, 'src/main/res'), '-S', os.path.join(OUT, 'public-res')]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for d in aar_res:
        cmd += ['-S', d]
    cmd += ['-F', apk, '-J', jdir, '--output-text-symbols', OUT,
            '--extra-packages', ':'.join(EXTRA_PACKAGES)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    # this aapt writes every package's R to the same jdir/R.java: write one a package
    text = re.sub(r'^package [\w.]+;', '', open(os.path.join(jdir, 'R.java')).read(), flags=re.M)
    for pkg in [PACKAGE] + EXTRA_PACKAGES:
        dst = os.path.join(GEN_R, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        with open(dst, 'w') as f:
            f.write('package %s;\n%s' % (pkg, text))


def read_symbols(text):
    table = {}
    for line in text.splitlines():
        p = line.split(' ', 3)
        if len(p) == 4:
            table[(p[1], p[2])] = (p[0], p[3])
    return table


def library_r(pkg, rtxt, linked):
    by_name = {name: v for (t, name), v in linked.items()}
    kinds = {}
    for (t, name), (jt, _) in read_symbols(rtxt).items():
        v = linked.get((t, name)) or by_name.get(name)
        if v is None and t == 'styleable' and name == 'ColorStateListItem_android_lStar':
            v = linked.get(('styleable', 'ColorStateListItem_lStar'))  # same value as app:lStar
        if v is not None:
            kinds.setdefault(t, []).append('    public static %s %s = %s;' % (v[0], name, v[1]))
    body = ''.join('  public static final class %s {\n%s\n  }\n' % (t, '\n'.join(sorted(f)))
                   for t, f in sorted(kinds.items()))
    path = os.path.join(GEN_R, *pkg.split('.'), 'R.java')
    if os.path.exists(path):
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('/* Made by tools/android-build.py from the AAR\'s R.txt. */\npackage %s;\n\npublic final class R {\n%s}\n'
                % (pkg, body))


def test_config():
    d = os.path.join(OUT, 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n'
                'android_custom_package=%s\n' % (os.path.join(ROOT, 'src/main/AndroidManifest.xml'),
                                                 os.path.join(OUT, 'resources.ap_'),
                                                 os.path.join(ROOT, 'src/main/assets'), PACKAGE))


def main():
    unpack_classes()
    libs = list(prepare_res())
    public_xml()
    shutil.rmtree(GEN_R, ignore_errors=True)
    link([d for _, _, _, d in libs if d])
    linked = read_symbols(open(os.path.join(OUT, 'R.txt')).read())
    for name, pkg, rtxt, _ in libs:
        if rtxt and pkg not in [PACKAGE] + EXTRA_PACKAGES:
            library_r(pkg, rtxt, linked)
    test_config()


main()
