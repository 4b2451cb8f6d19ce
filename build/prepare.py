#!/usr/bin/env python3
"""The Android steps that Maven does not do, run by pom.xml before the compilers:
1. copies the sources (src/main/java less the paths in build-excludes.txt, and stubs/) to target/build-src;
2. puts the classes of each AAR that Maven copied to target/aars into target/classes, and keeps its res/;
3. runs Debian's aapt over the manifest and the res/ of the app and of the AARs: it writes R for the app's
   packages and the libraries' to target/generated-sources/r, and the resources apk that Robolectric reads,
   named in com/android/tools/test_config.properties."""
import os, re, shutil, subprocess, sys, zipfile, fnmatch

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
# R packages that the code imports besides com.belnerex.pelando and the libraries'.
EXTRA_R_PACKAGES = ['app', 'com.belnerex.launchpad', 'com.belnerex.launchpad.core', 'com.pelnono.presentation', 'com.pelnono.loadingbutton',
                    'com.belnerex.socialhelpers', 'com.belnerex.eon', 'com.belnerex.junkdrawer', 'com.batch.android', 'com.daimajia.easing', 'com.google.android.gms',
                    'com.facebook']
# Framework attrs newer than the framework-res.apk of API 29 that aapt links against.
# Their ids (of API 31) go back into the styleables of R after aapt, since the libraries read them there.
NEWER_ANDROID_ATTRS = {'lStar': 0x01010647}
SOURCE_ENDINGS = ('.java', '.kt')
# The first commit's tables of numeric resource ids (under src/main/java) and the type of each: aapt keeps
# those numbers through a public.xml written from them (pin_ids). AnimationResources (anim, type 0x01) is
# left out: aapt 1 gives type 0x01 to attr always ("First type is not attr!").
ID_TABLES = {'app/resource/DrawableIds.java': 'drawable', 'app/confirm/DrawableIds.java': 'drawable',
             'app/main/resources/DrawableIds.java': 'drawable', 'app/res/ResourceIds.java': 'drawable',
             'app/resource/IntegerIds.java': 'integer',
             'app/resource/BooleanResources.java': 'bool', 'app/resource/ArrayResources.java': 'array',
             'app/resource/LayoutIds.java': 'layout'}
VALUE_TAGS = {'bool': 'bool', 'integer': 'integer', 'array': 'array', 'string-array': 'array',
              'integer-array': 'array', 'drawable': 'drawable'}


def excluded_patterns():
    path = os.path.join(ROOT, 'build-excludes.txt')
    if not os.path.exists(path):
        return []
    lines = [l.split('#', 1)[0].strip() for l in open(path, encoding='utf-8')]
    return [l for l in lines if l]


def is_excluded(rel, patterns):
    for p in patterns:
        if p.endswith('/') and rel.startswith(p):
            return True
        if rel == p or fnmatch.fnmatchcase(rel, p):
            return True
    return False


def sync(src, dest, patterns, strip=False):
    """Copies the sources under src that no pattern names to dest, leaving unchanged files alone; strip drops
    the first folder of each path (stubs/NAME/), so that each stand-in's packages start at dest."""
    wanted = set()
    if os.path.isdir(src):
        for dirpath, _, files in os.walk(src):
            for name in files:
                if not name.endswith(SOURCE_ENDINGS):
                    continue
                full = os.path.join(dirpath, name)
                rel = os.path.relpath(full, src).replace(os.sep, '/')
                if strip:
                    rel = rel.split('/', 1)[-1]
                if is_excluded(rel, patterns):
                    continue
                wanted.add(rel)
                out = os.path.join(dest, rel)
                if os.path.exists(out) and open(out, 'rb').read() == open(full, 'rb').read():
                    continue
                os.makedirs(os.path.dirname(out), exist_ok=True)
                shutil.copy2(full, out)
    if os.path.isdir(dest):
        for dirpath, _, files in os.walk(dest):
            for name in files:
                full = os.path.join(dirpath, name)
                if os.path.relpath(full, dest).replace(os.sep, '/') not in wanted:
                    os.remove(full)
    return len(wanted)


def unpack_aars():
    """Returns (res folders, manifest packages) of the AARs; their classes go to target/classes."""
    aars = os.path.join(TARGET, 'aars')
    classes = os.path.join(TARGET, 'classes')
    # target/classes is laid anew each build, so that no class of a source now left out stays in it.
    shutil.rmtree(classes, ignore_errors=True)
    shutil.rmtree(os.path.join(TARGET, 'kotlin-classes'), ignore_errors=True)
    res_dirs, packages = [], []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith('.aar'):
            continue
        aar = os.path.join(aars, name)
        out = os.path.join(TARGET, 'aar', name[:-4])
        stamp = os.path.join(out, '.stamp')
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
            shutil.rmtree(out, ignore_errors=True)
            os.makedirs(out)
            with zipfile.ZipFile(aar) as z:
                for entry in z.namelist():
                    if entry.startswith('res/') or entry == 'AndroidManifest.xml' or entry.endswith('.jar'):
                        z.extract(entry, out)
            if os.path.isdir(os.path.join(out, 'res')):
                to_aapt1(os.path.join(out, 'res'))
            open(stamp, 'w').close()
        libs = os.path.join(out, 'libs')
        jars = [os.path.join(libs, j) for j in os.listdir(libs)] if os.path.isdir(libs) else []
        for jar in [os.path.join(out, 'classes.jar')] + jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    # The .kotlin_module files name each library's Kotlin top-level functions (core-ktx's
                    # SharedPreferences.edit, ...): kotlinc finds those only through them.
                    z.extractall(classes, [e for e in z.namelist() if not e.startswith('META-INF/') or e.endswith('.kotlin_module')])
        res = os.path.join(out, 'res')
        # The support library's resources are those of androidx under the same names with older formats:
        # aapt takes androidx's, and makes the support library's R classes from them.
        if os.path.isdir(res) and os.listdir(res) and not name.startswith('com.android.support.'):
            res_dirs.append(res)
        manifest = os.path.join(out, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if m:
                packages.append(m.group(1))
    res_dirs += support_only_files(res_dirs)
    return res_dirs, packages


def support_only_files(res_dirs):
    """The support library's file resources (drawables, layouts...) that androidx has no longer, such
    as appcompat's abc_text_select_handle_left_mtrl_dark, which its classes still name: one folder of
    them, beside androidx's."""
    def kind(folder):
        return folder.split('-')[0]
    have = set()
    for res in res_dirs:
        for folder in os.listdir(res):
            if not folder.startswith('values'):
                have |= {(kind(folder), f.split('.')[0]) for f in os.listdir(os.path.join(res, folder))}
    out = os.path.join(TARGET, 'aar', 'support-only', 'res')
    shutil.rmtree(out, ignore_errors=True)
    for name in sorted(os.listdir(os.path.join(TARGET, 'aar'))):
        res = os.path.join(TARGET, 'aar', name, 'res')
        if not name.startswith('com.android.support.') or not os.path.isdir(res):
            continue
        for folder in os.listdir(res):
            if folder.startswith('values'):
                continue
            for f in os.listdir(os.path.join(res, folder)):
                if (kind(folder), f.split('.')[0]) not in have and f.endswith('.png'):
                    os.makedirs(os.path.join(out, folder), exist_ok=True)
                    shutil.copy(os.path.join(res, folder, f), os.path.join(out, folder, f))
    return [out] if os.path.isdir(out) else []


def to_aapt1(res):
    """Writes the resources that Debian's aapt (of API 29) does not read in its older forms: folders for
    API 30 on are left out, <id name=""/> becomes an item of type id, each <macro> is inlined where it is
    used, a layout's @id/ reference may define the id, and an attr named twice in a styleable is named once."""
    for folder in os.listdir(res):
        m = re.search(r'-v(\d+)$', folder)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, folder))
    macros = {}
    values = []
    for dirpath, _, files in os.walk(res):
        for name in files:
            if name.endswith('.xml'):
                path = os.path.join(dirpath, name)
                text = open(path, encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
                values.append((path, text))
    for path, text in values:
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
        for m in re.finditer(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', new, re.S):
            for attr in re.findall(r'<attr name="android:(%s)"\s*/>' % '|'.join(NEWER_ANDROID_ATTRS), m.group(2)):
                with open(os.path.join(os.path.dirname(res), 'newer-attrs.txt'), 'a') as f:
                    f.write('%s %s\n' % (m.group(1).replace('.', '_'), attr))
        new = re.sub(r'\s*<attr name="android:(%s)"\s*/>' % '|'.join(NEWER_ANDROID_ATTRS), '', new)
        new = re.sub(r'\s*<item name="android:(%s)">[^<]*</item>' % '|'.join(NEWER_ANDROID_ATTRS), '', new)
        new = re.sub(r'<dimen name="([^"]+)">(\d+)%</dimen>', r'<item name="\1" type="dimen" format="fraction">\2%</item>', new)
        if os.path.basename(os.path.dirname(path)).startswith('layout'):
            new = new.replace('"@id/', '"@+id/')
        new = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)',
                     lambda m: m.group(1) + once(m.group(2)) + m.group(3), new, flags=re.S)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def once(styleable):
    seen = set()

    def keep(m):
        if m.group(1) in seen:
            return ''
        seen.add(m.group(1))
        return m.group(0)
    return re.sub(r'\s*<attr (?:format="[^"]*" )?name="([^"]+)"\s*/>', keep, styleable)


def add_newer_attrs(path, newer):
    """Puts each framework attr that aapt could not link back into its styleable's array in R, in id
    order, with its index field; the later fields' indexes move up by one."""
    text = open(path, encoding='utf-8').read()
    for styleable, attr in sorted(newer):
        m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % re.escape(styleable), text)
        if not m or re.search(r'\b%s_android_%s\b' % (styleable, attr), text):
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        new_id = NEWER_ANDROID_ATTRS[attr]
        pos = sum(1 for i in ids if i < new_id)
        ids.insert(pos, new_id)
        text = text[:m.start(2)] + ' ' + ', '.join('0x%08x' % i for i in ids) + ' ' + text[m.end(2):]

        def move(f):
            index = int(f.group(2))
            return f.group(1) + str(index + 1 if index >= pos else index) + ';'
        text = re.sub(r'(public static final int %s_\w+ = )(\d+);' % re.escape(styleable), move, text)
        text = text.replace(m.group(1), '%s_android_%s = %d;\n        %s' % (
            'public static final int ' + styleable, attr, pos, m.group(1)), 1)
    open(path, 'w', encoding='utf-8').write(text)


def pin_ids(res_dirs):
    """Writes target/public-res/values/public.xml, where each name of the ID_TABLES that a res folder defines
    keeps the table's number (aapt honours <public>, the type's id with it); a name that no res defines is
    left out, since aapt refuses a public name that has no resource."""
    defined = set()
    for res in res_dirs:
        for folder in os.listdir(res):
            kind, path = folder.split('-')[0], os.path.join(res, folder)
            for name in os.listdir(path):
                if kind != 'values':
                    defined.add((kind, name.split('.')[0]))
                    continue
                for tag, attrs in re.findall(r'<([\w-]+)\s([^>]*)>', open(os.path.join(path, name), encoding='utf-8').read()):
                    m, t = re.search(r'\bname="([^"]+)"', attrs), re.search(r'\btype="([^"]+)"', attrs)
                    if m and (tag in VALUE_TAGS or tag == 'item' and t):
                        defined.add((VALUE_TAGS.get(tag) or t.group(1), m.group(1)))
    pinned, taken = {}, set()
    for table, kind in ID_TABLES.items():
        path = os.path.join(ROOT, 'src', 'main', 'java', table)
        for name, value in re.findall(r'\b(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|21\d{8})\s*;', open(path, encoding='utf-8').read()):
            if (kind, name) in defined and (kind, name) not in pinned and int(value, 0) not in taken:
                pinned[(kind, name)] = int(value, 0)
                taken.add(int(value, 0))
    out = os.path.join(TARGET, 'public-res', 'values')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('<resources>\n')
        for (kind, name), value in sorted(pinned.items(), key=lambda p: p[1]):
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
        f.write('</resources>\n')
    return os.path.dirname(out)


def run_aapt(res_dirs, packages):
    r_dir = os.path.join(TARGET, 'generated-sources', 'r')
    apk = os.path.join(TARGET, 'resources.ap_')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    extra = [p for p in dict.fromkeys(packages + EXTRA_R_PACKAGES) if p != 'com.belnerex.pelando']
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', FRAMEWORK_RES, '-J', r_dir, '-F', apk, '--extra-packages', ':'.join(extra),
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    cmd += ['-S', pin_ids([os.path.join(ROOT, 'src', 'main', 'res')] + res_dirs)]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    done = subprocess.run(cmd, capture_output=True, text=True)
    if done.returncode != 0:
        sys.stderr.write(done.stdout + done.stderr)
        sys.exit('aapt failed')
    newer = set()
    for res in res_dirs:
        listed = os.path.join(os.path.dirname(res), 'newer-attrs.txt')
        if os.path.exists(listed):
            newer |= {tuple(l.split()) for l in open(listed) if l.strip()}
    for dirpath, _, files in os.walk(r_dir):
        if 'R.java' in files:
            add_newer_attrs(os.path.join(dirpath, 'R.java'), newer)
    config = os.path.join(TARGET, 'classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_custom_package=com.belnerex.pelando\n')


def main():
    patterns = excluded_patterns()
    n = sync(os.path.join(ROOT, 'src', 'main', 'java'), os.path.join(TARGET, 'build-src', 'main'), patterns)
    s = sync(os.path.join(ROOT, 'stubs'), os.path.join(TARGET, 'build-src', 'stubs'), [], strip=True)
    print('prepare: %d source files in the build, %d in stubs/' % (n, s))
    run_aapt(*unpack_aars())


if __name__ == '__main__':
    main()
