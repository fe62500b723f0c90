/*
 * Lets the user pick an image, type a text, choose a color and a seekbar value, then hands these
 * to a SaveBitmapThread that writes a result into a folder under external storage. The picked file
 * sets imgPath and bitmap, and the output path is built from imgPath. So an image must be chosen
 * before conversion, which the button2 handler enforces. The worker thread reports back through
 * the handler. Static accessors at the end expose private state (output file, media scanner,
 * finish flag) to helper classes such as the handler.
 */
package ui.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.flask.colorpicker.ColorPickerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import app.ui.alerter.ErrorDialog;
import imaging.BitmapDecoder;
import renderer.WheelRenderer;
import com.gyf.immersionbar.ImmersionBar;
import app.utils.AppUtils;
import ztku.cc.databinding.ActivityPictureTextBinding;
import ztku.cc.ui.app.utils.ColorPickerDialog;
import ztku.cc.ui.app.utils.MediaScanner;
import app.main.R;

public class PictureTextActivity extends AppCompatActivity {
	
	ActivityPictureTextBinding binding;
	MaterialButton button1;
	MaterialButton button2;
	ImageView img;
	ViewGroup root;
	DiscreteSeekBar seekbar1;
	TextInputEditText textInputEditText;
	TextInputLayout textInputLayout;
	Toolbar toolbar;
	MaterialCardView ys;
	MaterialCardView ys1;
	/**
	 * Current text color, black until the user confirms a pick. It also seeds the picker dialog's
	 * initial color and is passed to the worker thread.
	 */
	private int color = Color.BLACK;
	/**
	 * Source file of the picked image. Its name becomes the output file name, so it must be set
	 * before getOutputFile runs.
	 */
	private File imgPath;
	private SaveBitmapThread convertThread;
	public final int REQ_CD_IMAGE = 101;
	private MediaScanner mediaScanner;
	private Intent image = new Intent(Intent.ACTION_GET_CONTENT);
	/**
	 * Stays null until an image is decoded in onActivityResult; the convert button checks it to
	 * decide whether to start the thread.
	 */
	private Bitmap bitmap = null;
	private String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Set only through markFinished.
	 */
	private boolean isFinish = false;
	@SuppressLint("HandlerLeak")
	private Handler handler = new PictureResultHandler(this, 1);
	/**
	 * Stores the confirmed color and previews it on the ys1 card. The next dialog then opens at
	 * this color, because showColorPickerDialog passes activity.color as the initial value.
	 */
	private static void onColorPicked(DialogInterface dialog, int selectedColor, Integer[] allColors, PictureTextActivity activity) {
		activity.color = selectedColor;
		activity.ys1.setCardBackgroundColor(selectedColor);
	}
	public static void onColorPickerCancel(DialogInterface dialog, int which) {}
	/**
	 * Only the positive button changes state; live color changes and the negative button do
	 * nothing. The alpha slider is disabled, so only opaque choices are offered.
	 */
	private static void showColorPickerDialog(View v, PictureTextActivity activity) {
		ColorPickerDialog colorPicker = new ColorPickerDialog(v.getContext());
		String title = activity.getString(R.string.picker_title);
		MaterialAlertDialogBuilder builder = colorPicker.builder;
		builder.setTitle(title);
		colorPicker.initialColor(activity.color);
		WheelRenderer renderer = com.flask.colorpicker.builder.ColorWheelRendererBuilder.getRenderer(1);
		ColorPickerView pickerView = colorPicker.colorPickerView;
		pickerView.setRenderer(renderer);
		pickerView.setDensity(12);
		colorPicker.setOnColorChangedListener(selectedColor -> {});
		colorPicker.setPositiveButton(activity.getString(R.string.picker_ok), (dialog, selectedColor, allColors) -> onColorPicked(dialog, selectedColor, allColors, activity));
		builder.setNegativeButton(activity.getString(R.string.picker_cancel), (dialog, which) -> onColorPickerCancel(dialog, which));
		colorPicker.colorEditEnabled = true;
		colorPicker.alphaSliderEnabled = false;
		pickerView.setColorEditTextColor(activity.getResources().getColor(R.color.dialog_button_text));
		colorPicker.build().show();
	}
	
	@Override
	public void onActivityResult(int _reqCode, int _resultCode, Intent _data) {
		super.onActivityResult(_reqCode, _resultCode, _data);
		switch (_reqCode) {
			case REQ_CD_IMAGE:
			// A cancelled picker leaves the previous image, path and bitmap untouched.
			if (_resultCode == Activity.RESULT_OK) {
				ArrayList<String> _filePath = new ArrayList<>();
				if (_data != null) {
					if (_data.getClipData() != null) {
						// the helper returns the index of the next clip item
						for (int _index = 0; _index < _data.getClipData().getItemCount(); ) {
							ClipData.Item _item = _data.getClipData().getItemAt(_index);
							_index = app.utils.Helpers.addClipPath(_item, getApplicationContext(), _filePath, _index, 1);
						}
					}
					else {
						app.utils.Helpers.addPickedPath(_data, getApplicationContext(), _filePath);
					}
					// Animates the layout change before the image view is made visible.
					app.utils.Helpers.beginDelayedTransition(root);
					img.setVisibility(View.VISIBLE);
					// Only the first collected path is used, although the picker allows multiple
					// selection.
					imgPath = new File(_filePath.get(0));
					bitmap = BitmapDecoder.decode(_filePath.get(0));
					img.setImageBitmap(bitmap);
				}
			}
			break;
			default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		binding = ActivityPictureTextBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		root = binding.root;
		toolbar = binding.toolbar;
		ys = binding.ys;
		ys1 = binding.ys1;
		img = binding.img;
		seekbar1 = binding.seekbar1;
		button1 = binding.button1;
		button2 = binding.button2;
		textInputLayout = binding.textInputLayout;
		textInputEditText = binding.textInputEditText;
		ImmersionBar barHelper = ImmersionBar.with(this);
		barHelper.transparentStatusBar();
		barHelper.statusBarColor(R.color.systembar_status);
		barHelper.navigationBarColor(R.color.systembar_navigation);
		barHelper.autoDarkModeEnable(true);
		barHelper.init();
		toolbar.setTitle(getString(R.string.picture_text_title));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationOnClickListener(v -> onBackPressed());
		image.setType("image/*");
		image.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		// The intent was set up above for any image type with multiple selection allowed.
		button1.setOnClickListener(v -> startActivityForResult(image, REQ_CD_IMAGE));
		button2.setOnClickListener(view -> {
			// Checks run in order: an empty text shows a field error first, and a missing image is
			// reported only once text is present.
			if (TextUtils.isEmpty(textInputEditText.getText())) {
				textInputLayout.setError(getString(R.string.text_empty));
				textInputLayout.setErrorEnabled(true);
			}
			else if (bitmap == null) {
				ErrorDialog errorDialog = com.tapadoo.alerter.Alerter.create(this);
				errorDialog.setTitle(R.string.error_title);
				errorDialog.setMessage(R.string.no_picture);
				errorDialog.setColor(getResources().getColor(R.color.alert_error));
				errorDialog.show();
			}
			else {
				// The text, color and seekbar progress are read once at click time. Later edits do
				// not affect a running conversion.
				AppUtils.hideKeyboardAndShowLoading(this);
				File outputFile = getOutputFile();
				convertThread = new SaveBitmapThread(handler, imgPath, outputFile, color, textInputEditText.getText().toString(), seekbar1.getProgress());
				convertThread.start();
			}
		});
		ys.setOnClickListener(view -> showColorPickerDialog(view, this));
		textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 20));
	}
	
	private File getOutputFile() {
		// Destination is a fixed subfolder inside a folder named after the app, under the external
		// storage root.
		File destPath = new File(SDCARD + File.separator + getString(R.string.app_name) + File.separator + "\u56fe\u7247\u6587\u5b57\u5316");
		// Returns null when the folder is missing and cannot be created.
		if (!destPath.exists() && !destPath.mkdirs()) {
			return null;
		}
		// Keeps the source file name, so two sources with the same name map to the same output
		// path.
		String imgName = imgPath.getName();
		return new File(destPath, imgName);
	}
	
	/**
	 * The static accessors let classes outside the activity reach its private fields.
	 */
	public static void setMediaScanner(PictureTextActivity activity, MediaScanner mediaScanner) {
		activity.mediaScanner = mediaScanner;
	}
	
	public static File outputFileOf(PictureTextActivity activity) {
		return activity.getOutputFile();
	}
	
	public static MediaScanner getMediaScanner(PictureTextActivity activity) {
		return activity.mediaScanner;
	}
	
	public static void markFinished(PictureTextActivity activity) {
		activity.isFinish = true;
	}
}
