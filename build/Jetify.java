/*
 * Rewrites the class files of a jar so that the type names they reference follow the prefix table
 * PACKAGES, and writes the results as a loose class folder. main builds one Remapper and runs
 * every .class entry of the jar in args[0] through ASM's ClassReader, ClassRemapper and
 * ClassWriter. It writes the bytes to the same relative path under args[1] and skips all other
 * entries, so they are not copied.
 */
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Points the served pull-to-refresh library's classes, built against the old support libraries,
 * at their androidx names (what a Gradle build's jetifier does), writing them into a class folder.
 * Usage: java -cp asm.jar:asm-commons.jar build/Jetify.java classes.jar outDir
 */
public class Jetify {
    /**
     * Keys are internal-name prefixes with slashes. Those ending in a slash cover a whole package;
     * the others name one class and also match its nested classes.
     */
    static final Map<String, String> PACKAGES = Map.of(
            "android/support/annotation/", "androidx/annotation/",
            "android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout",
            "android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout",
            "android/support/v4/app/", "androidx/fragment/app/",
            "android/support/v4/content/", "androidx/core/content/",
            "android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager",
            "android/support/v4/view/", "androidx/core/view/",
            "android/support/v4/widget/", "androidx/core/widget/",
            "android/support/v7/widget/", "androidx/recyclerview/widget/");

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Several keys can match, and Map.of has no fixed order, so the longest key wins.
                // For example, android/support/v4/view/ViewPager$Foo matches both view keys and
                // becomes androidx/viewpager/widget/ViewPager$Foo, while
                // android/support/v4/view/ViewCompat becomes androidx/core/view/ViewCompat. A name
                // with no match is returned unchanged.
                return PACKAGES.entrySet().stream().filter(e -> name.startsWith(e.getKey()))
                        .max((a, b) -> a.getKey().length() - b.getKey().length())
                        .map(e -> e.getValue() + name.substring(e.getKey().length())).orElse(name);
            }
        };
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (!entry.getName().endsWith(".class")) {
                    continue;
                }
                // With flags 0, ASM neither recomputes max stack nor frames, so it never needs the
                // class hierarchy. The existing frames pass through with their types remapped.
                ClassWriter writer = new ClassWriter(0);
                // ZipInputStream reads only up to the end of the current entry, so this yields
                // just this class's bytes.
                new ClassReader(zip.readAllBytes()).accept(new ClassRemapper(writer, remapper), 0);
                Path out = Path.of(args[1], entry.getName());
                // Creates the package folders; this does nothing when they already exist.
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
