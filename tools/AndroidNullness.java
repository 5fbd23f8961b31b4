import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step (tools/android-prep.sh): the SDK's android.jar types findViewById as a platform type
 * in Kotlin, while Robolectric's android-all, which the app compiles against, marks it @Nullable.
 * This copies the framework classes that declare findViewById into the class output without that
 * mark on findViewById alone (their nested classes along, unchanged, since Kotlin looks for them
 * beside their outer class); every other method keeps its nullability.
 * Arguments: the android-all jar, the class output folder.
 */
public class AndroidNullness {
    public static void main(String[] args) throws Exception {
        try (ZipFile jar = new ZipFile(args[0])) {
            for (String type : new String[] {"android/view/View", "android/view/Window", "android/app/Activity", "android/app/Dialog"}) {
                ClassReader reader = new ClassReader(jar.getInputStream(jar.getEntry(type + ".class")));
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                        MethodVisitor method = super.visitMethod(access, name, descriptor, signature, exceptions);
                        return !name.equals("findViewById") ? method : new MethodVisitor(Opcodes.ASM9, method) {
                            @Override
                            public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                                return annotation.equals("Landroid/annotation/Nullable;") ? null : super.visitAnnotation(annotation, visible);
                            }
                        };
                    }
                }, 0);
                write(args[1], type + ".class", writer.toByteArray());
                for (ZipEntry nested : Collections.list(jar.entries())) {
                    if (nested.getName().startsWith(type + "$")) {
                        write(args[1], nested.getName(), jar.getInputStream(nested).readAllBytes());
                    }
                }
            }
        }
    }

    private static void write(String folder, String name, byte[] bytes) throws Exception {
        Path out = Paths.get(folder, name);
        Files.createDirectories(out.getParent());
        Files.write(out, bytes);
    }
}
