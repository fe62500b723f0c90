/*
 * Coroutine body with no suspension points; invoke copies the task through create and runs the
 * extraction to completion. Entries stream one at a time from a ZipInputStream. Each entry is kept
 * only if its canonical path lies under destDir, and the input stream is closed in finally on
 * every path.
 */
package app.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that unpacks every entry of the archive at zipPath into destDir. An error stops
 * the extraction and is thrown to the caller, so a partial extraction is not taken for a full one.
 */
public final class ZipExtractTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String zipPath;
    public final String destDir;

    @Override
    public final Object invoke(Object object, Object object2) {
        ZipExtractTask zipExtractTask = (ZipExtractTask) create((CoroutineScope) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        zipExtractTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);

        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(new FileInputStream(this.zipPath));
            // Canonicalised later by isInside, so a trailing separator or relative parts in
            // destDir do not affect the check.
            File baseDir = new File(destDir + File.separator);
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // The entry name is appended raw, e.g. destDir "/data/out" and name "a/b.txt" give
                // "/data/out/a/b.txt".
                String entryPath = new StringBuilder(destDir)
                        .append(File.separator)
                        .append(zipEntry.getName())
                        .toString();
                // An entry that resolves outside destDir, e.g. "../x.txt" giving "/data/x.txt", is
                // skipped without error.
                if (!isInside(baseDir, new File(entryPath))) {
                    continue;
                }
                // Directory entries only create folders; the result of mkdirs is not checked.
                if (zipEntry.isDirectory()) {
                    File file = new File(entryPath);
                    file.mkdirs();
                    continue;
                }

                File file = new File(entryPath);
                File parentDir = file.getParentFile();
                // Needed when a file entry comes before its folder's entry. getParentFile is
                // non-null here because the path always contains destDir and a separator.
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }

                // The file is closed even when a read or write below throws.
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    // Copies in 2048-byte chunks; read returns -1 at the end of the current entry,
                    // not the whole archive.
                    byte[] buffer = new byte[2048];
                    int bytesRead = zipInputStream.read(buffer, 0, 2048);
                    while (bytesRead != -1) {
                        fileOutputStream.write(buffer, 0, bytesRead);
                        bytesRead = zipInputStream.read(buffer, 0, 2048);
                    }
                }
            }
        } catch (IOException exception) {
            // invokeSuspend declares no checked exceptions, so IOException, including canonical
            // path errors from isInside, is rethrown unchecked.
            throw new UncheckedIOException(exception);
        } finally {
            // A failed close is only printed, so it does not replace an exception already thrown
            // or undo a finished extraction.
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Appending a separator to the base prevents prefix matches on siblings: "/data/out2/x" does
     * not start with "/data/out/". The second clause accepts the base folder itself, since
     * "/data/out" plus a separator equals the base.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return filePath.startsWith(basePath) || (filePath + File.separator).equals(basePath);
    }

    public ZipExtractTask(String zipPath, String destDir, Continuation continuation) {
        // Arity 2 matches the two arguments, scope and continuation, that invoke receives.
        super(2, continuation);
        this.zipPath = zipPath;
        this.destDir = destDir;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ZipExtractTask(this.zipPath, this.destDir, continuation);
    }
}
