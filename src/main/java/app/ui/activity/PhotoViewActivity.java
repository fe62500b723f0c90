/*
 * Displays a remote picture and turns each of the two buttons into a bitmap load followed by a
 * coroutine. Both paths show a loading dialog and have Glide decode the URL to a Bitmap. They then
 * pass it to ImageSaveCallback, whose code picks which of the two final methods receives the
 * bitmap. Each of those methods launches a coroutine in the activity's lifecycle scope.
 */
package app.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bumptech.glide.Glide;

import app.download.CommonUtils;
import app.main.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Shows one picture of the wallpaper feed (extra "img") with a save and a share button.
 */
public class PhotoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        // A missing extra leaves img null, and both the display and the button listeners then
        // receive null.
        String img = getIntent().getStringExtra("img");
        ImageView image = findViewById(R.id.image);
        Glide.with(this).load(img).into(image);
        // The save button gets listener code 0 and share gets 1. These are separate from the
        // callback codes, where onSave passes 1 and onShare 0.
        findViewById(R.id.save).setOnClickListener(new PhotoViewClickListener(this, img, 0));
        findViewById(R.id.share).setOnClickListener(new PhotoViewClickListener(this, img, 1));
    }

    // 保存: loads the picture, then saveImageToGallery.
    public static void onSave(PhotoViewActivity activity, String url, View view) {
        CommonUtils.showLoadingDialog(activity);
        Glide.with(activity).asBitmap().load(url).into(new ImageSaveCallback(activity, 1));
    }

    // 分享: loads the picture, then saveBitmapShare.
    public static void onShare(PhotoViewActivity activity, String url, View view) {
        CommonUtils.showLoadingDialog(activity);
        Glide.with(activity).asBitmap().load(url).into(new ImageSaveCallback(activity, 0));
    }

    public final void saveImageToGallery(Bitmap bitmap) {
        // lifecycleScope cancels the coroutine when the activity is destroyed. With an empty
        // context, the coroutine runs on that scope's main dispatcher.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveImageCoroutine(this, bitmap, null));
    }

    public final void saveBitmapShare(Bitmap bitmap) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PhotoSaveCoroutine(this, bitmap, null));
    }
}
