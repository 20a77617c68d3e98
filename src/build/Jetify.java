/*
 * Rewrites class references inside a jar. Each .class entry goes through ASM's ClassRemapper,
 * whose remapper swaps a leading package prefix taken from MAP, and every other entry is copied
 * byte for byte. The new jar is built in memory and written to the second argument only after the
 * whole input has been read.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step: rewrites the Android support-library class names in a library jar to their AndroidX names
 * (what Android's Jetifier does), for the libraries the app uses that were built on the support library
 * (material-dialogs 0.8.6.2 and its progress bar). Usage: java -cp asm.jar:asm-commons.jar src/build/Jetify.java IN.jar OUT.jar
 */
public class Jetify {

    /**
     * Prefixes are tried in order and the first match wins, so a longer prefix must come before
     * any shorter prefix it starts with: android/support/v7/widget/AppCompatButton becomes
     * androidx/appcompat/widget/AppCompatButton, while android/support/v7/widget/RecyclerView
     * falls through to androidx/recyclerview/widget/RecyclerView.
     */
    static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/content/res/", "androidx/core/content/res/"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/graphics/drawable/", "androidx/core/graphics/drawable/"},
            {"android/support/v4/view/animation/", "androidx/core/view/animation/"},
            {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
            {"android/support/v7/widget/AppCompat", "androidx/appcompat/widget/AppCompat"},
            {"android/support/v7/text/", "androidx/appcompat/text/"},
            {"android/support/v7/widget/", "androidx/recyclerview/widget/"},
    };

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    if (name.startsWith(m[0])) {
                        return m[1] + name.substring(m[0].length());
                    }
                }
                // Names that match no prefix, including every class outside the support packages,
                // come back unchanged.
                return name;
            }
        };
        Path out = Paths.get(args[1]);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(Paths.get(args[0])));
             ZipOutputStream zip = new ZipOutputStream(buffer)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = readAll(in);
                if (e.getName().endsWith(".class")) {
                    // With flags 0, ASM copies stack sizes and frames as it read them rather than
                    // recomputing them.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // The new entry carries only the name, so the input entry's timestamps and other
                // fields are not copied.
                zip.putNextEntry(new ZipEntry(e.getName()));
                zip.write(bytes);
                zip.closeEntry();
            }
        }
        // This runs after the try block, when closing the ZipOutputStream has finished the archive
        // in buffer.
        Files.write(out, buffer.toByteArray());
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            b.write(chunk, 0, n);
        }
        return b.toByteArray();
    }
}
