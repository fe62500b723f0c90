/*
 * Screen that looks up a phone number: the user types it, a tap sends it as a query parameter to a
 * web lookup service, and the reply goes to a ResponseHandler built with this activity. onCreate
 * binds the views, styles the system bars, sets up the toolbar and attaches listeners. The public
 * static perform methods let outside code reach the private search, back and copy handlers. A
 * separate handler copies the result text to the clipboard and confirms with a dialog.
 */
package ui.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.utils.Helpers;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.alerter.ErrorDialog;
import com.gyf.immersionbar.ImmersionBar;
import app.http.HttpRequest;
import app.utils.AppUtils;
import app.main.R;
import ztku.cc.databinding.ActivityPhoneAttributionBinding;

public class PhoneAttributionActivity extends AppCompatActivity {

    ActivityPhoneAttributionBinding binding;

    ViewGroup root;

    Toolbar toolbar;

    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;

    ExtendedFloatingActionButton fab;

    AutoCompleteTextView textView;
    MaterialCardView card, copy;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The binding is assigned inside this call, so it must come before the field copies below,
        // which read from it.
        setContentView((binding = ActivityPhoneAttributionBinding.inflate(getLayoutInflater())).getRoot());
        root = binding.root;
        toolbar = binding.toolbar;
        textInputLayout = binding.textInputLayout;
        textInputEditText = binding.textInputEditText;
        fab = binding.fab;
        textView = binding.textView;
        card = binding.card;
        copy = binding.copy;

        // The colour and light-status settings are collected first and only take effect when
        // init() is called last.
        ImmersionBar systemBar = ImmersionBar.with(this);
        systemBar.statusBarColor(R.color.systembar_status);
        systemBar.navigationBarColor(R.color.systembar_navigation);
        systemBar.statusBarDarkFont(true);
        systemBar.init();

        toolbar.setTitle(getString(R.string.phone_attribution_title));
        setSupportActionBar(toolbar);
        // getSupportActionBar() only returns the toolbar after setSupportActionBar, so these calls
        // must follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(new PhoneAttributionClickListener(this, 0));

        // These three fields are looked up again by id, so from here on they hold the views with
        // these ids in the inflated layout.
        textInputEditText = findViewById(R.id.textinputedittext_attribution);
        textInputLayout = findViewById(R.id.textinputlayout_attribution);
        textView = findViewById(R.id.textview_attribution);

        textInputEditText.addTextChangedListener(
                new ActivityTextWatcher(this, 19));

        fab.setOnClickListener(new PhoneAttributionClickListener(this, 1));
        copy.setOnClickListener(new PhoneAttributionClickListener(this, 2));
    }

    /**
     * Validates the input, then fires an asynchronous lookup whose result is handled by the
     * registered ResponseHandler, not by this method.
     */
    private void onSearchClick(View view) {

        // An empty field shows an inline error and returns before the keyboard is hidden, the
        // loading state is shown or any request is made.
        if (Helpers.isEmpty(textInputEditText)) {
            textInputLayout.setError(getString(R.string.phone_empty_error));
            textInputLayout.setErrorEnabled(true);
            return;
        }

        AppUtils.hideKeyboardAndShowLoading(this);

        // Uri.encode percent-encodes the number, so "+86 138" becomes "%2B86%20138" and cannot
        // break the query string.
        HttpRequest request =
                HttpRequest.create(
                        this,
                        "https://tenapi.cn/tel/?tel="
                                + Uri.encode(textInputEditText.getText().toString()));

        request.addHeader("Charset", "UTF-8");

        // 注册回调
        request.callback = new ResponseHandler(10, this);

        // 发送请求
        request.execute();
    }

    /**
     * Copies whatever the result view currently shows, which may be empty if no lookup has run
     * yet.
     */
    private void onCopyClick(View view) {
        ClipboardManager manager =
                (ClipboardManager) view.getContext().getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(
                        "clipboard", textView.getText().toString());
        manager.setPrimaryClip(clip);

        // The cast holds because the copy card is attached to this activity's window.
        ErrorDialog dialog = Helpers.alert((Activity) view.getContext(),
                R.string.phone_copy_title, R.string.phone_copy_message);
        dialog.setColor(getResources().getColor(R.color.error_color));
        dialog.show();
    }

    /**
     * Same effect as the system back button, which normally finishes this screen.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    // Entry points for the click listener, which cannot reach the private handlers
    public static void performSearchClick(PhoneAttributionActivity activity, View view) {
        activity.onSearchClick(view);
    }

    public static void performBackClick(PhoneAttributionActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void performCopyClick(PhoneAttributionActivity activity, View view) {
        activity.onCopyClick(view);
    }
}
