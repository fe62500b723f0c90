/*
 * Previews a font scale on a sample text and, when the app may write system settings, saves it as
 * the system font scale. The working value starts at the current system scale. The toggle group
 * sets it to one of four presets, and the smaller and larger buttons change it in steps of 0.05
 * within 0.5 to 2.0. Every change redraws the sample, but the system value changes only when Apply
 * is pressed. The permission card shows whenever writing is not allowed.
 */
package ui.app;

import android.Manifest;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;

import app.main.R;
import permissions.PermissionUtil;

/**
 * 字体大小调节: choose a system font scale (toggle group or smaller/larger) and apply it. The
 * permission card shows while the app may not write system settings.
 */
public class FontSizeActivity extends AppCompatActivity {
    /**
     * Indexed in the same order as the ids in handleButtonChecked: btnSmall, btnNormal, btnLarge,
     * btnHuge.
     */
    public static final float[] SCALES = {0.85f, 1.0f, 1.15f, 1.3f};
    public Toolbar toolbar;
    public LinearLayout root;
    public MaterialCardView qx_card;
    public TextView textView;
    public MaterialButtonToggleGroup toggle;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;
    public MaterialButton button4;
    /**
     * Working value shown on the sample; it is written to the system only by handleFourthClick.
     */
    public float scale = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_size);
        toolbar = findViewById(R.id.toolbar);
        root = findViewById(R.id.root);
        qx_card = findViewById(R.id.qx_card);
        textView = findViewById(R.id.textView);
        toggle = findViewById(R.id.toggle);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        toolbar.setTitle(getString(R.string.fontSize));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Reads the current system font scale, or 1.0 when it is not set.
        scale = Settings.System.getFloat(getContentResolver(), Settings.System.FONT_SCALE, 1.0f);
        toggle.addOnButtonCheckedListener(new ToggleCheckedListener(this, 0));
        button1.setOnClickListener(new FontSizeClickListener(this, 0));
        button2.setOnClickListener(new FontSizeClickListener(this, 1));
        button3.setOnClickListener(new FontSizeClickListener(this, 2));
        button4.setOnClickListener(new FontSizeClickListener(this, 3));
        showScale();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, because the write permission can be granted or revoked while
        // the activity is in the background.
        qx_card.setVisibility(Settings.System.canWrite(this) ? View.GONE : View.VISIBLE);
    }

    private void showScale() {
        // The sample is 16sp times the scale, for example 16 × 1.15 = 18.4sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * scale);
        textView.setText(getString(R.string.font_sample, scale));
    }

    /** Grant: asks for the right to write system settings. */
    public static void handleFirstClick(FontSizeActivity act, View view) {
        new PermissionUtil(act).addPermission(Manifest.permission.WRITE_SETTINGS).request(new PermissionResultCallback(act, 0));
    }

    /** Smaller. */
    public static void handleSecondClick(FontSizeActivity act, View view) {
        // Rounds to two decimals so repeated float steps don't drift, then floors at 0.5. For
        // example, 0.85 gives 0.8, and 0.52 gives 0.47, which is raised to 0.5.
        act.scale = Math.max(0.5f, Math.round((act.scale - 0.05f) * 100) / 100f);
        act.showScale();
    }

    /** Larger. */
    public static void handleThirdClick(FontSizeActivity act, View view) {
        // Same rounding with a ceiling of 2.0; for example, 1.98 + 0.05 = 2.03 is capped to 2.0.
        act.scale = Math.min(2.0f, Math.round((act.scale + 0.05f) * 100) / 100f);
        act.showScale();
    }

    /** Apply: writes the system font scale. */
    public static void handleFourthClick(FontSizeActivity act, View view) {
        // Without the permission nothing is written, and the grant card is shown again.
        if (!Settings.System.canWrite(act)) {
            act.qx_card.setVisibility(View.VISIBLE);
            return;
        }
        Settings.System.putFloat(act.getContentResolver(), Settings.System.FONT_SCALE, act.scale);
        Toast.makeText(act, R.string.font_applied, Toast.LENGTH_SHORT).show();
    }

    public static void handleButtonChecked(FontSizeActivity act, MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // The toggle listener also fires for the button that becomes unchecked; only the newly
        // checked one is used.
        if (!isChecked) return;
        int[] ids = {R.id.btnSmall, R.id.btnNormal, R.id.btnLarge, R.id.btnHuge};
        for (int i = 0; i < ids.length; i++) {
            // An id outside the list leaves the scale unchanged, but the sample is still redrawn.
            if (ids[i] == checkedId) act.scale = SCALES[i];
        }
        act.showScale();
    }
}
