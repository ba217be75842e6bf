/*
 * Turns the app's and the libraries' Android resources, plus the committed R sources, into inputs
 * that an older aapt can build with. main collects the committed R packages, copies each library's
 * res through copyMended, writes the manifest and the package list, and then hands every res dir
 * to writePublic. copyMended and mendValues rewrite XML with regexes through replace and filter
 * android: attributes against frameworkAttrs, so main must load that set before any copy.
 * writePublic matches the ids of the committed R files against what defined finds in the res dirs,
 * and pins them in public.xml.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Prepares the inputs of Debian's aapt (run by aapt.sh): java ResPrep.java APP_RES MANIFEST AARS_DIR JAVA_SRC OUT FRAMEWORK_ATTRS
 * - copies each library's res to OUT/lib/NAME/res, mended for this aapt (API 29 framework): id tags, repeated
 *   styleable attrs, format= on android: attrs, android: attrs it lacks, -v30+ folders; vico's res stays out;
 * - writes OUT/public/values/public.xml pinning the ids of the committed R classes (for what the res defines);
 * - writes OUT/AndroidManifest.xml (package added when missing), OUT/lib-packages.txt, OUT/undefined.txt.
 */
public class ResPrep {
    /**
     * Attribute names without the android: prefix. main loads this set before any copy, because
     * copyMended and mendValues read it and would throw on null.
     */
    static Set<String> frameworkAttrs;

    public static void main(String[] a) throws IOException {
        // All six arguments are positional and required; fewer throws before anything is written.
        Path appRes = Paths.get(a[0]), manifest = Paths.get(a[1]), aars = Paths.get(a[2]), src = Paths.get(a[3]), out = Paths.get(a[4]);
        frameworkAttrs = new HashSet<>(Files.readAllLines(Paths.get(a[5])));
        Set<String> committed = new TreeSet<>();
        // Every directory holding an R.java names a committed package: src/a/b/R.java gives a.b.
        // Those packages are kept out of lib-packages.txt.
        try (Stream<Path> s = Files.walk(src)) {
            s.filter(p -> p.getFileName().toString().equals("R.java")).forEach(p ->
                committed.add(src.relativize(p.getParent()).toString().replace('/', '.')));
        }
        // The app res, when it exists, comes first, ahead of the mended library copies.
        List<Path> resDirs = new ArrayList<>();
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        List<String> pkgs = new ArrayList<>();
        List<Path> libs;
        // Sorting gives the same library order, and so the same res-dir and package order, on
        // every run.
        try (Stream<Path> s = Files.list(aars)) { libs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
        for (Path lib : libs) {
            String name = lib.getFileName().toString();
            // A library whose folder name contains this substring adds neither res nor a package
            // entry.
            if (name.contains("vico")) continue; // its res clashes with appcompat's; its R is committed
            Path res = lib.resolve("res"), rtxt = lib.resolve("R.txt");
            // The library manifest is read unconditionally, so a folder without
            // AndroidManifest.xml stops the run. A manifest without a package attribute gives null
            // here.
            String pkg = attr(Files.readString(lib.resolve("AndroidManifest.xml")), "package");
            if (Files.isDirectory(res)) {
                Path dst = out.resolve("lib").resolve(name).resolve("res");
                copyMended(res, dst);
                resDirs.add(dst);
            }
            // A package is listed only when the manifest names one, R.txt is non-empty, the
            // package is not committed and it is not already listed. Two libraries sharing a
            // package therefore give one entry.
            if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0 && !committed.contains(pkg) && !pkgs.contains(pkg)) pkgs.add(pkg);
        }
        // Colon-separated in library order, and empty when no library qualifies.
        Files.writeString(out.resolve("lib-packages.txt"), String.join(":", pkgs));
        // One path per line for every res dir after the first in the list.
        Files.writeString(out.resolve("res-dirs.txt"), resDirs.stream().skip(1).map(Path::toString).collect(Collectors.joining("\n")));
        // Without an app manifest, a minimal manifest with an empty application element is
        // written.
        String m = Files.exists(manifest) ? Files.readString(manifest)
            : "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\"><application/></manifest>";
        // The package name is inserted right after the first manifest tag name; \b keeps a longer
        // tag name from matching.
        if (attr(m, "package") == null) m = m.replaceFirst("<manifest\\b", "<manifest package=\"com.dorranor.android\"");
        Files.writeString(out.resolve("AndroidManifest.xml"), m);
        // This runs last, after every copy exists, because defined scans the mended copies rather
        // than the originals.
        writePublic(resDirs, src, out);
    }

    static String attr(String xml, String name) {
        // The name must follow whitespace, so looking up name does not match android:name. Only
        // the first match in the whole string is returned: ' package="a.b"' gives a.b.
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    /**
     * The match includes the leading whitespace, so removing it leaves no double space.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("\\s+android:(\\w+)\\s*=\\s*\"[^\"]*\"");
    /**
     * The match is lazy and uses (?s), so each match spans one styleable block across lines and
     * stops at its own closing tag.
     */
    static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>");
    /**
     * Group 1 is the name. The element is either self-closing or runs to the first </attr>, so
     * enum and flag children are removed with it.
     */
    static final Pattern ATTR_EL = Pattern.compile("(?s)<attr\\s+name=\"([^\"]+)\"[^>]*?(?:/>|>.*?</attr>)");
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
    /**
     * Leading whitespace is consumed, so a removed style item leaves no blank line.
     */
    static final Pattern ITEM_EL = Pattern.compile("(?s)\\s*<item\\s+name=\"android:(\\w+)\"[^>]*?(?:/>|>.*?</item>)");

    static void copyMended(Path res, Path dst) throws IOException {
        Files.createDirectories(dst);
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            // A -vNN qualifier of 30 or more skips the file: values-v31 and drawable-night-v30 are
            // left out, while values-v21 is kept.
            Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(dir);
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            // The path stays relative to res, so res/layout/a.xml lands at dst/layout/a.xml.
            Path to = dst.resolve(res.relativize(f).toString());
            Files.createDirectories(to.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING); continue; }
            String x = Files.readString(f);
            // Applies to every XML file, layouts and drawables included. An android: attribute
            // survives only when its bare name is in frameworkAttrs.
            x = replace(x, ANDROID_ATTR, m -> frameworkAttrs.contains(m.group(1)) ? m.group() : "");
            if (dir.startsWith("values")) x = mendValues(x);
            Files.writeString(to, x);
        }
    }

    static String mendValues(String x) {
        // Turns <id name="x"/> and <id name="x"></id> into the item form. An id element with
        // another attribute before name is left as it is.
        x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
        // format= is stripped only from attr tags that name an android: attribute; the library's
        // own attrs keep their format.
        x = replace(x, ATTR_TAG, m -> m.group().contains("name=\"android:") ? m.group().replaceAll("\\s+format=\"[^\"]*\"", "") : m.group());
        x = replace(x, ITEM_EL, m -> frameworkAttrs.contains(m.group(1)) ? m.group() : "");
        // Inside each styleable, the first attr of a name is kept and later repeats are removed,
        // so two <attr name="x"/> lines leave one. An android: attr missing from the framework
        // list is removed too, but it still counts as seen.
        return replace(x, STYLEABLE, st -> {
            Set<String> seen = new HashSet<>();
            return replace(st.group(), ATTR_EL, m -> {
                String n = m.group(1);
                boolean unknown = n.startsWith("android:") && !frameworkAttrs.contains(n.substring(8));
                return seen.add(n) && !unknown ? m.group() : "";
            });
        });
    }

    static String replace(String s, Pattern p, java.util.function.Function<MatchResult, String> f) {
        // quoteReplacement makes $ and \ in the produced text literal, so resource text passes
        // through unchanged.
        return p.matcher(s).replaceAll(m -> Matcher.quoteReplacement(f.apply(m)));
    }

    static final Pattern VALUE_EL = Pattern.compile("<(string|color|dimen|style|attr|bool|integer|fraction|array|string-array|integer-array|plurals|drawable|item|declare-styleable)\\b([^>]*)>");
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([\\w.]+)");

    /** Resources the res dirs define, as "type/javaName" -> real name. */
    static final Set<String> layoutIds = new TreeSet<>();

    /**
     * Maps "type/javaName" to the real name across all res dirs; a later dir overwrites an earlier
     * one with the same key.
     */
    static Map<String, String> defined(List<Path> resDirs) throws IOException {
        Map<String, String> d = new HashMap<>();
        for (Path res : resDirs) {
            List<Path> files;
            try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
            for (Path f : files) {
                // The type is the folder name up to the first dash: drawable-hdpi gives drawable.
                String dir = f.getParent().getFileName().toString(), type = dir.split("-")[0], fn = f.getFileName().toString();
                String x = fn.endsWith(".xml") ? Files.readString(f) : "";
                if (type.equals("values")) {
                    // Before scanning, styleable attrs with neither a format nor a body are
                    // removed, since they only refer to an attr defined elsewhere. An attr with a
                    // format or enum children still counts as defined.
                    Matcher m = VALUE_EL.matcher(replace(x, STYLEABLE, st -> replace(st.group(), ATTR_EL,
                        at -> at.group().contains("format=") || at.group().contains("</attr>") ? at.group() : "")));
                    while (m.find()) {
                        String t = m.group(1), n = attr(m.group(2), "name");
                        if (n == null || n.startsWith("android:")) continue;
                        // An item without a type gives null and is skipped below. string-array,
                        // integer-array and array all map to array.
                        if (t.equals("item")) t = attr(m.group(2), "type");
                        else if (t.endsWith("array")) t = "array";
                        else if (t.equals("declare-styleable")) t = "styleable";
                        // Dots and colons become underscores: style Theme.App gives the key
                        // style/Theme_App with the value Theme.App.
                        if (t != null) d.put(t + "/" + n.replace('.', '_').replace(':', '_'), n);
                    }
                } else {
                    // icon.9.png gives icon and main.xml gives main; a name without a dot stays
                    // whole.
                    String n = fn.endsWith(".9.png") ? fn.substring(0, fn.length() - 6) : fn.replaceFirst("\\.[^.]*$", "");
                    d.put(type + "/" + n, n);
                }
                // Every @+id in any XML file, values included, defines an id. Non-XML files were
                // read as empty text and add none.
                Matcher id = NEW_ID.matcher(x);
                while (id.find()) {
                    d.put("id/" + id.group(1).replace('.', '_'), id.group(1));
                    // The set is static and collects across all dirs. Ids from values files stay
                    // out of it, because they are already declared.
                    if (!type.equals("values")) layoutIds.add(id.group(1));
                }
            }
        }
        return d;
    }

    static void writePublic(List<Path> resDirs, Path src, Path out) throws IOException {
        Map<String, String> def = defined(resDirs);
        Map<String, String> pub = new LinkedHashMap<>(); // type/javaName -> id
        // The two files are read in this order, and putIfAbsent keeps the first id seen for a key.
        for (String r : List.of("com/dorranor/android/R.java", "androidx/recyclerview/R.java")) {
            Path p = src.resolve(r);
            if (!Files.exists(p)) continue;
            String cls = null;
            for (String line : Files.readAllLines(p)) {
                // cls follows the latest class line, so each field is keyed by the nested class
                // above it.
                Matcher c = Pattern.compile("class (\\w+)").matcher(line);
                if (c.find()) cls = c.group(1);
                // Only int fields with a hex or decimal value match; int[] arrays do not. The
                // styleable class is skipped because its ints are indexes.
                Matcher f = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);").matcher(line);
                if (f.find() && !"styleable".equals(cls)) pub.putIfAbsent(cls + "/" + f.group(1), f.group(2));
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        List<String> missing = new ArrayList<>();
        Set<Integer> used = new HashSet<>();
        Set<String> pinned = new HashSet<>();
        pub.forEach((k, v) -> {
            String n = def.get(k);
            // A committed id whose resource the res does not define is reported instead of pinned.
            if (n == null) { missing.add(k); return; }
            String t = k.substring(0, k.indexOf('/'));
            // Bits 16 to 23 hold the type id: 0x7f040012 gives 0x04, which the loop below will not
            // reuse.
            used.add(Long.decode(v).intValue() >> 16 & 0xff);
            pinned.add(t);
            sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, Long.decode(v).intValue()));
        });
        // this aapt wants attr as the first type (or none before it): pin every other type the res defines
        // to a type id after attr that the committed R leaves free, by one entry of it
        int next = 4;
        // Sorted keys make the alphabetically first name of each type the one that gets pinned.
        for (String k : new TreeSet<>(def.keySet())) {
            String t = k.substring(0, k.indexOf('/'));
            // Skips styleable, which has no type id, and any type already pinned by the committed
            // R or by an earlier key.
            if (t.equals("styleable") || !pinned.add(t)) continue;
            while (used.contains(next)) next++;
            used.add(next);
            // Pins entry 0 of the first free type id: with 4 and 5 taken, next becomes 6 and the
            // id is 0x7f060000.
            sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>\n", t, def.get(k), next));
        }
        sb.append("</resources>\n");
        Files.createDirectories(out.resolve("public/values"));
        Files.writeString(out.resolve("public/values/public.xml"), sb);
        // ids made by "@+id/" in layouts come too late for aapt's check of public entries: declare them
        Files.writeString(out.resolve("public/values/ids.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
            + layoutIds.stream().map(n -> "  <item type=\"id\" name=\"" + n + "\"/>\n").collect(Collectors.joining()) + "</resources>\n");
        // Always written with one key per line; with nothing missing, the file holds just a
        // newline.
        Files.writeString(out.resolve("undefined.txt"), String.join("\n", missing) + "\n");
        if (!missing.isEmpty())
            System.out.println("ResPrep: " + missing.size() + " resources of the committed R are not defined by the res (see " + out.resolve("undefined.txt") + ")");
    }
}
