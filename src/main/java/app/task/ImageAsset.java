/*
 * Describes an image by file name and pixel size, with a bitmap field that stays null until
 * assigned.
 */
package app.task;

import android.graphics.Bitmap;

public final class ImageAsset {
  public Bitmap bitmap;

  public final String name;
  public final int width;
  public final int height;

  public ImageAsset(String id, String fileName, int width, int height) {
    this.width = width;
    this.height = height;
    this.name = fileName;
  }
}
