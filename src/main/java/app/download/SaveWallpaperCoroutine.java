/*
 * Coroutine body that saves a bitmap as a timestamped PNG through AppUtils.saveBitmap, asks the
 * media scanner to index the saved file, and closes the shared AppUtils.loadingDialog. create
 * copies the captured view, bitmap and activity into each new instance, and invoke runs the body
 * at once. The loading dialog is dismissed whether or not the save returned a location, so the
 * caller must have set it before starting this coroutine.
 */
package app.download;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.main.R;
import app.utils.AppUtils;
import ui.app.MediaScanCallback;

public final class SaveWallpaperCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;
    public final FragmentActivity context;
    public final View view;

    public SaveWallpaperCoroutine(View view, Bitmap bitmap, FragmentActivity context, Continuation continuation) {
        super(2, continuation);
        this.view = view;
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveWallpaperCoroutine(this.view, this.bitmap, this.context, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SaveWallpaperCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppUtils.throwOnFailure(result);
        // The folder is the app name followed by a subfolder named 壁纸大全, with slashes at both
        // ends.
        String folder = "/" + this.context.getString(R.string.app_name) + "/壁纸大全/";
        // The name uses the date and the time to the millisecond, so two saves do not share a name.
        String fileName = "Image-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + ".png";
        String saveLocation = AppUtils.saveBitmap(this.bitmap, folder, fileName);
        // A null location means no path came back, so the scan is skipped; otherwise the path goes
        // to MediaScanCallback together with the literal 13.
        if (saveLocation != null) {
            MediaScannerConnection.scanFile(this.context, new String[]{saveLocation}, null, new MediaScanCallback(this.context, saveLocation, 13));
        }
        AppUtils.loadingDialog.dismiss();
        return Unit.INSTANCE;
    }
}
