/*
 * Receives a bitmap loaded by Glide and does one of three things with it, chosen by a fixed
 * position. Positions 0 and 1 pass the bitmap to PhotoViewActivity for sharing or saving. Any
 * other position inserts the bitmap into the media store and opens a chooser so another app can
 * use it as a wallpaper.
 */
package app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.utils.AppUtils;

/**
 * The activity is kept as a FragmentActivity, but positions 0 and 1 cast it to PhotoViewActivity,
 * so those positions require that exact activity type.
 */
public final class ImageSaveCallback extends SimpleTarget {
   public final FragmentActivity activity;
   
   public final int position;
   
   public ImageSaveCallback(FragmentActivity activity,int position) {
      this.position=position;
      this.activity=activity;
   }
   
   // Position 0 shares the bitmap, 1 saves it to the gallery, any other sets it as wallpaper.
   public final void handleBitmap(Bitmap bitmap) {
      FragmentActivity fragmentActivity=this.activity;
      switch(position) {
         case 0:
            ((PhotoViewActivity) fragmentActivity).saveBitmapShare(bitmap);
            return;
         case 1:
            ((PhotoViewActivity) fragmentActivity).saveImageToGallery(bitmap);
            return;
         default:
            break;
      }
      // Only the wallpaper branch dismisses the shared loading dialog here; the two
      // PhotoViewActivity branches return before reaching this line.
      AppUtils.loadingDialog.dismiss();
      Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(fragmentActivity.getContentResolver(), bitmap, "wall", null));
      // ACTION_ATTACH_DATA with an image URI and type lets the chooser list apps that can take the
      // picture, such as a wallpaper setter.
      Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      intent.setDataAndType(uri, "image/jpeg");
      intent.putExtra("mimeType", "image/jpeg");
      fragmentActivity.startActivity(Intent.createChooser(intent, "设置壁纸"));
   }

   @Override
   public final void onResourceReady(Object resource, Transition transition) {
      // Glide calls this once the load finishes; the cast assumes the request was built to load a
      // Bitmap.
      handleBitmap((Bitmap) resource);
   }
}
