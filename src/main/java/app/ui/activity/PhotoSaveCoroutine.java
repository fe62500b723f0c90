/*
 * Runs as a Kotlin coroutine body that saves a bitmap to a new JPEG in the activity's external
 * cache and hands it to CommonUtils.shareFile. create builds a fresh copy bound to a new
 * continuation, and invoke creates one and runs invokeSuspend straight through. invokeSuspend
 * writes, flushes, shares, dismisses CommonUtils.loadDialog and closes the stream. It has no
 * suspension point, so each run finishes within one call.
 */
package app.ui.activity;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.download.CommonUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PhotoSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PhotoViewActivity activity;

    public final Bitmap bitmap;

    public PhotoSaveCoroutine(PhotoViewActivity photoViewActivity, Bitmap bitmap, Continuation continuation) {
        // The arity 2 given to SuspendLambda matches the two arguments of Function2, the scope and
        // the continuation.
        super(2, continuation);
        this.activity = photoViewActivity;
        this.bitmap = bitmap;
    }

    // Writes the bitmap as a JPEG into the cache "share" folder, then shares it and closes the loading dialog.
    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Rethrows if the resumed result is a failure; invoke passes Unit, which goes through.
            ResultKt.throwOnFailure(obj);
            // The name is the date and the time to the millisecond, so two saves do not share a file.
            File file = new File(this.activity.getExternalCacheDir() + "/share/", new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + ".jpg");
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            file.delete();
            OutputStream newOutputStream = new FileOutputStream(file);
            try {
                this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, newOutputStream);
                newOutputStream.flush();
                // Sharing comes after flush, so the shared file already holds all the compressed
                // bytes written through this stream.
                CommonUtils.shareFile(this.activity, file);
                CommonUtils.loadDialog.dismiss();
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(newOutputStream, th);
                }
            }
            CloseableKt.closeFinally(newOutputStream, null);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            // Whatever was thrown, checked or not, leaves the method unchanged through
            // sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PhotoSaveCoroutine(this.activity, this.bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PhotoSaveCoroutine photoSaveCoroutine = (PhotoSaveCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        photoSaveCoroutine.invokeSuspend(unit);
        return unit;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
