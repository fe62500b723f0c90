/*
 * Sets a loaded wallpaper: when Glide delivers the bitmap, the image at the activity's saved URI
 * is deleted, the new bitmap is inserted into the media store under the title "wall", its URI is
 * saved on the activity, and a chooser opens for apps that accept the image.
 */
package ui.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.utils.AppUtils;
import app.main.R;

// 把图片存入媒体库并打开设置壁纸的选择器
public final class Wallpaper1SetCallback extends SimpleTarget
{
    public final Wallpaper1Activity.Recyclerview1Adapter adapter;

    public Wallpaper1SetCallback(Wallpaper1Activity.Recyclerview1Adapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onResourceReady(Object resource, Transition transition)
    {
        AppUtils.loadingDialog.dismiss();

        try
        {
            // Failures here are ignored so the insert below still runs; deleting the earlier copy
            // stops repeated sets from piling up images.
            adapter.activity.getContentResolver().delete(Wallpaper1Activity.getImageUri(adapter.activity), null, null);
        }
        catch (Exception e) {}

		String inserted = MediaStore.Images.Media.insertImage(
					adapter.activity.getContentResolver(),
					(Bitmap)resource, "wall", null);
		// insertImage gives null when the media store takes no picture (no storage permission,
		// for example): the save failure is shown and no chooser opens.
		if (inserted == null) {
			PictureTools.errorAlert(adapter.activity, R.string.save_failed);
			return;
		}
		Wallpaper1Activity.setImageUri(adapter.activity, Uri.parse(inserted));

        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // insertImage stores a JPEG, which matches the type declared here and in the mimeType
        // extra.
        intent.setDataAndType(Wallpaper1Activity.getImageUri(adapter.activity), "image/jpeg");
        intent.putExtra("mimeType", "image/jpeg");
        adapter.activity.startActivity(Intent.createChooser(intent, "设置壁纸"));
    }
}
