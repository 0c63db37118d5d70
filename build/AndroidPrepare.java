/*
 * Runs once per build and leaves classes, the linked resource package, R sources and the
 * Robolectric config under the target directory. main works in a fixed order: it splits the
 * arguments, unpacks every AAR, runs aapt, derives R2 and writes the config. Two collections link
 * these steps. unpack fills resDirs and returns the packages that go into packages, and both are
 * read when the aapt command is built. Unpacking must therefore finish before aapt runs, and aapt
 * must finish before R2 is derived, because that step reads the R.java files aapt writes.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin in generate-sources (Maven puts no AAR on a class path):
 * unpacks each AAR's classes.jar and libs/*.jar into target/classes (test AARs into
 * target/test-classes), then links src/main/res, stubs/res and the AARs' res with Debian's aapt
 * into target/resources.ap_ and R.java, copies R to R2 where the code binds R2, and writes the
 * test_config.properties through which Robolectric finds manifest and resources.
 * Arguments: target dir, AAR class path, test AAR class path, framework-res.apk, R packages, R2 packages.
 */
public class AndroidPrepare {

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        // The working directory; src/main and stubs are resolved against it.
        Path base = Paths.get("").toAbsolutePath();
        List<String> aars = split(args[1]);
        List<String> testAars = split(args[2]);
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        List<String> resDirs = new ArrayList<>();
        // The app's own resources come first, so aapt's left-to-right precedence lets them win
        // over stubs and AAR resources.
        resDirs.add(base.resolve("src/main/res").toString());
        if (Files.isDirectory(base.resolve("stubs/res"))) resDirs.add(base.resolve("stubs/res").toString());
        // Insertion order is kept and duplicates are dropped when an AAR repeats a package given
        // on the command line.
        Set<String> packages = new LinkedHashSet<>(split(args[4]));
        // Class path entries that are plain jars are dropped here, because only AARs need
        // unpacking.
        aars.removeIf(a -> !a.endsWith(".aar"));
        testAars.removeIf(a -> !a.endsWith(".aar"));
        for (String aar : aars) {
            String pkg = unpack(Paths.get(aar), classes, target.resolve("aars"), resDirs);
            if (pkg != null) packages.add(pkg);
        }
        // Test AARs get no resource root, so only their classes are copied, and no package or
        // resource folder is collected.
        for (String aar : testAars) unpack(Paths.get(aar), testClasses, null, null);

        Path gen = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", args[3]));
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        packages.remove("com.telnevan.meschool");
        // When the set is empty, an empty argument is passed.
        cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
        Files.createDirectories(gen);
        cmd.add("-J"); cmd.add(gen.toString());
        cmd.add("-F"); cmd.add(apk.toString());
        // inheritIO sends aapt's output to the build log; a non-zero exit stops the build and
        // shows the full command.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // Each package listed here must also be one aapt generated R.java for; otherwise
        // readAllBytes throws.
        for (String pkg : split(args[5])) {
            Path dir = gen.resolve(pkg.replace('.', '/'));
            String r = new String(Files.readAllBytes(dir.resolve("R.java")), "UTF-8");
            // The trailing space in "class R " keeps nested classes unchanged, so only the outer
            // class and its constructor are renamed.
            Files.write(dir.resolve("R2.java"), r.replaceFirst("public final class R ", "public final class R2 ")
                    .replaceAll("private R\\(\\)", "private R2()").getBytes("UTF-8"));
        }

        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Absolute paths make the config independent of the directory the tests run from.
        Files.write(config, ("android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=com.telnevan.meschool\n").getBytes("UTF-8"));
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        // Entries are trimmed, and unresolved Maven placeholders are skipped. On ':' systems,
        // "a.aar: :${x}" gives [a.aar], and an empty string gives an empty list.
        for (String part : s.split(File.pathSeparator)) if (!part.trim().isEmpty() && !part.startsWith("${")) out.add(part.trim());
        return out;
    }

    /** Unpacks one AAR; returns its package when it has resources, which then go to resDirs. */
    static String unpack(Path aar, Path classes, Path resRoot, List<String> resDirs) throws IOException {
        String pkg = null;
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path resOut = resRoot == null ? null : resRoot.resolve(name);
        boolean hasRes = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                String n = entry.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream in = new ZipInputStream(zip.getInputStream(entry))) {
                        for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                            // META-INF entries are skipped. A class file that appears in several
                            // jars ends up as the copy from the jar read last.
                            if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                            Path out = classes.resolve(c.getName());
                            Files.createDirectories(out.getParent());
                            // Copying from a ZipInputStream reads only the current entry.
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } else if (n.equals("AndroidManifest.xml")) {
                    String xml = new String(readAll(zip.getInputStream(entry)), "UTF-8");
                    // The first package attribute in the plain-text manifest is taken.
                    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(xml);
                    if (m.find()) pkg = m.group(1);
                } else if (resOut != null && n.startsWith("res/") && !entry.isDirectory()) {
                    hasRes = true;
                    Path out = resOut.resolve(n);
                    Files.createDirectories(out.getParent());
                    Files.copy(zip.getInputStream(entry), out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // An AAR without res/ entries yields null even when its manifest names a package, so it
        // adds no R package.
        if (!hasRes) return null;
        // Zip entry names keep their res/ prefix, so the folder for aapt is resOut/res.
        resDirs.add(resOut.resolve("res").toString());
        return pkg;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // The loop stops at end of stream (-1), and also at a read of 0.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
