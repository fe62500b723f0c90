/*
 * Translates text typed into one field to and from Morse code with a MorseTranslator, and shows
 * the result in a card whose text can be copied to the clipboard. onCreate inflates the view
 * binding, caches each view in a field, styles the system bars and toolbar, and then wires the
 * listeners. Every handler reads those fields, so none may run before onCreate. The encode and
 * decode handlers follow the same flow: they reject empty input with a field error, and otherwise
 * animate the card into view and fill its text. Static wrappers let an outside listener reach the
 * private handlers and clear the screen.
 */
package ui.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.utils.Helpers;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.alerter.ErrorDialog;
import com.gyf.immersionbar.ImmersionBar;
import app.main.R;
import ztku.cc.databinding.ActivityMorseCodeBinding;

public class MorseCodeActivity extends AppCompatActivity {
    /**
     * Set in onCreate; the view fields below are shortcuts into this binding, so handlers need no
     * repeated lookups.
     */
    ActivityMorseCodeBinding binding;
    Toolbar toolbar;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;
    MaterialButton button1;
    MaterialButton button2;
    AutoCompleteTextView textView;
    MaterialCardView card;
    MaterialCardView copy;
    ViewGroup root;
    private void onEncodeClick(View v) {
        // Empty input shows an error on the field instead of a result
        if (Helpers.isEmpty(textInputEditText)) {
            textInputLayout.setError(getString(R.string.field_cannot_empty));
            textInputLayout.setErrorEnabled(true);
        } else {
            // The transition starts before the visibility change so that root animates the card
            // appearing.
            Helpers.beginDelayedTransition(root);
            card.setVisibility(View.VISIBLE);
            // A translation error is caught and dropped, so the result view keeps whatever text it
            // held before while the card is already shown.
            try {
                MorseTranslator translator = new MorseTranslator();
                textView.setText(translator.encode(textInputEditText.getText().toString()));
            } catch (Exception ignored) {
            }
        }
    }
    private void onDecodeClick(View v) {
        // Empty input shows an error on the field instead of a result
        if (Helpers.isEmpty(textInputEditText)) {
            textInputLayout.setError(getString(R.string.field_cannot_empty));
            textInputLayout.setErrorEnabled(true);
        } else {
            Helpers.beginDelayedTransition(root);
            card.setVisibility(View.VISIBLE);
            try {
                MorseTranslator translator = new MorseTranslator();
                textView.setText(translator.decode(textInputEditText.getText().toString()));
            } catch (Exception ignored) {
            }
        }
    }
    private void onCopyClick(View v) {
        // Copies the result view's current text rather than the input, with "clipboard" as the
        // clip's label.
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", textView.getText().toString()));
        // The cast assumes the clicked view's context is this Activity.
        ErrorDialog dialog = Helpers.alert((Activity) v.getContext(), R.string.dialog_title1, R.string.dialog_message1);
        dialog.setColor(getResources().getColor(R.color.colorOnSurface));
        dialog.show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMorseCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        root = binding.root;
        toolbar = binding.toolbar;
        textInputLayout = binding.textInputLayout;
        textInputEditText = binding.textInputEditText;
        button1 = binding.button1;
        button2 = binding.button2;
        textView = binding.textView;
        card = binding.card;
        copy = binding.copy;
        ImmersionBar systemBars = ImmersionBar.with(this);
        systemBars.transparentStatusBar();
        systemBars.statusBarColor(R.color.systembarBackground);
        systemBars.navigationBarColor(R.color.activeIndicator);
        systemBars.statusBarDarkFont(true);
        systemBars.navigationBarDarkIcon(true);
        systemBars.init();
        toolbar.setTitle(getString(R.string.histroy_title2));
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar's action bar after setSupportActionBar has
        // run above, so these calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar's up arrow acts exactly like the back action.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 16));
        button1.setOnClickListener(this::onEncodeClick);
        button2.setOnClickListener(this::onDecodeClick);
        copy.setOnClickListener(this::onCopyClick);
    }
    private void onNavigationClick(View v) {
        onBackPressed();
    }

    // Entry points for MorseCodeClickListener
    public static void onEncodeClick(MorseCodeActivity activity, View v) {
        activity.onEncodeClick(v);
    }

    public static void onDecodeClick(MorseCodeActivity activity, View v) {
        activity.onDecodeClick(v);
    }

    // This screen has no control that plays the code
    public static void onPlayClick(MorseCodeActivity activity, View v) {
    }

    /**
     * Empties the input, then hides the result card using the same animated transition that shows
     * it. The result text itself is left in place until the next encode or decode.
     */
    public static void onClearClick(MorseCodeActivity activity, View v) {
        activity.textInputEditText.setText("");
        Helpers.beginDelayedTransition(activity.root);
        activity.card.setVisibility(View.GONE);
    }
}
