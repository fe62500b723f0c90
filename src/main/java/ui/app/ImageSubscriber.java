/*
 * Collects the image Uris emitted by an RxJava stream and, once the stream completes, sends them
 * all in one multi-item share intent to a fixed external component. The activity's loading view is
 * shown on subscribe and hidden on either completion or error.
 */
package ui.app;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ImageSubscriber implements Observer {
    public final PictureNineActivity activity;
    public final ArrayList<Uri> list;

    public ImageSubscriber(PictureNineActivity activity, ArrayList<Uri> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void onSubscribe(Disposable subscription) {
        PictureNineActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onNext(Object o) {
        // Each emitted item must be a Uri; any other type throws ClassCastException here.
        Uri uri = (Uri) o;
        list.add(uri);
    }

    @Override
    public final void onError(Throwable e) {
        // On error no intent is sent, and any Uris already added stay in the list.
        PictureNineActivity.getLoadingView(activity).setVisibility(View.GONE);
    }

    @Override
    public final void onComplete() {
        PictureNineActivity.getLoadingView(activity).setVisibility(View.GONE);
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the receiving app read the content Uris passed under the stream extra.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/jpeg");
        intent.setComponent(
                new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setType("image/*");
        intent.putExtra("Kdescription", "");
        intent.putExtra(Intent.EXTRA_STREAM, list);
        activity.startActivity(intent);
    }
}
