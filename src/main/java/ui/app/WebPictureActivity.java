/*
 * Screen that takes text containing a web address, fetches the address over HTTP and lists
 * pictures in a grid of cards. The search button validates the input, pulls the URL-like parts out
 * with getUrl, shows a loading indicator and sends a request whose response goes to
 * WebPictureLoadCallback, which is given the activity. The activity keeps a list of string-keyed
 * item maps and a current item, reachable from outside through static accessors, and getImagePath
 * extracts picture addresses from HTML. Recyclerview1Adapter shows each item's "img" value in a
 * card, and tapping a card opens a dialog that can save the picture through
 * WebPictureSaveCallback.
 */
package ui.app;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.http.HttpRequest;
import app.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.gyf.immersionbar.ImmersionBar;
import app.main.R;
import ztku.cc.databinding.ActivityWebPictureBinding;

/**
 * The view fields mirror the binding's views and are set once in onCreate, so the click and text
 * handlers rely on onCreate having run first.
 */
public class WebPictureActivity extends AppCompatActivity {
    ActivityWebPictureBinding binding;
    ViewGroup root;
    Toolbar toolbar;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;
    ExtendedFloatingActionButton fab;
    RecyclerView rv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWebPictureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        root = binding.root;
        toolbar = binding.toolbar;
        textInputLayout = binding.textInputLayout;
        textInputEditText = binding.textInputEditText;
        fab = binding.fab;
        rv = binding.rv;

        // ImmersionBar settings are only applied by init(), so init must stay after the colour and
        // icon calls.
        ImmersionBar pref = ImmersionBar.with(this);
        pref.statusBarColor(R.color.systembar_status);
        pref.navigationBarColor(R.color.systembar_navigation);
        pref.statusBarDarkFont(true);
        pref.navigationBarDarkIcon(true);
        pref.init();

        toolbar.setTitle(getString(R.string.web_picture_title));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar on the line
        // above, so this order must be kept.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        // Keeps up to 9999 scrolled-off item views cached instead of recycling them, so cards
        // already bound keep their loaded pictures when scrolled back, at the cost of memory for
        // long lists.
        rv.setItemViewCacheSize(9999);
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
            }
            @Override public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
            }
            @Override public void afterTextChanged(Editable _param1) {
                // Any edit clears the empty-input error that onSearchClick sets, so the message
                // disappears as soon as the user types.
                textInputLayout.setErrorEnabled(false);
                textInputLayout.setError(null);
            }
        });
        fab.setOnClickListener(v -> onSearchClick(v));
    }

    private void onNavigationClick(final View _v) {
        onBackPressed();
    }

    private void onSearchClick(final View _v) {
        // isEmpty is true for null or zero-length text; whitespace-only input passes this check
        // and reaches getUrl.
        if (TextUtils.isEmpty(textInputEditText.getText())) {
            textInputLayout.setError(getString(R.string.url_empty_error));
            textInputLayout.setErrorEnabled(true);
        } else {
            // When offline this method does nothing further: no loading indicator, no request and
            // no message from this code.
            if (!AppUtils.isOffline()) {
                AppUtils.hideKeyboardAndShowLoading(this);
                // Only the URL-looking parts of the input are requested, so extra words typed
                // around a single address are dropped.
                HttpRequest request = HttpRequest.create(this, getUrl(String.valueOf(textInputEditText.getText())));
                request.addHeader("Charset", "UTF-8");
                request.addHeader("User-Agent", WebSettings.getDefaultUserAgent(this));
                // The callback must be assigned before execute so the response has a receiver.
                request.callback = new WebPictureLoadCallback(this);
                request.execute();
            }
        }
    }

    // 抽取网页中的图片地址
    // 返回网页中的所有图片的地址列表
    public static List<String> getImagePath(String src) {
        List<String> listImgSrc = new ArrayList<>();
        // Group 1 is the optional opening quote and group 2 the address, matched greedily up to
        // the last listed extension inside the tag; matching ignores case, so .PNG counts, and
        // tags whose src has no listed extension are skipped.
        String img = "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.gif|\\.png|\\.jpe|\\.jpeg|\\.pic)\\b)[^>]*>";
        Matcher m = Pattern.compile(img, Pattern.CASE_INSENSITIVE).matcher(src);
        String str = "";
        while (m.find()) {
            str = m.group(1);
            // With a quote, group 2 is taken whole; without one it may run into later attributes,
            // e.g. src=a.png title=b.gif gives "a.png title=b.gif", and splitting on whitespace
            // keeps "a.png".
            if (str != null && str.trim().length() != 0) {
                listImgSrc.add(m.group(2));
            } else {
                listImgSrc.add(m.group(2).split("\\s+")[0]);
            }
        }
        return listImgSrc;
    }



    // 正则表达式的URL
    // 返回符合要求的URL
    public static String getUrl(String src) {
        // The first alternative needs an http, https or ftp scheme; the second accepts a bare host
        // ending in a two-to-four-letter suffix, each with optional port and path.
        String img = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|"
                + "((www.)|[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
        Matcher m = Pattern.compile(img).matcher(src);
        StringBuffer sb = new StringBuffer();
        // Every match is appended in order with no separator; input with no match gives an empty
        // string.
        while (m.find()) {
            sb.append(m.group());
        }
        return sb.toString();
    }
    /**
     * map is the current item and is replaced wholesale by setCurrentItem; listmap starts empty
     * and getItems returns this same list, so callers that change it change the activity's list.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    public static HashMap<String, Object> getCurrentItem(WebPictureActivity activity) {
        return activity.map;
    }

    public static void setCurrentItem(WebPictureActivity activity, HashMap<String, Object> item) {
        activity.map = item;
    }

    public static ArrayList<HashMap<String, Object>> getItems(WebPictureActivity activity) {
        return activity.listmap;
    }

    /**
     * These static wrappers let outside code run the private handlers; onSecondaryClick performs
     * the same validation and request as the button.
     */
    public static void onPrimaryClick(WebPictureActivity activity, View view) {
        activity.onNavigationClick(view);
    }

    public static void onSecondaryClick(WebPictureActivity activity, View view) {
        activity.onSearchClick(view);
    }

    /**
     * The adapter keeps the list it is given rather than a copy, and its item count follows that
     * list's size.
     */
    public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
        ArrayList<HashMap<String, Object>> _data;
        WebPictureActivity activity = WebPictureActivity.this;

        /**
         * Static entry points that save or dismiss for a given adapter and dialog, matching what
         * the dialog buttons do.
         */
        public static void ItemClick(Recyclerview1Adapter adapter, AlertDialog dialog, int position, View view) {
            adapter.saveImage(dialog, position, view);
        }

        public static void onDialogClick15(AlertDialog dialog, View view) {
            dialog.dismiss();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
            LayoutInflater _inflater = (LayoutInflater)_viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the root's layout attributes, so the params on
            // the next lines set full width and wrapped height explicitly.
            View _v = _inflater.inflate(R.layout.recyclerview1, null);
            RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            _v.setLayoutParams(_lp);
            return new ViewHolder(_v);
        }

        @Override
        public void onBindViewHolder(ViewHolder _holder, final int _position) {
            View _view = _holder.itemView;

            final MaterialCardView cardview1 = _view.findViewById(R.id.cardview1);
            final ImageView imageview1 = _view.findViewById(R.id.imageview1);
            // Each bind reloads the item's "img" value with Glide at immediate priority; the value
            // is passed as an Object, so whatever type is stored under that key goes to Glide.
            Glide.with(WebPictureActivity.this)
                    .load(_data.get(_position)
                    .get("img")).priority(Priority.IMMEDIATE)
                    .into(imageview1);
            // The position captured at bind time is the one the dialog and a later save use.
            cardview1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _view) {
                    showImageDialog(_position, _view);
                }
            });
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }

        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
            _data = _arr;
        }

        private void showImageDialog(final int _position, final View _view) {
            final AlertDialog dialog = new MaterialAlertDialogBuilder(WebPictureActivity.this).create();
            View inflate = View.inflate(WebPictureActivity.this, R.layout.image_layout, null);
            dialog.setView(inflate);
            dialog.show();
            ImageView image = inflate.findViewById(R.id.image);
            MaterialButton cancel = inflate.findViewById(R.id.cancel);
            MaterialButton ok = inflate.findViewById(R.id.ok);
            // The button ids are crossed over: cancel carries the save label and saves, ok carries
            // the close label and dismisses.
            cancel.setText(getString(R.string.save_tip));
            cancel.setBackgroundColor(getResources().getColor(R.color.dialog_button_bg));
            cancel.setTextColor(getResources().getColor(R.color.dialog_button_text));
            ok.setText(getString(R.string.close));
            ok.setBackgroundColor(getResources().getColor(R.color.dialog_button2_bg));
            ok.setTextColor(getResources().getColor(R.color.dialog_button2_text));
            Glide.with(WebPictureActivity.this).load(_data.get(_position).get("img")).priority(Priority.IMMEDIATE).into(image);
            cancel.setOnClickListener(v -> saveImage(dialog, _position, v));
            ok.setOnClickListener(v -> dismissDialog(dialog, v));
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Dividing before multiplying drops the remainder, e.g. 1085 pixels gives 108 * 9 =
            // 972, just under 90 percent.
            params.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(params);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v); }
            }
        private void dismissDialog(AlertDialog dialog, final View _view) {
            dialog.dismiss();
        }
        private void saveImage(AlertDialog dialog, final int _position, final View _view) {
            // The dialog is dismissed first so only the loading indicator remains while the
            // picture loads.
            dialog.dismiss();
            try {
                AppUtils.hideKeyboardAndShowLoading(WebPictureActivity.this);
                // asBitmap makes Glide decode the image to a Bitmap, which is delivered to
                // WebPictureSaveCallback together with this adapter and the tapped view.
                RequestBuilder request = Glide.with(WebPictureActivity.this).asBitmap().load(_data.get(_position).get("img"));
                request.into(new WebPictureSaveCallback(this, _view));
            } catch (Exception e) {
            }
        }

    }
}
