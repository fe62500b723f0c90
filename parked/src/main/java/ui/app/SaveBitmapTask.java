package ui.app;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import async.ScopeLauncher;
import app.download.SaveWallpaperCoroutine;
import loading.BitmapLoadCallback;
import app.loadstate.DispatchTask;
import request.RequestInfo;

/**
 * type 0 saves on a new plain thread through DispatchTask. Any other type saves in a coroutine on
 * the activity's lifecycle scope, which is cancelled when the activity is destroyed.
 */
public final class SaveBitmapTask extends BitmapLoadCallback {

    public final View view;
    public final FragmentActivity activity;
    public final int type;

    public SaveBitmapTask(FragmentActivity activity, View view,int i) {
        this.type = i;
        this.activity = activity;
        this.view = view;
    }

    public final void save(Bitmap bitmap) {
        switch (this.type) {
            case 0:
                new Thread(new DispatchTask(this, this.view, 10, bitmap)).start();
                return;
            default:
                ScopeLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new SaveWallpaperCoroutine(view, bitmap, activity, null), 3);
                return;
        }
    }

    @Override
    public final void onLoaded(Object obj, RequestInfo requestInfo) {
        switch (this.type) {
            case 0:
                // obj must be a Bitmap, or the cast throws before saving starts.
                save((Bitmap) obj);
                return;
            default:
                save((Bitmap) obj);
                return;
        }
    }
}
