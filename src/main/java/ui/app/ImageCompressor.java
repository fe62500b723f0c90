package ui.app;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import image.BitmapDecoder;

/**
 * Writes a scaled, re-encoded copy of an image file under a cache directory and returns the
 * resulting file.
 */
public final class ImageCompressor {

	public final Context context;

	/**
	 * Max destination width.
	 */
    public float maxWidth = 720.0f;

	/**
	 * Max destination height.
	 */
    public float maxHeight = 960.0f;

	/**
	 * Format of the compressed image.
	 */
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

	/**
	 * Bitmap configuration used when decoding the source image.
	 */
    public final Bitmap.Config config = Bitmap.Config.ARGB_8888;

	/**
	 * Quality of the destination.
	 */
    public int quality = 80;

    /**
     * Destination path for the compressed file
     */
    public String destinationDir;

    /**
     * Destination filename.
     */
    public String fileName;

    public ImageCompressor(Context context) {
        this.context = context;
        this.destinationDir = context.getCacheDir().getPath() + File.separator + "CompressHelper";
    }

    /**
     * This will compress a single file returning the compressed file. If no file name is set,
     * the name of the source file without its extension is used.
     *
     * @param file the source image
     */
    public final File compress(File file) {
        // Uri of the source file
		Uri uri = Uri.fromFile(file);

        // create variables
        Bitmap.CompressFormat       format          = compressFormat;
		Bitmap.Config               config          = this.config;
        int                         quality         = this.quality;
		float                       maxWidth        = this.maxWidth;
		float                       maxHeight       = this.maxHeight;
		String                      destinationDir  = this.destinationDir;
		String                      fileName        = this.fileName;

        // generate destination file
        File destinationFile;
		// The extension is the lowercased format name: JPEG gives "jpeg", PNG gives "png".
		String extension = format.name().toLowerCase();
		destinationFile = new File(destinationDir);
		if (!destinationFile.exists()) destinationFile.mkdirs();
		String prefix = null;
		prefix = TextUtils.isEmpty(prefix)? "" : prefix;

		// A name is derived only when fileName is unset. A set fileName is used as is, and an
		// existing file of that name is overwritten.
		if (TextUtils.isEmpty(fileName))
		{
			String fname = null;
			StringBuilder fnamePre = new StringBuilder(prefix);

			if (uri.getScheme().equals("content"))
			{
				Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
				try
				{
					if (cursor != null && cursor.moveToFirst())
					{
						fname = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
				finally
				{
					if (cursor != null)
					{
						cursor.close();
					}
				}
			}

			// Falls back to the last segment of the URI path, e.g. "/sdcard/DCIM/a.photo.jpg"
			// gives "a.photo.jpg".
			if (fname == null)
			{
				fname = uri.getPath();
				int cut = fname.lastIndexOf(File.separator);
				if (cut != -1)
				{
					fname = fname.substring(cut + 1);
				}
			}

			// Only the last extension is cut, so "a.photo.jpg" becomes "a.photo"; a name without a
			// dot stays whole.
			int dot = fname.lastIndexOf(".");
			if (dot != -1)
			{
				fname = fname.substring(0, dot);
			}

			fileName = fnamePre.append(fname).toString();
		}
		String fullPath = destinationFile.getAbsolutePath() + File.separator + fileName + "." + extension;

		FileOutputStream out = null;
        try
        {
            // The destination is opened and truncated before decoding. When the decoder returns
            // null, nothing is written and an empty file remains.
            out = new FileOutputStream(fullPath);

			// write the compressed bitmap at the destination specified by destinationFile.
			Bitmap tempBmp = BitmapDecoder.decodeScaledBitmap(context, uri, maxWidth, maxHeight, config);
			if (tempBmp != null)
			{
				// Quality runs 0 to 100 and has no effect for lossless PNG.
				tempBmp.compress(format, quality, out);
			}
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (out != null)
            {
                try
                {
					out.close();
                }
                catch (IOException e)
                {
                    // do nothing
                }
            }
        }
        // The File is built from the path whether or not writing succeeded, so it may be missing
        // or empty.
        return new File(fullPath);
    }



}
