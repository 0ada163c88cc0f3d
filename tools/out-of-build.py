#!/usr/bin/env python3
"""Counts and sorts the first-commit files that the build leaves out (pom.xml, the <exclude> lines after
<!--NOT-IN-BUILD-->). Run from the project root after a build (`mvn -B -o -q test -DskipTests`), as it
compiles against target/classes (the build's classes and the AARs' classes.jar) and the dependency jars:

    python3 tools/out-of-build.py            # compiles, classifies, prints the table
    python3 tools/out-of-build.py --list     # and one line a file: reason, errors, first error
    python3 tools/out-of-build.py --readme   # the README's list alone (the table to stderr): each file, its reason

1. Compiles the listed files together against the build's class path: kotlinc (the Kotlin files, with the
   Java files as sources it resolves against) and javac; counts each file's errors. Files with errors are
   then dropped and the rest compiled again, until what is left compiles: those compile as they are (a
   file that compiles only with files that do not, drops out with them).
2. Sorts every listed file under one reason (REASONS): a copy of a library class the build has (string literals
   or enum constants shared with one class of the class path, the same shape of fields and methods, or the same
   fields; or read against javap: COPIES; the halves split out of grab-bags, which hold the library code once
   merged into one first-commit class: SPLITS); a second copy of a class the build already has (app pieces whose
   job their screen does inline: TWICE; unnamed dispatchers over screen lambdas whose targets exist nowhere, the
   screens holding those lambdas inline); can't be made to compile (CANNOT); nothing calls it and it needs more
   than small mends (with the types it uses that exist nowhere, in the tree or on the class path); or it compiles
   (to be brought in). The last line splits the needs-mends files by what they need.
Writes target/out-of-build/report.tsv (file, reason, errors, detail) and keeps the first pass's compiler output
(javac-all.log, kotlinc-all.log: every listed file's errors). --readme prints the README's list ("Not in the build",
between its marker comments): under each reason, each file with what the script knows of it in words.
"""
import collections, glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
SRC = 'src/main/java'
OUT = os.path.join('target', 'out-of-build')
M2 = os.path.expanduser('~/.m2/repository')
KOTLIN = '2.1.21'

REASONS = {
    'in': 'compiles as it is: to be brought in',
    'library': 'a copy of a library class the build has',
    'twice': 'a second copy of a class the build already has (another first-commit file)',
    'cannot': "can't be made to compile",
    'mends': 'nothing calls it and it needs more than small mends',
}


# ---------------------------------------------------------------- the list and the class path

def excluded():
    text = open('pom.xml', encoding='utf-8').read()
    part = text[text.index('<!--NOT-IN-BUILD-->'):]
    part = part[:part.index('</excludes>')]
    return re.findall(r'<exclude>([^<]+)</exclude>', part)


def classpath():
    os.makedirs(OUT, exist_ok=True)
    f = os.path.join(OUT, 'classpath.txt')
    if not os.path.exists(f) or os.path.getmtime(f) < os.path.getmtime('pom.xml'):
        subprocess.run(['mvn', '-B', '-o', '-q', 'dependency:build-classpath', '-DincludeScope=compile',
                        '-Dmdep.outputFile=' + os.path.abspath(f)], check=True)
    if not os.path.isdir('target/classes'):
        sys.exit('target/classes is missing: build first (mvn -B -o -q test -DskipTests)')
    return ['target/classes'] + open(f).read().strip().split(os.pathsep)


# ---------------------------------------------------------------- compiling

ERR = re.compile(r'^(?:\S+/)?(src/main/java/\S+?\.(?:java|kt)):\d+:(?:\d+:)? error: (.*)$')


def parse_errors(log, errors):
    last = None
    for line in log.splitlines():
        m = ERR.match(line)
        if m:
            last = errors[m.group(1)[len(SRC) + 1:]]
            last.append(m.group(2).strip())
        elif last is not None and line.strip().startswith('symbol:'):  # javac names what it misses on its own line
            last[-1] += ' (%s)' % ' '.join(line.split()[1:])
        elif last is not None and line.strip().startswith('location: class '):  # and where it looked
            last[-1] += ' [in %s]' % line.split()[-1].split('.')[-1]


def argfile(name, lines):
    p = os.path.join(OUT, name)
    with open(p, 'w') as f:
        f.write('\n'.join('"%s"' % l for l in lines) + '\n')
    return '@' + p


def kotlinc(kt, java, cp, dest):
    """Compiles the Kotlin files (the Java files as sources it resolves against); True when it wrote classes."""
    shutil.rmtree(dest, ignore_errors=True)
    if not kt:
        return True, ''
    k = M2 + '/org/jetbrains/kotlin/'
    jars = [k + 'kotlin-compiler/%s/kotlin-compiler-%s.jar' % (KOTLIN, KOTLIN),
            k + 'kotlin-stdlib/%s/kotlin-stdlib-%s.jar' % (KOTLIN, KOTLIN),
            k + 'kotlin-script-runtime/%s/kotlin-script-runtime-%s.jar' % (KOTLIN, KOTLIN),
            k + 'kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
            k + 'kotlin-daemon-embeddable/%s/kotlin-daemon-embeddable-%s.jar' % (KOTLIN, KOTLIN)]
    jars += glob.glob(M2 + '/org/jetbrains/intellij/deps/trove4j/*/trove4j-*.jar')[:1]
    jars += sorted(glob.glob(M2 + '/org/jetbrains/annotations/*/annotations-*[0-9].jar'))[:1]
    jars += glob.glob(M2 + '/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar')[:1]
    plugins = ['-Xplugin=' + k + 'kotlin-serialization-compiler-plugin/%s/kotlin-serialization-compiler-plugin-%s.jar'
               % (KOTLIN, KOTLIN),
               '-Xplugin=' + k + 'kotlin-parcelize-compiler/%s/kotlin-parcelize-compiler-%s.jar' % (KOTLIN, KOTLIN)]
    args = (['-jvm-target', '17', '-nowarn', '-no-stdlib', '-no-reflect', '-Xfriend-paths=target/classes',
             '-Xnullability-annotations=@android.annotation:ignore'] + plugins +
            ['-cp', os.pathsep.join(cp), '-d', dest] + [os.path.join(SRC, f) for f in kt + java])
    p = subprocess.run(['java', '-Xmx3g', '-cp', os.pathsep.join(jars), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                        argfile('kotlinc.args', args)], capture_output=True, text=True)
    open(os.path.join(OUT, 'kotlinc.log'), 'w').write(p.stdout + p.stderr)
    return p.returncode == 0, p.stdout + p.stderr


def javac(java, cp, dest):
    shutil.rmtree(dest, ignore_errors=True)
    if not java:
        return True, ''
    args = (['-proc:none', '-implicit:none', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-Xmaxerrs', '100000',
             '-XDshould-stop.ifError=FLOW', '-cp', os.pathsep.join(cp), '-d', dest] +
            [os.path.join(SRC, f) for f in java])
    p = subprocess.run(['javac', argfile('javac.args', args)], capture_output=True, text=True)
    open(os.path.join(OUT, 'javac.log'), 'w').write(p.stdout + p.stderr)
    return p.returncode == 0, p.stdout + p.stderr


def compile_set(files, cp):
    """Errors of each file when the set is compiled together."""
    kt = [f for f in files if f.endswith('.kt')]
    java = [f for f in files if f.endswith('.java')]
    errors = collections.defaultdict(list)
    kdest = os.path.join(OUT, 'kt-classes')
    ok, log = kotlinc(kt, java, cp, kdest)
    parse_errors(log, errors)
    jok, log = javac(java, cp + ([kdest] if ok else []), os.path.join(OUT, 'java-classes'))
    jerr = collections.defaultdict(list)
    parse_errors(log, jerr)
    kt_name = re.compile(r'\b(%s)\b' % '|'.join(sorted({os.path.basename(f).split('.')[0] for f in kt})) or 'x^')
    for f, msgs in jerr.items():
        if not ok:  # the Kotlin classes were not written: what javac misses of them is no error of its own
            msgs = [m for m in msgs if not kt_name.search(m)]
        if msgs:
            errors[f].extend(msgs)
    return errors, ok and jok


def compiling(files, cp, keep=False):
    """(errors of each file compiled with all the others, the subset that compiles, the errors each file dropped out
    with: for a file with none of its own, what it misses of the files dropped before it)"""
    first, dropped = None, {}
    left = list(files)
    while True:
        errors, ok = compile_set(left, cp)
        if first is None:
            first = errors
            for log in ('kotlinc', 'javac') if keep else ():  # the errors of every file, kept for reading
                if os.path.exists(os.path.join(OUT, log + '.log')):
                    shutil.copy(os.path.join(OUT, log + '.log'), os.path.join(OUT, log + '-all.log'))
        bad = set(errors)
        print('  compiled %d files: %d with errors' % (len(left), len(bad)), file=sys.stderr)
        if not bad:
            if ok:
                return first, set(left), dropped
            sys.exit('the compilers failed with no error of a file: see %s' % OUT)
        dropped.update((f, errors[f]) for f in bad)
        left = [f for f in left if f not in bad]


# ---------------------------------------------------------------- copies of library classes

def read_class(data):
    """(string constants, shape) of a class file: the literals its code loads, and its super type, interfaces,
    fields and methods with the types outside the platform blanked (a renamed copy keeps the platform's types)."""
    if data[:4] != b'\xca\xfe\xba\xbe':
        return None
    u2 = lambda p: int.from_bytes(data[p:p + 2], 'big')
    n = u2(8)
    utf8, classes, strings, pos, i = {}, {}, [], 10, 1
    while i < n:
        tag = data[pos]
        if tag == 1:
            ln = u2(pos + 1)
            utf8[i] = data[pos + 3:pos + 3 + ln].decode('utf-8', 'replace')
            pos += 3 + ln
        elif tag in (7, 8, 16, 19, 20):
            if tag == 8:
                strings.append(u2(pos + 1))
            elif tag == 7:
                classes[i] = u2(pos + 1)
            pos += 3
        elif tag == 15:
            pos += 4
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            pos += 5
        elif tag in (5, 6):
            pos += 9
            i += 1
        else:
            return None
        i += 1
    cname = lambda idx: utf8.get(classes.get(idx), '') if idx else ''
    access, sup = u2(pos), cname(u2(pos + 4))
    pos += 6
    ifaces = [cname(u2(pos + 2 + 2 * k)) for k in range(u2(pos))]
    pos += 2 + 2 * u2(pos)
    members = []
    for kind in 'fm':
        count = u2(pos)
        pos += 2
        for _ in range(count):
            acc, name, desc = u2(pos), utf8.get(u2(pos + 2), ''), utf8.get(u2(pos + 4), '')
            attributes, pos = u2(pos + 6), pos + 8
            for _ in range(attributes):
                pos += 6 + int.from_bytes(data[pos + 2:pos + 6], 'big')
            if acc & 0x1000:  # synthetic
                continue
            keep = name if name in ('<init>', '<clinit>') or kind == 'm' and name in PLATFORM_METHODS else ''
            members.append((kind, acc & 0x8, keep, blank(desc)))
    shape = (access & 0x4200, blank_name(sup), tuple(sorted(blank_name(c) for c in ifaces)), tuple(sorted(members)))
    return {utf8[s] for s in strings if s in utf8}, shape


PLATFORM = ('java/', 'javax/', 'android/', 'kotlin/', 'org/json/', 'org/xml/', 'org/w3c/')
PLATFORM_METHODS = {'run', 'call', 'invoke', 'equals', 'hashCode', 'toString', 'compareTo', 'close', 'get', 'accept',
                    'apply', 'test', 'onClick', 'handleMessage', 'write', 'read', 'iterator', 'hasNext', 'next', 'size',
                    'describeContents', 'writeToParcel', 'createFromParcel', 'newArray', 'onReceive', 'onBind',
                    'onCreate', 'onDestroy', 'onStartCommand', 'values', 'valueOf', 'clone', 'finalize'}


def blank_name(name):
    return name if name.startswith(PLATFORM) else '?'


def blank(desc):
    return re.sub(r'L([^;]+);', lambda m: 'L%s;' % blank_name(m.group(1)), desc)


def library_index(cp):
    """({string: [classes]}, {shape: [classes]}) over the library classes of the class path (not the build's own)."""
    import pickle
    f = os.path.join(OUT, 'library-index.pickle')
    if os.path.exists(f) and os.path.getmtime(f) > os.path.getmtime(os.path.join(OUT, 'classpath.txt')):
        return pickle.load(open(f, 'rb'))
    own = set()
    for d in (SRC, 'stubs/src'):
        for dirpath, _, names in os.walk(d):
            for n in names:
                own.add(os.path.relpath(os.path.join(dirpath, n.split('.')[0]), d))
    strings, shapes = collections.defaultdict(list), collections.defaultdict(list)

    def add(name, data):
        if name.split('$')[0] in own or os.path.basename(name) in ('R', 'BuildConfig') or '/R$' in name:
            return
        got = read_class(data)
        if not got:
            return
        name = name.replace('/', '.')
        for s in got[0]:
            if len(s) >= 4:
                strings[s].append(name)
        shapes[got[1]].append(name)
    for entry in cp:
        if os.path.isdir(entry):
            for dirpath, _, names in os.walk(entry):
                for n in names:
                    if n.endswith('.class'):
                        p = os.path.join(dirpath, n)
                        add(os.path.relpath(p, entry)[:-6], open(p, 'rb').read())
        elif entry.endswith('.jar') and os.path.exists(entry) and 'android-all' not in entry:  # apps ship no framework
            with zipfile.ZipFile(entry) as z:
                for n in z.namelist():
                    if n.endswith('.class') and not n.startswith('META-INF/'):
                        add(n[:-6], z.read(n))
    index = dict(strings), dict(shapes)
    pickle.dump(index, open(f, 'wb'))
    return index


STRING = re.compile(r'"((?:[^"\\\n]|\\.)*)"')
ESC = {'n': '\n', 't': '\t', 'r': '\r', 'b': '\b', 'f': '\f', '0': '\0', "'": "'", '"': '"', '\\': '\\', '$': '$'}


def source_strings(path):
    text = open(os.path.join(SRC, path), encoding='utf-8').read()
    text = re.sub(r'/\*.*?\*/', '', text, flags=re.S)
    text = re.sub(r'(?m)^\s*//.*$', '', text)
    out = set()
    for m in STRING.finditer(text):
        s = m.group(1)
        if path.endswith('.kt') and re.search(r'(?<!\\)\$[{\w]', s):
            continue  # a template
        s = re.sub(r'\\u([0-9a-fA-F]{4})', lambda e: chr(int(e.group(1), 16)), s)
        s = re.sub(r'\\(.)', lambda e: ESC.get(e.group(1), e.group(1)), s)
        if len(s) >= 4:
            out.add(s)
    m = re.search(r'\benum\s+(?:class\s+)?\w+[^{]*\{(.*?)(?:;|\})', text, re.S)  # enum constants are strings too
    if m:
        body = re.sub(r'\([^()]*\)|\{[^{}]*\}', '', m.group(1))
        out.update(n for n in re.findall(r'(?:^|,)\s*([A-Za-z_]\w*)', body) if len(n) >= 4)
    return out


def library_evidence(path, index, classfile):
    """What ties a file to library classes: [(class, shared strings)] best first, the file's string count, and the
    library classes of exactly its shape (from its compiled class, when it compiles) with the shape's size."""
    strings, shapes = index
    mine = source_strings(path)
    score = collections.Counter()
    for s in mine:
        owners = strings.get(s, ())
        if len(owners) <= 20:  # a string in many classes tells nothing
            score.update(set(owners))
    same, size, fields = [], 0, []
    if classfile and os.path.exists(classfile):
        got = read_class(open(classfile, 'rb').read())
        if got:
            same, size = shapes.get(got[1], []), len(got[1][3])
            if any(m[3].count(';') > m[3].count('L?;') + m[3].count('Ljava/lang/') for m in got[1][3]):
                size += 2  # a platform type in a signature tells more than ints and Objects
            fields = similar_fields(got[1], shapes)
    top = max(score.values(), default=0)  # the classes that share most, the closest in size first (not hash order)
    best = sorted((c for c in score if score[c] == top), key=lambda c: (string_counts(strings).get(c, 0), c))
    return [(c, top) for c in best], mine, same, size, fields


def string_counts(strings, cache={}):
    """How many strings of four or more characters each library class holds."""
    if not cache:
        for owners in strings.values():
            for c in set(owners):
                cache[c] = cache.get(c, 0) + 1
    return cache


def similar_fields(shape, shapes, cache={}):
    """The library classes whose instance fields are (nine tenths) those of the shape, when it has ten or more of
    three or more types."""
    mine = collections.Counter(m[3] for m in shape[3] if m[0] == 'f' and not m[1])
    if sum(mine.values()) < 10 or len(mine) < 3:
        return []
    if not cache:
        for k, names in shapes.items():
            fc = collections.Counter(m[3] for m in k[3] if m[0] == 'f' and not m[1])
            if sum(fc.values()) >= 9:
                cache[k] = (fc, names)
    return [n for fc, names in cache.values()
            if sum((mine & fc).values()) * 10 >= sum((mine | fc).values()) * 9 for n in names]


def copy_of(path, index, classfile):
    """The library class that the file copies, judged from the evidence, or None."""
    if not path.startswith('unnamed/'):
        return None, ''
    best, mine, same, size, fields = library_evidence(path, index, classfile)
    if best:
        cls, shared = best[0]
        also = ', as %s' % ', '.join(c for c, _ in best[1:]) if len(best) > 1 else ''
        if shared >= 2 and shared * 5 >= len(mine) * 3:
            return cls, '%d of its %d string literals%s' % (shared, len(mine), also)
        if shared == len(mine) == 1 and len(next(iter(mine))) >= 10 and len(index[0][next(iter(mine))]) <= 2:
            return cls, 'its string literal' + also
    alike = len({'.'.join(c.split('.')[:2]) for c in same}) == 1 or len({c.split('$')[-1].split('.')[-1] for c in same}) == 1
    if same and size >= 4 and len(same) <= 3 and alike:
        return same[0], 'the same fields and methods' + (', as %s' % ', '.join(same[1:]) if len(same) > 1 else '')
    if fields:
        return fields[0], 'the same fields' + (', as %s' % ', '.join(fields[1:]) if len(fields) > 1 else '')
    return None, ''


APP = 'com/draratec/tgcplus/teachcoplus/'


def app_classes():
    """The simple names of the build's own app classes (target/classes): top-level ones and screens' nested ones."""
    out = set()
    for top in ('com/draratec', 'draratec', 'com/dorririx'):
        for dirpath, _, names in os.walk(os.path.join('target/classes', top)):
            for n in names:
                parts = n[:-6].split('$')
                if n.endswith('.class'):
                    out.add(parts[0])
                    if len(parts) > 1 and parts[0].endswith(('Adapter', 'Fragment', 'Activity')) and parts[1][:1].isupper():
                        out.add(parts[1])  # a screen's view holder
    return out


def known_names(cp, index):
    """The simple names of every class on the class path (the platform's too) and in the build."""
    out = {n.split('.')[-1].split('$')[-1] for names in index[1].values() for n in names}
    for entry in cp:
        if entry.endswith('.jar') and 'android-all' in entry:
            with zipfile.ZipFile(entry) as z:
                out.update(n[:-6].split('/')[-1].split('$')[-1] for n in z.namelist() if n.endswith('.class'))
    for dirpath, _, names in os.walk('target/classes'):
        out.update(n[:-6].split('$')[-1] for n in names if n.endswith('.class'))
    return out


# Screens that the first commit lacks and that were written from their callers: they hold none of the lambdas
# that the first commit's dispatchers call on them, so such a dispatcher is no second copy of their code.
WRITTEN = {'AVPlayerActivity'}


def dispatcher_of(msgs, app):
    """The app classes a merged-lambda dispatcher calls, when all its errors are methods those classes lack."""
    targets = set()
    for m in msgs:
        hit = re.match(r'cannot find symbol \(method \w+\((\w*).*?(?:\[in (\w+)\])?$', m) or \
            re.match(r'method \w+ in class (\w+) cannot be applied()', m)
        target = hit and (hit.group(2) or hit.group(1))
        if not target or target not in app or target in WRITTEN:
            return None
        targets.add(target)
    return sorted(targets) or None


# ---------------------------------------------------------------- judged by reading (the evidence is named)

# Library copies the evidence above misses or names the wrong class for: file -> the library class.
COPIES = {
    'unnamed/ResultCallback.java': 'okhttp3.Callback (its first-commit callers use it as that)',
    'unnamed/SerializeOptions.java': 'com.google.gson.annotations.Expose',
    'unnamed/SortOrder.java': "DBFlow's OrderBy (its first-commit callers use it as that)",
    'unnamed/Transaction.kt': "DBFlow's transaction (its first-commit callers use it as that)",
    'unnamed/KeyPrefixType.java': 'com.google.crypto.tink.KeyTemplate$OutputPrefixType',
    'unnamed/KeyTypeMapping.java': 'com.google.crypto.tink (the switch map over KeyPrefixType)',
    'unnamed/IntegerEncodingSwitchMap.java': 'com.google.firebase.encoders.proto (the switch map over IntegerEncoding)',
    'unnamed/MeasureSwitchMaps.java': 'androidx.compose.ui.node (the switch maps over LayoutPhase, IntrinsicUsage)',
    'unnamed/RoundingModeMapping.java': 'com.google.common.math.BigIntegerMath$1',
    'unnamed/LogWriter2.java': 'androidx.fragment.app.LogWriter',
    'unnamed/LongKeyedMap.kt': 'androidx.collection.LongObjectMap',
    'unnamed/PackedIntSet.java': 'androidx.collection.IntSet',
    'unnamed/ListPopup.java': 'androidx.appcompat.widget.AppCompatSpinner$SpinnerPopup',
    'unnamed/NalUnitBuffer.java': 'androidx.media3.extractor.ts.H262Reader$CsdBuffer',
    'unnamed/NoPaddingInsetDrawable.java': 'com.google.android.material.card.MaterialCardViewHelper$1',
    'unnamed/MultiInstanceInvalidationService.java': 'androidx.room.IMultiInstanceInvalidationService',
    'unnamed/RemoteInterfaceStub.java': 'com.google.android.gms.internal.location.zzb',
    'unnamed/LiveOffsetTracker.java': 'androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl',
    'unnamed/ConstraintAttrMap.java': 'androidx.constraintlayout.widget.ConstraintLayout$LayoutParams$Table',
    'unnamed/BinderHolder.java': 'android.support.v4.app.INotificationSideChannel$Stub$Proxy',
    'unnamed/ObjectPair.java': 'androidx.core.util.Pair',
    'unnamed/ByteCountingStream.java': 'com.google.firebase.encoders.proto.LengthCountingOutputStream',
    'unnamed/MediaDrmUtils.java': 'androidx.media3.exoplayer.drm.DrmUtil$Api23',
    'unnamed/ClassContextSecurityManager.java': 'org.slf4j.helpers.Util$ClassContextSecurityManager',
    'unnamed/CapabilityProbe.java': 'androidx.vectordrawable.graphics.drawable.VectorDrawableCompat$VObject',
    'unnamed/AppRuntimeException.java': 'androidx.fragment.app.SuperNotCalledException',
    'unnamed/CloneableBase.java': 'com.caverock.androidsvg.SVG$SvgPaint',
    'unnamed/ByteReader.java': 'androidx.media3.common.DataReader',
    'unnamed/ByteArrayTransformer.java': 'androidx.datastore.preferences.protobuf.ByteString$ByteArrayCopier',
    'unnamed/NetworkHeaders.kt': "coil3.network.NetworkHeaders (coil's network module)",
    'unnamed/WindowInsetsHelper2.java': 'androidx.core.view.ViewCompat$Api20Impl (its three static insets calls)',
    'unnamed/RotaryScrollEvent.java': 'androidx.compose.ui.input.rotary.RotaryScrollEvent (its four fields, equals, hashCode, toString)',
}
# The halves split out of grab-bags: the kinds of library code merged into one first-commit class, moved out of it
# so that the class keeps what the build uses (its header names the libraries). Each is counted as a library copy.
SPLITS = {
    'unnamed/ContextHolder2Kinds.java': 'ContextHolder2: cast media info, material, crashlytics, view insets, PDF tools',
    'unnamed/CommonUtilsRest.kt': 'CommonUtils: play-services tasks, OkHttp headers, material icons, serializer lookup',
    'unnamed/ExceptionThrowerKinds.java': 'ExceptionThrower: media3 ratings, providers, insets',
    'unnamed/PoolBKinds.java': 'PoolB: datastore preferences, analytics errors, crypto, parcels',
    'unnamed/ResourceHolderKinds.kt': 'ResourceHolder: menus, billing log, cast, JSON writer, display config',
    'unnamed/TaggedHolder2Kinds.java': 'TaggedHolder2: compose layout, fragments, printing, datatransport backends',
    'unnamed/TaskRunnableKinds.java': 'TaskRunnable: play services, futures, animators, Adobe hits, billing, install referrer',
    'unnamed/ViewCtrlHandlerKinds.java': "ViewCtrlHandler: mediarouter's provider replies, a ViewPager step",
}
# Second copies of app code: the piece -> the code in the build that does the same job (README, "Not in the build").
DL, MP = 'fragments/ui/DigitalLibraryFragment', 'fragments/ui/MainPresenterFragment'
TWICE = {APP + k: v for k, v in {
    'fragments/ui/CertonaResponseListener.kt': DL + ': the recommendations request\'s inline ParsedRequestListener',
    'fragments/ui/ContinueWatchingTaskHandler.kt': DL + '.continueWatchingTaskHandler',
    'fragments/ui/DigitalLibraryRecommendTaskHandler.kt': DL + '.recommendTaskHandler',
    'fragments/ui/WatchlistTaskHandler.kt': DL + '.multiTaskHandler',
    'fragments/ui/DigitalLibraryNetworkCallback.kt': DL + '.networkCallback',
    'fragments/ui/DigitalLibraryRequestHomePageListener.kt': DL + '.requestHomePage\'s inline ParsedRequestListener',
    'fragments/ui/DigitalLibraryRequestWatchlistListener.kt': DL + '.requestWatchlist\'s inline ParsedRequestListener',
    'fragments/ui/ProductWatchlistListener.kt': DL + '.getProductWithToken\'s inline ParsedRequestListener',
    'fragments/ui/RequestWatchlistListener.kt': DL + '.getRequestWithToken\'s inline ParsedRequestListener',
    'fragments/ui/LoadMoreTrays.kt': DL + '.loadMoreTrays()',
    'fragments/ui/ConnectivityCheckRunnable.java': MP + '.OnTokenConnectivityObserver: postDelayed(OnTokenConnectivityObserver::postRefreshContinueWatching)',
    'fragments/ui/ErrorDialogRunnable.java': MP + '.OnForgotPwdRequest: the inline runnables that show the error dialog',
    'fragments/ui/GlobalEntitlementTypeToken.kt': 'fragments/ui/GlobalEntitlementTypeTokenAlt',
    'fragments/ui/LectureResponseTypeToken.kt': 'the inline object : TypeToken<LectureResponse>() of adapters/HomeListAdapter, models/ProductViewHolder',
    'fragments/ui/MdlCourseRunnable.java': 'fragments/ui/CoursePresenterFragment.OnGetMDLCourse: the inline Handler.post that hides the loading view',
    'fragments/ui/NoUnderlineUrlSpan.kt': 'fragments/ui/SplashLandingFragment: the inline object : URLSpan(url) with isUnderlineText = false',
    'fragments/ui/PlayFirstLectureDialogListener.kt': 'fragments/ui/CourseFragment: the inline ISimpleErrorDialog of the play-first-lecture dialog',
    'activities/DelayedInvoker.java': 'activities/AVPlayerActivityCancelListener.onDialogCancelClick: the inline postDelayed { handleCancelDialog(...) } '
                                      '(the piece targets AVPlayerActivity$22, that listener\'s first name)',
    'activities/MessageRunnable.java': 'activities/BaseActivity.OnMessage.onResponse: the inline Runnable that calls showHideMessage',
    'activities/CallbackRunnable.java': 'the inline runnables of AVPlayerActivityProgressSeekListener, AVPlayerActivitySmallProgressSeekListener (runOnUiThread { syncSeekBars(this) }) and '
                                        'DeleteMyDataActivity.OnDeleteAccountRequestCallback (mainHandler.post); it targets their first names '
                                        'AVPlayerActivity$10, $11, DeleteMyDataActivity$OnDeleteAccountRequestCallback$1, and a '
                                        'AVPlayerActivity.ConnectionReciever that exists nowhere',
    'activities/TabClickDispatcher.java': 'activities/MainActivity: the tabs\' inline setOnClickListener lambdas (MainActivity.OnTabClickListener exists nowhere)',
    'activities/InsetsDispatcher.java': 'the insets listeners held inline: AVPlayerActivityLecturesClickListener.applyInsetPadding (the lecture '
                                        'dialog) and SettingsActivity::applyTopInsetPadding (its dialogs)',
    'activities/DismissDispatcher.java': 'activities/SettingsActivity: the inline setOnDismissListener(this::onSleepTimerDismiss)',
    'fragments/ui/ActionClickListener.java': 'the inline click lambdas of GuidebookFragment and MyAccountFragment',
    'fragments/ui/ButtonClickHandler.java': DL + ': the inline click lambdas of the trays (addStage)',
    'fragments/ui/CallbackRunnable.java': 'the inline runnables of DigitalLibraryFragment, DownloadsFragment, MainPresenterFragment, MyAccountFragment',
    'fragments/ui/DispatchRunnable.java': 'the inline runnables of MainPresenterFragment, WatchCoursesFragment, WatchLecturesFragment',
    'fragments/ui/FragmentDispatchRunnable.kt': 'the inline runnables of DigitalLibraryFragment, MainPresenterFragment, WatchLecturesFragment',
    'fragments/ui/RunnableClickListener.java': 'fragments/ui/MyAccountFragment: the inline subscribe click lambdas',
    'fragments/ui/SwitchRunnable.java': 'the inline runnables of DigitalLibraryFragment, MdlTraysFragment, MyAccountFragment, WatchCoursesFragment',
    'fragments/ui/DigitalLibraryLoadMoreClickListener.java': DL + ': the trays\' inline onItemClickListener lambdas (addStage)',
    'fragments/ui/DigitalLibraryTrayClickListener.java': DL + ': the trays\' inline onItemClickListener lambdas (addStage)',
    'fragments/ui/DigitalLibraryTrayTitleClickListener.java': DL + ': the trays\' inline onItemClickListener lambdas (addStage)',
    'fragments/ui/TrayItemClickHandler.java': DL + ': the trays\' inline onItemClickListener lambdas (addStage)',
    'fragments/ui/TrayItemFunction.java': DL + ': the continue-watching tray\'s inline filter',
    'fragments/ui/TrayItemPositionClickHandler.java': DL + ': the watchlist trays\' inline onItemClickListener lambdas',
    'fragments/ui/WatchlistAddClickListener.java': 'the inline dialog click lambdas of MainPresenterFragment, WatchCoursesFragment, WatchLecturesFragment',
    'fragments/ui/MyHistoryFragment$NoBounceLinearLayoutManager.java': 'fragments/ui/BrowseFragment.NoBounceLinearLayoutManager (no MyHistoryFragment exists)',
    'adapters/LecturesListAdapter$2.java': 'adapters/LecturesListAdapter: the same listener inline',
    'adapters/LecturesListAdapter$DownloadClickEventHandler$1.java': 'adapters/LecturesListAdapter.DownloadClickEventHandler: the same listener inline',
    'adapters/DownloadGroupRemoveTouchListener.java': 'adapters/DownloadGroupTouchListener.onOpened: the inline touch listener of removeCourseLectures (in the build)',
    'adapters/DownloadClickListener.java': 'adapters/LecturesListAdapter.DownloadClickEventHandler.showUnAuthDialog: the sign-in button\'s inline listener (launchSignIn)',
    'adapters/DownloadDialogClickListener.java': 'adapters/LecturesListAdapter.DownloadClickEventHandler.showUnAuthDialog: the trial and cancel buttons\' inline listeners (launchSubscribeLogin, closeDialog)',
    'adapters/DownloadClickRunnable.java': 'adapters/LecturesListAdapter.DownloadClickEventHandler.downloadStartEvent: the Wi-Fi-only message\'s inline listener (the piece runs $DownloadClickEventHandler$1)',
    'adapters/LectureClickRunnable.java': 'adapters/LecturesListAdapter.playMedia: the streaming Wi-Fi-only message\'s inline listener (the piece runs LecturesListAdapter$2)',
    'fragments/ui/CheckDownloadsToRemoveCallback.kt': 'fragments/ui/DownloadsFragment.checkDownloadsToRemove: the inline request listener',
    'fragments/ui/DownloadsLoader.kt': 'fragments/ui/DownloadsFragment.loadDownloadsInBackground and the 2 s check in onCreateView',
    'fragments/ui/LimitedAccessListener.kt': 'fragments/ui/DownloadsFragment.setLimitedAccessOnDownload: the inline request listener',
    'fragments/ui/GuideBookClickHandler.java': 'fragments/ui/CourseFragment.GuideBookClickListener: the switch-storage button\'s inline setOnClickListener',
}.items()}
for n, button in (('3', 'playbackspeedLayout'), ('6', 'skipbacktimeLayout'), ('7', 'skipaheadtimeLayout')):
    for k in [''] + ['$%d' % i for i in range(1, 10)]:
        TWICE[APP + 'activities/SettingsActivity$%s%s.java' % (n, k)] = (
            'activities/SettingsActivity: %s\'s inline OnClickListener (its dialog, with the save, cancel, list and seek-bar '
            'listeners inline)' % button)
TWICE.update({
    'unnamed/FragmentItemClickListener.java': 'the inline item-click lambdas of the Collections*, Formats and Subject* '
                                              'fragments (a merged-lambda dispatcher)',
    'unnamed/ActionRunnable.java': 'the inline runnables of CourseFragment (bottomSheet.post { setBottomSheetHeight }), WatchlistFragment '
                                   '(runOnUiThread { selectViewPagerPage }), MainActivity, SearchFragment (a merged-lambda dispatcher; its other '
                                   'kinds are library callbacks: ExoPlayer\'s audio focus, material\'s button and calendar)',
    'unnamed/SingleEventObserver.java': 'viewModels/MainViewModel.SingleEventMutableLiveData.observe: the inline Observer that hands a '
                                        'pending value on once',
    'unnamed/ClickHandler.java': 'the inline click lambdas of BaseActivity, CategoriesFragment, CourseFragment, MainActivity, '
                                 'WebDialogFragment and the downloads and lectures adapters (a merged-lambda dispatcher; one kind '
                                 'calls a ContactUsFragment that exists nowhere)',
})
# A .2 piece that holds another class under its base's name: the two can't stand in one package (none left).
CANNOT = {}
# What the evidence ties to a library class by chance (a generic shape or common strings).
NOT_COPIES = {'unnamed/EventCallback.java', 'unnamed/ToStringReference.kt', 'unnamed/ChangeKind.java',
              'unnamed/RedactBySearchFragment.java', 'unnamed/ThumbnailSliderTabFragment.java'}  # ViewModelProvider.get inlined


# ---------------------------------------------------------------- the README's list

MARKERS = '<!-- out-of-build list -->', '<!-- end of the out-of-build list -->'
NEEDS = {  # the kinds of the last reason, as the README heads them
    'types that exist nowhere': 'It uses types that exist nowhere',
    'members or types of files of the list': 'It misses members or other names (none a capitalised type that exists '
                                             'nowhere)',
    'no error of its own (needs files of the list)': 'No error of its own: it needs files of this list',
}


def md(text):
    """Free text for the README: the characters that markdown would take for markup, escaped."""
    return re.sub(r'([*<>\\`])', r'\\\1', text)


def cut(items, n=6):
    return ', '.join(items[:n]) + (' +%d more' % (len(items) - n) if len(items) > n else '')


def misses(f, msgs, paths):
    """What a file's errors say in words: the names it misses (a file of the list by its path, else the name; members
    by their class), and what else is wrong. Errors that only follow from others (type mismatches) say nothing."""
    own = os.path.basename(f).split('.')[0]
    names, members, overrides, other = [], collections.OrderedDict(), [], []
    add = lambda items, x: items.append(x) if x not in items else None
    show = lambda n: '`%s`' % (paths[n][0] if len(paths.get(n, ())) == 1 and paths[n][0] != f else n)
    for m in msgs:
        where = re.search(r' \[in ([\w$]+)\]$', m)
        where = where.group(1) if where else None
        hit = re.match(r"cannot find symbol \((class|variable|method) ([\w$]+)", m)
        if hit:
            kind, n = hit.groups()
            if kind == 'class' or kind == 'variable' and n[:1].isupper() and where in (None, own):
                add(names, show(n))
            elif where and where != own:
                add(members.setdefault(where, []), '`%s`' % n)
            else:
                add(names, '`%s`' % n)
            continue
        hit = re.match(r"unresolved reference '(\w+)'|package ([\w.]+) does not exist|cannot access (?:class )?'?([\w.]+)'?"
                       r"(?: which is a supertype|\. Check)", m)
        if hit:
            add(names, show(next(g for g in hit.groups() if g)))
            continue
        hit = re.match(r"(?:method does not override or implement a method from a supertype|'(\w+)' overrides nothing)", m)
        if hit:
            add(overrides, '`%s`' % hit.group(1) if hit.group(1) else 'methods')
            continue
        for pattern, text in (
                (r"(\w+)(?:\(.*\))? is not public in ([\w.]+);", lambda h: '`%s.%s` is not public' % (
                    h.group(2).split('.')[-1], h.group(1)) if h.group(2).split('.')[-1][:1].isupper() else
                    '`%s` is not public in `%s`' % h.groups()),
                (r"(?:class '?)?(\w+)'? is not abstract and does not (?:override|implement) abstract (?:base class )?"
                 r"(?:method|member)[: ]*(\w*)", lambda h: 'does not implement %s' % ('`%s`' % h.group(2) if h.group(2) else
                                                                                      'an abstract member')),
                (r"interface expected here", lambda h: 'implements a class as an interface'),
                (r"classifier '(?:class )?(\w+)", lambda h: 'takes `%s` for a value, which has no companion object' % h.group(1)),
                (r"impossible to make this class serializable", lambda h: 'its parent is not serializable'),
                (r"cannot access '(?:class |typealias )?(\w+).*it is internal", lambda h: 'uses `%s`, internal to its library'
                 % h.group(1)),
                (r"'public' subclass exposes its 'internal' supertype '(\w+)'", lambda h: 'extends `%s`, internal to its library'
                 % h.group(1)),
                (r"(\w+) in '?(\w+)'? is final and cannot be overridden|'(\w+)' in '(\w+)' is final",
                 lambda h: 'overrides the final `%s.%s`' % ((h.group(2), h.group(1)) if h.group(1) else (h.group(4), h.group(3)))),
                (r"constructor (\w+) in class \S+ cannot be applied", lambda h: 'calls a constructor that `%s` lacks' % h.group(1)),
                (r"illegal annotation class '(\w+)'", lambda h: 'takes `%s` for an annotation' % h.group(1)),
                (r"redeclaration", lambda h: 'declares a class that another file declares too')):
            hit = re.match(pattern, m)
            if hit:
                add(other, text(hit))
                break
    other[:0] = ["misses `%s`'s %s" % (c, cut(ms)) for c, ms in members.items()]
    if overrides:
        other.append('overrides %s%s its super types lack' % (
            ', '.join(overrides), ', which' if overrides != ['methods'] else ''))
    return names, other


def copy_line(f, lib, why):
    """The README's words for a library copy: the class it copies and how the script knows it."""
    if f in SPLITS:
        base, kinds = SPLITS[f].split(': ', 1)
        return 'the library kinds split out of `%s` (in the build): %s' % (base, md(kinds))
    hit = re.match(r'([\w$]+(?:\.[\w$-]+)+)(.*)$', lib)
    if not hit:  # named in words (COPIES)
        return 'copies ' + md(lib)
    cls, rest = hit.groups()
    maps = re.match(r' \((the switch maps? over .*)\)$', rest)  # a package's switch map
    text = 'copies %s of `%s`' % (maps.group(1), cls) if maps else 'copies `%s`%s' % (cls, md(rest))
    if why == 'read':
        return text
    also = lambda m: ', which %s match%s too' % (cut(['`%s`' % c for c in m.group(1).split(', ')], 3),
                                                 'es' if ', ' not in m.group(1) else '')
    return text + ' (shown by %s)' % re.sub(r', as (.*)$', also, why)


def readme_list(files, lines, needs):
    """The README's list: each file under its reason (the last reason's files under what they need), one a line."""
    out = [MARKERS[0]]
    for reason, text in REASONS.items():
        mine = sorted(f for f in files if lines[f][0] == reason)
        if not mine:
            continue
        out += ['', '### %s (%s)' % (text[0].upper() + text[1:], format(len(mine), ','))]
        if reason != 'mends':
            out += [''] + ['- `%s`: %s' % (f, lines[f][1]) for f in mine]
            continue
        for kind, head in NEEDS.items():
            theirs = [f for f in mine if needs[f][0] == kind]
            out += ['', '#### %s (%s)' % (head, format(len(theirs), ',')), '']
            out += ['- `%s`: %s' % (f, lines[f][1]) for f in theirs]
    return '\n'.join(out + ['', MARKERS[1]])


# ---------------------------------------------------------------- sorting

def group(f):
    if f.startswith('unnamed/'):
        return '`unnamed`'
    if f.startswith(APP):
        return 'app files'
    return '`%s`' % '/'.join(f.split('/')[:3])


def main():
    files = excluded()
    cp = classpath()
    print('%d files in the list' % len(files), file=sys.stderr)
    first, ok, dropped = compiling([f for f in files if f not in CANNOT], cp, keep=True)  # a .2 piece would clash with its base
    classes = {}
    for f in ok:
        base = re.sub(r'\.(java|kt)$', '', f)
        for d in ('java-classes', 'kt-classes'):
            c = os.path.join(OUT, d, base + '.class')
            if os.path.exists(c):
                classes[f] = c
    index = library_index(cp)
    rows, lines = {}, {}  # lines: the README's words for each file
    for f in files:
        if f in TWICE:
            rows[f] = ('twice', TWICE[f])
            lines[f] = 'in the build: ' + md(TWICE[f].replace(' (in the build)', ''))
            continue
        if f in CANNOT:
            rows[f] = ('cannot', CANNOT[f])
            lines[f] = 'declares a second class `%s` beside `%s.java`' % (f.split('/')[-1].split('.')[0], f.split('.')[0])
            continue
        lib, why = (COPIES[f], 'read') if f in COPIES else ('the grab-bag half of ' + SPLITS[f], 'read') if f in SPLITS else (None, '') if f in NOT_COPIES else \
            copy_of(f, index, classes.get(f))
        if lib:
            rows[f] = ('library', lib + ('' if why == 'read' else ' (%s)' % why))
            lines[f] = copy_line(f, lib, why)
        elif f in ok:
            rows[f] = ('in', '')
            lines[f] = 'compiles as it is'
    # what compiles only with files that stay out, stays out with them
    left = [f for f in ok if rows.get(f, ('in',))[0] == 'in']
    _, ok2, dropped2 = compiling(left, cp)
    paths = collections.defaultdict(list)
    for f in files:
        paths[os.path.basename(f).split('.')[0]].append(f)
    for f in left:
        if f not in ok2:
            rows[f] = ('library', 'compiles only with the library copies it uses')
            lines[f] = 'compiles only with the library copies it uses: ' + cut(misses(f, dropped2.get(f, []), paths)[0])
    app = app_classes()
    for f in files:
        targets = f not in rows and f.startswith('unnamed/') and dispatcher_of(first.get(f, []), app)
        if targets:
            rows[f] = ('twice', 'a merged-lambda dispatcher over %s, which hold the same lambdas inline' % ', '.join(targets))
            lines[f] = 'a merged-lambda dispatcher: %s hold%s its lambdas inline' % (
                ', '.join('`%s`' % t for t in targets), 's' if len(targets) == 1 else '')
    listed = {os.path.basename(f).split('.')[0] for f in files} | known_names(cp, index)
    kinds, needs = collections.Counter(), {}
    for f in files:
        if f not in rows:
            msgs = first.get(f, [])
            missing = set()
            own_name = os.path.basename(f).split('.')[0]
            for m in msgs:
                hit = re.search(r"\(class (\w+)\)|unresolved reference '([A-Z]\w*)'|package ([A-Z]\w*) does not exist", m)
                if hit:
                    missing.add(next(g for g in hit.groups() if g))
                hit = re.search(r"\(variable ([A-Z]\w*[a-z]\w*)\)(?: \[in (\w+)\])?$", m)  # a class named as a value
                if hit and hit.group(2) in (None, own_name):
                    missing.add(hit.group(1))
            nowhere = sorted(missing - listed)
            kind = ('types that exist nowhere' if nowhere else 'no error of its own (needs files of the list)' if not msgs
                    else 'members or types of files of the list')
            kinds[kind] += 1
            needs[f] = kind, nowhere
            rows[f] = ('mends', '%d errors%s: %s' % (len(msgs), '; types that exist nowhere: ' + ', '.join(nowhere[:6])
                                                      if nowhere else '', '; '.join(msgs[:2])))
            names, other = misses(f, msgs or dropped.get(f, []), paths)
            lines[f] = ('needs ' + cut(['`%s`' % n for n in nowhere]) if nowhere else
                        '; '.join(['%s %s' % ('misses' if msgs else 'needs', cut(names))] * bool(names) + other[:3])
                        or '%d errors that follow from others' % len(msgs))
    with open(os.path.join(OUT, 'report.tsv'), 'w') as out:
        for f in files:
            reason, detail = rows[f]
            out.write('%s\t%s\t%d\t%s\n' % (f, reason, len(first.get(f, [])), detail))
    table = collections.Counter((rows[f][0], group(f)) for f in files)
    out = sys.stderr if '--readme' in sys.argv else sys.stdout  # --readme: the README's list alone on stdout
    print('| reason | files | by group |\n|---|---|---|', file=out)
    for reason, text in REASONS.items():
        n = sum(c for (r, _), c in table.items() if r == reason)
        if n:
            parts = ', '.join('%s %d' % (g, c) for (r, g), c in sorted(table.items()) if r == reason)
            print('| %s | %d | %s |' % (text, n, parts), file=out)
    print('| all | %d | |' % len(files), file=out)
    print('%s: %s' % (REASONS['mends'], ', '.join('%s %d' % kv for kv in kinds.most_common())), file=out)
    if '--list' in sys.argv:
        for f in files:
            print('%s\t%s\t%s' % (f, rows[f][0], rows[f][1][:150]))
    if '--readme' in sys.argv:
        print(readme_list(files, {f: (rows[f][0], lines[f]) for f in files}, needs))


if __name__ == '__main__':
    main()
