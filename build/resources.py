#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt2 (framework API 29).

Usage: resources.py FRAMEWORK_RES_APK   (run from the project root, by build/libraries in generate-sources)

Each AAR in target/aar-files is unpacked into target/aar/NAME (classes.jar, libs/, res/, manifest); its res/ is copied to target/aar-res/ with the rewrites aapt needs to read today's libraries:
@macro/ values inlined, <id> as <item type="id">, no format= on android: attrs in styleables and no repeated attrs,
percent dimens as fractions, no -v30+ folders, @id/ forward references as @+id/, framework attrs newer than API 29
as local attrs (android:lStar becomes android_lStar). Then aapt2 writes R for com.att.personalcloud and for each
library package, and target/resources.apk, and Robolectric's test_config.properties points at them.
"""
import os, re, shutil, subprocess, sys, zipfile

framework = sys.argv[1]
target = 'target'
aar_dir = os.path.join(target, 'aar')
out_res = os.path.join(target, 'aar-res')
gen = os.path.join(target, 'generated-sources', 'r')
apk = os.path.join(target, 'resources.apk')
# Legacy support libraries: classes only; their res clashes with AndroidX and Material.
SKIP = ('com.android.support.',)
# Framework attrs newer than API 29 that aapt does not know.
NEW_ATTRS = ['lStar', 'fontVariationSettings', 'ttcIndex', 'fontProviderSystemFontFamily', 'windowLayoutInDisplayCutoutMode',
             'autofillHints', 'importantForAutofill', 'tooltipText', 'keyboardNavigationCluster', 'focusedByDefault',
             'nextClusterForward', 'windowSplashScreenBackground', 'windowSplashScreenAnimatedIcon',
             'windowSplashScreenAnimationDuration', 'windowSplashScreenIconBackgroundColor', 'windowSplashScreenBrandingImage',
             'splashScreenTheme', 'enableOnBackInvokedCallback', 'windowOptOutEdgeToEdgeEnforcement', 'dialogCornerRadius',
             'appComponentFactory', 'requiredSplitTypes', 'splitTypes', 'allowClearUserDataOnFailedRestore',
             'preferKeepClear', 'shouldDefaultToObserveMode', 'handwritingBoundsOffsetLeft', 'handwritingBoundsOffsetTop',
             'handwritingBoundsOffsetRight', 'handwritingBoundsOffsetBottom', 'accessibilityDataSensitive',
             'autoHandwritingEnabled', 'supportsInlineSuggestions', 'isCredential', 'requireContentUriPermissionFromCaller',
             'windowLayoutAffinity', 'allowUntrustedActivityEmbedding', 'knownActivityEmbeddingCerts',
             'lineBreakStyle', 'lineBreakWordStyle', 'fontWeightAdjustment', 'resizeableActivity']


def qualifier_too_new(folder):
    m = re.search(r'-v(\d+)(-|$)', folder)
    return m and int(m.group(1)) >= 30


def macros_of(res):
    out = {}
    for d in os.listdir(res):
        if d.startswith('values'):
            for f in os.listdir(os.path.join(res, d)):
                s = open(os.path.join(res, d, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', s):
                    out[m.group(1)] = m.group(2).strip()
    return out


def rewrite_values(s, macros):
    s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)

    def styleable(m):
        body, seen = m.group(2), set()

        def attr(a):
            tag = a.group(0)
            name = re.search(r'name="([^"]+)"', tag).group(1)
            for n in NEW_ATTRS:
                if name == 'android:' + n:
                    return '<attr name="android_%s" format="%s"/>' % (n, 'float' if n == 'lStar' else 'string')
            if name in seen:
                return ''
            seen.add(name)
            if name.startswith('android:'):
                tag = re.sub(r'\s+format="[^"]*"', '', tag)
            return tag
        body = re.sub(r'<attr\b[^>]*?/>|<attr\b[^>/]*>.*?</attr>', attr, body, flags=re.S)
        return m.group(1) + body + m.group(3)
    s = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', styleable, s, flags=re.S)
    return s


def drop_new_framework_attrs(s):
    for n in NEW_ATTRS:
        s = re.sub(r'\s+android:%s="[^"]*"' % n, '', s)
        s = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % n, '', s)
    return s


def copy_res(src, dst):
    macros = macros_of(src)
    for d in os.listdir(src):
        if qualifier_too_new(d):
            continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            p = os.path.join(src, d, f)
            if not f.endswith('.xml'):
                shutil.copy(p, os.path.join(dst, d, f))
                continue
            s = open(p, encoding='utf-8').read()
            if d.startswith('values'):
                s = rewrite_values(s, macros)
            else:
                s = re.sub(r'"@id/', '"@+id/', s)
                s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
            s = drop_new_framework_attrs(s)
            open(os.path.join(dst, d, f), 'w', encoding='utf-8').write(s)


for f in sorted(os.listdir(os.path.join(target, 'aar-files'))):
    dst = os.path.join(aar_dir, f[:-len('.aar')])
    if not os.path.isdir(dst):
        with zipfile.ZipFile(os.path.join(target, 'aar-files', f)) as z:
            z.extractall(dst)
    if not os.path.exists(os.path.join(dst, 'classes.jar')):  # an AAR of resources only
        zipfile.ZipFile(os.path.join(dst, 'classes.jar'), 'w').close()

shutil.rmtree(out_res, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
res_dirs, packages = [], []
for lib in sorted(os.listdir(aar_dir)):
    base = os.path.join(aar_dir, lib)
    manifest = os.path.join(base, 'AndroidManifest.xml')
    if lib.startswith(SKIP) or not os.path.exists(manifest):
        continue
    pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    if pkg not in packages and pkg != 'com.att.personalcloud':
        packages.append(pkg)
    if os.path.isdir(os.path.join(base, 'res')) and os.listdir(os.path.join(base, 'res')):
        copy_res(os.path.join(base, 'res'), os.path.join(out_res, lib))
        res_dirs.append(os.path.join(out_res, lib))

# The app's own module R classes that its code names besides com.att.personalcloud.R.
for pkg in ('com.evdavio.smartshow', 'ly.img.android.pesdk.ui.video_composition', 'ly.img.android.pesdk.ui.audio_composition'):
    if pkg not in packages:
        packages.append(pkg)

# The legacy support appcompat and recyclerview classes (the print kit's and sign-in kit's screens are built on them)
# read their own R; they find their names in AndroidX's resources, so those R are written like the others.
for pkg in ('android.support.v7.appcompat', 'android.support.v7.recyclerview'):
    if pkg not in packages:
        packages.append(pkg)

# aapt2 (the same Debian package as aapt): the app's res/values/public.xml pins attr ids of type 0x7f04 that the
# code holds as numbers, and aapt (1) insists on attr being type 0x01. Each res folder is compiled on its own; all are
# linked as overlays in order, the app's last so that its values win.
flat = os.path.join(target, 'res-flat')
shutil.rmtree(flat, ignore_errors=True)
os.makedirs(flat)
overlays = []
for i, r in enumerate(res_dirs + ['src/main/res']):
    z = os.path.join(flat, '%03d.zip' % i)
    subprocess.run(['aapt2', 'compile', '--dir', r, '-o', z], check=True)
    overlays += ['-R', z]
cmd = ['aapt2', 'link', '-o', apk, '-I', framework, '--manifest', 'src/main/AndroidManifest.xml', '--java', gen,
       '--auto-add-overlay', '--extra-packages', ':'.join(packages)] + overlays
if os.path.isdir('src/main/assets'):
    cmd += ['-A', 'src/main/assets']
subprocess.run(cmd, check=True)

cfg = os.path.join(target, 'robolectric', 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\n' % os.path.abspath(apk))
    f.write('android_merged_manifest=%s\n' % os.path.abspath('src/main/AndroidManifest.xml'))
    f.write('android_custom_package=com.att.personalcloud\n')
