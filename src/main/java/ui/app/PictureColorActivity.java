/*
 * Lets the user touch a picked picture and reads the colour of the pixel under the finger. The
 * touch listener hands each touch point to pickColor, which maps it back through the image view's
 * matrix into bitmap coordinates. pickColor then paints the swatch and writes six-digit hex text,
 * which the copy button puts on the clipboard. Touches are ignored until onActivityResult has
 * decoded a picture into bitmap.
 */
package ui.app;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import app.main.R;

/** 图片取色: touch the picked picture; the colour under the finger shows as #RRGGBB with a swatch; copy. */
public class PictureColorActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ImageView img;
    public View swatch;
    public TextView textView;
    public MaterialButton button1;
    public MaterialButton button2;
    public Bitmap bitmap;
    public PictureColorHandler handler;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_color);
        toolbar = findViewById(R.id.toolbar);
        img = findViewById(R.id.img);
        swatch = findViewById(R.id.swatch);
        textView = findViewById(R.id.textView);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        PictureTools.toolbar(this, toolbar, R.string.pic_color);
        handler = new PictureColorHandler(this);
        button1.setOnClickListener(v -> PictureTools.pick(this, PictureTools.REQ_PICK, "image/*"));
        button2.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies whatever the text view holds at that moment, so before any touch it copies
            // the text the layout starts with.
            clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", textView.getText()));
            Toast.makeText(this, R.string.copy_ok, Toast.LENGTH_SHORT).show();
        });
        img.setOnTouchListener((v, event) -> {
            // Every event except ACTION_UP samples the colour, so a drag updates it continuously.
            // Returning true claims the whole gesture, so move events keep arriving.
            if (bitmap != null && event.getAction() != MotionEvent.ACTION_UP) pickColor(event.getX(), event.getY());
            return true;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = PictureTools.pickedPath(this, resultCode, data);
        if (requestCode == PictureTools.REQ_PICK && path != null) {
            bitmap = PictureTools.decode(path);
            img.setImageBitmap(bitmap);
        }
    }

    /** The colour of the bitmap pixel under the view point (x, y). */
    public void pickColor(float x, float y) {
        float[] point = {x, y};
        Matrix inverse = new Matrix();
        // The image matrix maps bitmap pixels to view coordinates, with the scaling and offset of
        // the scale type; its inverse takes the touch point back into the bitmap.
        img.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        // Clamping moves touches in the margins around the picture onto the nearest edge pixel.
        // For a 400-pixel-wide bitmap, a point mapped to x = -12 reads column 0, and x = 431 reads
        // column 399.
        int px = Math.max(0, Math.min(bitmap.getWidth() - 1, (int) point[0]));
        int py = Math.max(0, Math.min(bitmap.getHeight() - 1, (int) point[1]));
        int color = bitmap.getPixel(px, py);
        swatch.setBackgroundColor(color);
        // Masking drops alpha, so only RGB is printed: 0x80FF8000 becomes #FF8000, while the
        // swatch still gets the full colour with its alpha.
        textView.setText(String.format("#%06X", color & 0xFFFFFF));
    }
}
