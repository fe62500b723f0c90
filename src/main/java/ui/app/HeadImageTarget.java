/*
 * Glide target that puts the loaded bitmap into the headImage view of the DayNewsActivity held by
 * the ResponseHandler. The handler's target must be that activity, or the cast fails.
 */
package ui.app;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Shows the day's head image (ResponseHandler type 2) on the DayNews screen. */
public final class HeadImageTarget extends CustomTarget<Bitmap> {
    public final ResponseHandler handler;

    public HeadImageTarget(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        ((DayNewsActivity) handler.target).headImage.setImageBitmap(resource);
    }

    /**
     * Nothing is released here, so the bitmap already set on the view stays in place.
     */
    @Override
    public void onLoadCleared(@Nullable android.graphics.drawable.Drawable placeholder) {
    }
}
