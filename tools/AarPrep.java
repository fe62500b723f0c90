/*
 * Prepares an Android app's classes and resources for a Maven build in one pass. main reads
 * key=value arguments, unpacks each AAR's classes into a class directory and its res, R.txt and
 * manifest under out, and rewrites library XML with fixRes. It then builds a type-pin resource
 * directory with typePins and a framework extension APK with frameworkExt, and runs aapt v1 once
 * to produce the app APK and the R.java files. The out and gen directories are wiped first, so
 * nothing from an earlier run reaches aapt. Any aapt run that exits non-zero throws
 * IllegalStateException and stops the build.
 */
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper for a plain-Maven Android app (no Gradle, no Android SDK), run with
 * `java tools/AarPrep.java key=value...` (JDK 11+ source launch) from exec-maven-plugin.
 *
 * 1. Unpacks every AAR: the classes of classes.jar and libs/*.jar go into a class
 *    directory (main AARs -> target/classes, test-only AARs -> target/test-classes);
 *    res/, R.txt and AndroidManifest.xml go into out/<aar-name>/.
 * 2. Rewrites the few aapt2-only constructs of library resources that aapt v1 rejects.
 * 3. Builds out/framework-ext.apk: the public framework resources that exist in the
 *    android-all jar but not in the API 29 framework-res.apk, with their real ids.
 * 4. Runs aapt v1: app res first, then each library's res as an overlay; writes R.java
 *    for the app and (--extra-packages) for every library with a non-empty R.txt.
 */
public class AarPrep {
  static final String FW = "/usr/share/android-framework-res/framework-res.apk";

  public static void main(String[] args) throws Exception {
    Map<String, String> o = new HashMap<>();
    // Each argument is split at its first '=', so a value may itself hold '=': "out=a=b" gives key
    // out and value "a=b". An argument with no '=' makes indexOf return -1, and substring then
    // throws.
    for (String s : args) { int i = s.indexOf('='); o.put(s.substring(0, i), s.substring(i + 1)); }
    Path out = Paths.get(o.get("out")), classes = Paths.get(o.get("classes")),
        testClasses = Paths.get(o.get("testClasses"));
    List<Path> mainAars = paths(o.get("mainAars")), testAars = paths(o.get("testAars"));
    // An AAR on both lists is treated as a main AAR only, so it is unpacked once, into the main
    // class directory.
    testAars.removeAll(mainAars);
    String aapt = o.getOrDefault("aapt", "aapt"), fw = o.getOrDefault("frameworkRes", FW);
    long t0 = System.currentTimeMillis();

    deleteTree(out);
    Files.createDirectories(out);
    List<Path> libDirs = new ArrayList<>();
    for (Path aar : mainAars) libDirs.add(unpack(aar, out, classes));
    // Test AARs are unpacked but never added to libDirs, so their res never reach the aapt
    // command.
    for (Path aar : testAars) unpack(aar, out, testClasses);

    // library res dirs (in classpath order) and the packages that need an R class
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", o.get("manifest"), "-S", o.get("res")));
    Set<String> extra = new LinkedHashSet<>();
    for (Path d : libDirs) {
      Path res = d.resolve("res");
      // A library whose res is absent or holds no regular files adds no -S. fixRes rewrites the
      // unpacked copies under out, never the AAR itself.
      if (Files.isDirectory(res) && hasFiles(res)) { fixRes(res); cmd.add("-S"); cmd.add(res.toString()); }
      Path rtxt = d.resolve("R.txt"), man = d.resolve("AndroidManifest.xml");
      // Only libraries with a non-empty R.txt and a manifest get an R class. The regex takes the
      // first package="..." in the manifest text.
      if (Files.exists(rtxt) && Files.size(rtxt) > 0 && Files.exists(man)) {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
        if (m.find()) extra.add(m.group(1));
      }
    }
    // The app's own package gets its R through --custom-package, so it is dropped from the extra
    // list.
    extra.remove(o.get("package"));
    List<Path> allRes = new ArrayList<>();
    // allRes keeps the -S order, app res first; typePins reads public pins only from the first
    // directory.
    for (int i = 0; i + 1 < cmd.size(); i++) if (cmd.get(i).equals("-S")) allRes.add(Paths.get(cmd.get(i + 1)));
    Path pins = typePins(allRes, out);
    // Both insertions use the first -S, which belongs to the app's res. For [..., "-S", appRes,
    // "-S", lib1] the first add puts "-S" at index i+2, and the second puts pins at i+3, giving
    // [..., "-S", appRes, "-S", pins, "-S", lib1].
    cmd.add(cmd.indexOf("-S") + 2, "-S");
    cmd.add(cmd.indexOf("-S") + 3, pins.toString());
    // frameworkExt runs its own aapt calls and must finish before the main command, which passes
    // the APK it builds as the second -I.
    Path ext = frameworkExt(aapt, fw, o.get("androidAll"), out);
    Path gen = Paths.get(o.get("gen"));
    // gen is wiped so that R.java files for packages no longer present do not linger.
    deleteTree(gen);
    Files.createDirectories(gen);
    if (o.containsKey("assets") && Files.isDirectory(Paths.get(o.get("assets")))) { cmd.add("-A"); cmd.add(o.get("assets")); }
    cmd.addAll(List.of("-I", fw, "-I", ext.toString(), "-J", gen.toString(), "-F", o.get("apk")));
    cmd.addAll(List.of("--custom-package", o.get("package")));
    // androidx.recyclerview's R is app code (src/main/java): its ids are pinned in public.xml
    for (String skip : o.getOrDefault("ownR", "").split(",")) extra.remove(skip);
    if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
    // The command is saved before aapt runs, so it is still there if aapt fails. Arguments are
    // joined with spaces and are not quoted.
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    run(cmd);
    // The count adds one for the app's own R package.
    System.out.printf("AarPrep: %d main AARs, %d test AARs, %d R packages, %d ms%n",
        mainAars.size(), testAars.size(), extra.size() + 1, System.currentTimeMillis() - t0);
  }

  /** A path list (File.pathSeparator), or @file holding one (dependency:build-classpath outputFile). */
  static List<Path> paths(String s) throws IOException {
    List<Path> l = new ArrayList<>();
    // In the @file form, the file's text is read and trimmed, then split exactly like a direct
    // list.
    if (s != null && s.startsWith("@")) s = Files.readString(Paths.get(s.substring(1))).trim();
    // Only entries ending in .aar are kept, so plain jars on the classpath are ignored. A null
    // argument gives an empty list.
    if (s != null) for (String p : s.split(File.pathSeparator)) if (p.endsWith(".aar")) l.add(Paths.get(p));
    return l;
  }

  /** Unpacks one AAR; returns its directory under out. */
  static Path unpack(Path aar, Path out, Path classDir) throws IOException {
    // The directory is named after the AAR's file name alone, so two AARs with the same file name
    // in different folders share one directory.
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path dir = out.resolve(name);
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          try (ZipInputStream zin = new ZipInputStream(z.getInputStream(e))) {
            for (ZipEntry c; (c = zin.getNextEntry()) != null; ) {
              String cn = c.getName();
              if (c.isDirectory() || cn.equals("META-INF/MANIFEST.MF") || cn.endsWith("module-info.class")) continue;
              copy(zin, classDir.resolve(cn), c.getTime());
            }
          }
        } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
          try (InputStream in = z.getInputStream(e)) { copy(in, dir.resolve(n), e.getTime()); }
        }
      }
    }
    // The directory is created even for an AAR with no res, R.txt or manifest, so the caller can
    // always resolve paths inside it.
    Files.createDirectories(dir);
    return dir;
  }

  static void copy(InputStream in, Path to, long time) throws IOException {
    Files.createDirectories(to.getParent());
    Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    // ZipEntry.getTime gives -1 when no time is stored. In that case the copy keeps the current
    // time; otherwise it takes the archive's timestamp.
    if (time > 0) to.toFile().setLastModified(time);
  }

  /** aapt2-only constructs that aapt v1 rejects, rewritten to aapt v1 equivalents. */
  static void fixRes(Path res) throws IOException {
    List<Path> xml = new ArrayList<>();
    // Every XML file under res is collected, both values files and layouts, menus and the like.
    try (var s = Files.walk(res)) { s.filter(p -> p.toString().endsWith(".xml")).forEach(xml::add); }
    Map<String, String> macros = new HashMap<>();
    Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    for (Path p : xml) {
      // Macros are gathered from every values* directory before any rewriting, so a reference
      // resolves whichever file defines the macro.
      if (!p.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = macro.matcher(Files.readString(p));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    for (Path p : xml) {
      String s = Files.readString(p), orig = s;
      boolean values = p.getParent().getFileName().toString().startsWith("values");
      if (values) {
        // <id name="x"/>  ->  <item type="id" name="x"/>
        s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // a format on a framework attr inside <declare-styleable> ("already defined" in aapt v1)
        s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
        // This covers the other attribute order of the same framework attr declaration.
        s = s.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
        // <dimen>30%</dimen>  ->  fraction-typed dimen item
        s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // Macro definitions are removed only after they have been collected in the first loop.
        s = s.replaceAll("\\s*<macro name=\"[^\"]+\">[^<]*</macro>", "");
      } else {
        // forward references to ids declared later in the same file
        s = s.replace("=\"@id/", "=\"@+id/");
      }
      if (!macros.isEmpty()) {
        // Up to five passes let a macro whose value names another macro resolve, to a depth of
        // five. An unknown name is replaced by itself, so the loop then runs all five passes and
        // leaves it in place. quoteReplacement keeps any $ or \ in a value literal.
        for (int i = 0; i < 5 && s.contains("@macro/"); i++)
          s = macroRef.matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
      }
      // A file is rewritten only when its text changed.
      if (!s.equals(orig)) Files.writeString(p, s);
    }
  }

  /**
   * Gives every resource type a fixed type id. The app's public.xml may pin types anywhere
   * (attr = 0x7f04 as aapt2 numbers them), but aapt v1 aborts with "First type is not attr!"
   * unless type 0x01 is attr or left empty -- and it stays empty only if no type is left for
   * aapt to place. So each type the app does not pin gets one dummy entry, pinned to a free
   * type id (alphabetical order, from 0x02; 0x01 only for attr, if the app does not pin it).
   */
  static Path typePins(List<Path> resDirs, Path out) throws IOException {
    Map<String, Integer> pinned = new TreeMap<>();
    // attr and id are always in the set, so each gets a pin unless the app pins it.
    Set<String> types = new TreeSet<>(List.of("attr", "id"));
    // Group 2 is the two hex digits after 0x7f. For id="0x7f040012" the type byte is 0x04.
    Pattern pub = Pattern.compile("<public\\s+type=\"(\\w+)\"[^>]*id=\"0x7f([0-9a-fA-F]{2})");
    Pattern tag = Pattern.compile("<([a-z][a-z-]*)\\s+(?:type=\"(\\w+)\"\\s+)?name=\"[^\"]+\"(?:\\s+type=\"(\\w+)\")?");
    for (Path res : resDirs) {
      try (var dirs = Files.list(res)) {
        for (Path d : (Iterable<Path>) dirs::iterator) {
          // Qualifiers are stripped: "drawable-v21" gives "drawable" and "values-night" gives
          // "values".
          String t = d.getFileName().toString().split("-")[0];
          if (!t.equals("values")) { types.add(t); continue; }
          try (var files = Files.list(d)) {
            for (Path f : (Iterable<Path>) files::iterator) {
              String x = Files.readString(f);
              Matcher m = tag.matcher(x);
              while (m.find()) {
                // The type comes from a type attribute before the name, then from one after it,
                // and otherwise from the tag. <item type="id" name="x"/> gives id and <color
                // name="c"> gives color. <declare-styleable> gives a tag that is not in the list,
                // so it is ignored.
                String k = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(1);
                if (k.equals("string-array") || k.equals("integer-array")) k = "array";
                if (List.of("string", "color", "dimen", "bool", "integer", "fraction", "drawable", "style", "attr",
                    "plurals", "array", "id", "anim", "animator", "interpolator", "layout", "menu", "mipmap", "raw",
                    "xml", "font", "transition").contains(k)) types.add(k);
              }
              // Pins are read only from the first directory, the app's res.
              if (res == resDirs.get(0)) {
                Matcher p = pub.matcher(x);
                while (p.find()) pinned.put(p.group(1), Integer.parseInt(p.group(2), 16));
              }
            }
          }
        }
      }
    }
    StringBuilder xml = new StringBuilder("<resources>\n");
    // used starts with the app's pinned type bytes, so free ids skip them.
    Set<Integer> used = new HashSet<>(pinned.values());
    int next = 2;
    for (String t : types) {
      if (pinned.containsKey(t)) continue;
      int id;
      if (t.equals("attr")) id = 1;
      else { while (used.contains(next)) next++; id = next++; }
      used.add(id);
      String n = "zz_type_pin_" + t;
      switch (t) {
        case "attr": xml.append("  <attr name=\"" + n + "\"/>\n"); break;
        case "style": xml.append("  <style name=\"" + n + "\"/>\n"); break;
        case "id": xml.append("  <item type=\"id\" name=\"" + n + "\"/>\n"); break;
        case "array": xml.append("  <array name=\"" + n + "\"/>\n"); break;
        case "plurals": xml.append("  <plurals name=\"" + n + "\"><item quantity=\"other\">x</item></plurals>\n"); break;
        case "string": xml.append("  <string name=\"" + n + "\">x</string>\n"); break;
        // Any type without a dedicated form gets an item whose value is @null.
        default: xml.append("  <item type=\"" + t + "\" name=\"" + n + "\">@null</item>\n");
      }
      // The pinned entry is entry 0 of its type: type byte 5 gives id 0x7f050000.
      xml.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>%n", t, n, id));
    }
    Path dir = out.resolve("type-pins/res");
    Files.createDirectories(dir.resolve("values"));
    Files.writeString(dir.resolve("values/type_pins.xml"), xml.append("</resources>\n"));
    return dir;
  }

  /**
   * The public resources of the android-all jar's android.R that API 29's framework-res.apk
   * lacks (android:lStar, @android:color/system_accent1_600, ...), declared with their real ids
   * in a package named "android" (aapt -x): passed as a second -I, aapt resolves them.
   */
  static Path frameworkExt(String aapt, String fw, String androidAll, Path out) throws Exception {
    Set<String> known = new HashSet<>();
    Process p = new ProcessBuilder(aapt, "dump", "resources", fw).redirectErrorStream(true).start();
    // known collects "type/name" keys, such as attr/colorAccent, only for spec lines that match
    // this pattern.
    Pattern spec = Pattern.compile("spec resource 0x01\\w+ android:(\\w+)/(\\S+): flags=0x4");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String l; (l = r.readLine()) != null; ) {
        if (!l.contains("spec resource")) continue;
        Matcher m = spec.matcher(l);
        if (m.find()) known.add(m.group(1) + "/" + m.group(2));
      }
    }
    // The dump's exit code is not checked. If the dump prints no matching lines, known stays empty
    // and every android.R field of the listed types is considered for declaration.
    p.waitFor();
    StringBuilder defs = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
    // Passing null as the parent loader makes android.R come only from the android-all jar, not
    // from the JDK running this tool.
    try (URLClassLoader cl = new URLClassLoader(new URL[] {Paths.get(androidAll).toUri().toURL()}, null)) {
      for (String type : List.of("attr", "id", "style", "string", "dimen", "color", "array", "drawable",
          "layout", "anim", "animator", "interpolator", "integer", "bool", "fraction", "transition", "raw", "xml", "mipmap", "plurals", "menu")) {
        Class<?> c;
        try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
        // flagged (not yet finalized) APIs carry staged ids of another type byte (0x01b7....): skip
        Map<Integer, Integer> typeBytes = new HashMap<>();
        for (Field f : c.getFields())
          if (f.getType() == int.class) typeBytes.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
        if (typeBytes.isEmpty()) continue;
        int typeByte = Collections.max(typeBytes.entrySet(), Map.Entry.comparingByValue()).getKey();
        for (Field f : c.getFields()) {
          if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
          if (((f.getInt(null) >> 16) & 0xff) != typeByte) continue;
          // Style fields use '_' where resource names use '.', so Theme_Material becomes
          // Theme.Material. Both spellings are checked against known.
          String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
          if (known.contains(type + "/" + name) || known.contains(type + "/" + f.getName())) continue;
          // The public line is appended before the definition. When a type has no value form, the
          // default branch cuts pub back to the start of that line, using lastIndexOf, so the
          // public entry is dropped too.
          pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, f.getInt(null)));
          switch (type) {
            case "attr": defs.append("  <attr name=\"").append(name).append("\"/>\n"); break;
            case "id": defs.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n"); break;
            case "style": defs.append("  <style name=\"").append(name).append("\" parent=\"\"/>\n"); break;
            case "string": defs.append("  <string name=\"").append(name).append("\"></string>\n"); break;
            case "dimen": defs.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
            case "integer": defs.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
            case "bool": defs.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
            case "array": defs.append("  <array name=\"").append(name).append("\"/>\n"); break;
            case "color": case "drawable": defs.append("  <" + type + " name=\"").append(name).append("\">#00000000</" + type + ">\n"); break;
            default: pub.setLength(pub.lastIndexOf("  <public")); // no simple value form: skip
          }
        }
      }
    }
    Path dir = out.resolve("framework-ext");
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("res/values/values.xml"), defs.append("</resources>\n"));
    Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
    Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n");
    Path apk = out.resolve("framework-ext.apk");
    // The extension APK is packaged by its own aapt run, which throws through run if aapt fails.
    run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString()));
    return apk;
  }

  static void run(List<String> cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    List<String> noise = new ArrayList<>();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String l; (l = r.readLine()) != null; ) {
        // expected warnings caused by the second "android" package (framework-ext.apk)
        if (l.contains("ResourceType W") || l.contains("Package not found for resource #0101")) continue;
        System.out.println(l);
      }
    }
    int rc = p.waitFor();
    // The exception message carries the exit code and the full command line.
    if (rc != 0) throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd));
  }

  static boolean hasFiles(Path d) throws IOException {
    // Returns true if any regular file exists at any depth below d; a tree of empty directories
    // gives false.
    try (var s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    // Paths in reverse order come deepest first, so each directory is already empty when it is
    // deleted. File.delete reports failure only by returning false, which is ignored here.
    try (var s = Files.walk(d)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
  }
}
