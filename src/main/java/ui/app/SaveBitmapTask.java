/*
 * Receives a bitmap from a Glide load and saves it. onResourceReady calls save for both types.
 * Type 0 starts a new thread running a DispatchTask given this task, the view, 10 and the bitmap.
 * Any other type launches SaveWallpaperCoroutine in the activity's lifecycle scope.
 */
package ui.app;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.download.SaveWallpaperCoroutine;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.loadstate.DispatchTask;

public final class SaveBitmapTask extends SimpleTarget<Bitmap> {

    public final View view;
    /**
     * MediaScanCallback2 casts this to DeWatermarkActivity when it finishes a type 0 save.
     */
    public final FragmentActivity activity;
    public final int type;

    public SaveBitmapTask(FragmentActivity activity, View view, int type) {
        this.type = type;
        this.activity = activity;
        this.view = view;
    }

    public final void save(Bitmap bitmap) {
        switch (this.type) {
            case 0:
                new Thread(new DispatchTask(this, this.view, 10, bitmap)).start();
                return;
            default:
                // EmptyCoroutineContext adds nothing, so the coroutine runs on the lifecycle
                // scope's own dispatcher and is cancelled when the lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveWallpaperCoroutine(view, bitmap, activity, null));
                return;
        }
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        switch (this.type) {
            case 0:
                save(resource);
                return;
            default:
                save(resource);
                return;
        }
    }
}
