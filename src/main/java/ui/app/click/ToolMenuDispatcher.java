/*
 * Turns a tool name picked from a menu into the screen or dialog that serves it. Each static
 * dispatch method tests the name against localized string resources with String.equals. On a match
 * it does one of three things: starts an Activity through Helpers.startActivity, builds a Material
 * dialog whose buttons go to listener classes told apart by an integer code, or sends an HTTP
 * request whose reply goes to ConfigLoadListener. The name must be the exact resource text for the
 * current locale, or nothing happens. The class is abstract, has only static members, and exposes
 * one shared MediaPlayer.
 */
package ui.app.click;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.Html;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.app.LayoutErrorWatcher;

import support.WifiSupport;

import app.http.HttpRequest;
import permissions.PermissionUtil;
import app.ui.alerter.ErrorDialog;
import app.utils.AppUtils;

import app.main.R;
import app.ui.activity.DialogClickListener;
import ui.app.AbbreviatedActivity;
import ui.app.AppActivity;
import ui.app.AvatarActivity;
import ui.app.AvatarMakeActivity;
import ui.app.Base64Activity;
import ui.app.BiliBiliActivity;
import ui.app.ClockActivity;
import ui.app.ColorPictureActivity;
import ui.app.CompassActivity;
import ui.app.ConversionActivity;
import ui.app.DateCalculatorActivity;
import ui.app.DayNewsActivity;
import ui.app.DeWatermark1Activity;
import ui.app.DeWatermarkActivity;
import ui.app.DictionaryActivity;
import ui.app.DrawActivity;
import ui.app.EmoticonActivity;
import ui.app.ExtractAudioActivity;
import ui.app.FontSizeActivity;
import ui.app.GifActivity;
import ui.app.GifmakerPictureActivity;
import ui.app.HistoryActivity;
import ui.app.IconSearchActivity;
import ui.app.IdiomActivity;
import ui.app.IpSiteActivity;
import ui.app.IptvActivity;
import ui.app.KSongActivity;
import ui.app.LanzouActivity;
import ui.app.LedActivity;
import ui.app.LevelActivity;
import ui.app.LiveChinaActivity;
import ui.app.LoveTalkActivity;
import ui.app.LuckyWheelActivity;
import ui.app.MetalDetectionActivity;
import ui.app.MiniEnglishActivity;
import ui.app.MorseCodeActivity;
import ui.app.MusicActivity;
import ui.app.NeteaseSongActivity;
import ui.app.PhoneAttributionActivity;
import ui.app.PictureBlurActivity;
import ui.app.PictureClarityActivity;
import ui.app.PictureColorActivity;
import ui.app.PictureColoringActivity;
import ui.app.PictureCompressActivity;
import ui.app.PictureGreyActivity;
import ui.app.PictureHideActivity;
import ui.app.PictureLowPolyActivity;
import ui.app.PictureNineActivity;
import ui.app.PicturePixelActivity;
import ui.app.PictureSketchActivity;
import ui.app.PictureTextActivity;
import ui.app.PictureUrlActivity;
import ui.app.PictureWaterActivity;
import ui.app.PowerActivity;
import ui.app.ProtractorActivity;
import ui.app.QRCodeActivity;
import ui.app.QqVoiceActivity;
import ui.app.RC4Activity;
import ui.app.RandomActivity;
import ui.app.RandomArticleActivity;
import ui.app.RelativeActivity;
import ui.app.RubbishActivity;
import ui.app.RulerActivity;
import ui.app.ScreenActivity;
import ui.app.SearchImageActivity;
import ui.app.SgameActivity;
import ui.app.ShortUrlActivity;
import ui.app.SmallDigitActivity;
import ui.app.SpecialTextActivity;
import ui.app.SplitWordActivity;
import ui.app.TransactionActivity;
import ui.app.Utf8Activity;
import ui.app.VideoSearchActivity;
import ui.app.VideoWallpaperActivity;
import ui.app.VipVideoActivity;
import ui.app.WallpaperActivity;
import ui.app.WebCodeActivity;
import ui.app.WebPictureActivity;
import ui.app.WifiActivity;
import ui.app.DismissListener;

/**
 * 工具菜单分发器
 * 功能：根据工具名称启动相应的 Activity
 */
public abstract class ToolMenuDispatcher {

    // 共享的媒体播放器
    public static final MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Compares the name with ten download-related resource strings and starts the matching
     * Activity. The checks are separate if statements, not else-if, so every comparison runs even
     * after a hit. If two resources ever held the same text, both Activities would start. A name
     * that matches nothing does nothing, and a null name throws NullPointerException at the first
     * equals call.
     */
    public static void dispatchDownloadTools(Context context, String name) {
        // Each match passes the context and the matching Activity class to Helpers.startActivity.
        if (name.equals(context.getString(R.string.ksong))) app.utils.Helpers.startActivity(context, KSongActivity.class);
        if (name.equals(context.getString(R.string.netease_song))) app.utils.Helpers.startActivity(context, NeteaseSongActivity.class);
        if (name.equals(context.getString(R.string.pic_load))) app.utils.Helpers.startActivity(context, PictureUrlActivity.class);
        if (name.equals(context.getString(R.string.extract_audio))) app.utils.Helpers.startActivity(context, ExtractAudioActivity.class);
        if (name.equals(context.getString(R.string.bilibili))) app.utils.Helpers.startActivity(context, BiliBiliActivity.class);
        if (name.equals(context.getString(R.string.gif_maker))) app.utils.Helpers.startActivity(context, GifmakerPictureActivity.class);
        if (name.equals(context.getString(R.string.web_fetch))) app.utils.Helpers.startActivity(context, WebPictureActivity.class);
        if (name.equals(context.getString(R.string.lanzou_play))) app.utils.Helpers.startActivity(context, LanzouActivity.class);
        if (name.equals(context.getString(R.string.video_clear))) app.utils.Helpers.startActivity(context, DeWatermarkActivity.class);
        if (name.equals(context.getString(R.string.image_clear))) app.utils.Helpers.startActivity(context, DeWatermark1Activity.class);
    }

    /**
     * Same lookup for the three calculator screens. The resource is read again on each call, so a
     * locale change is picked up the next time the method is called.
     */
    public static void dispatchCalcTools(Context context, String name) {
        if (name.equals(context.getString(R.string.relative_calc))) app.utils.Helpers.startActivity(context, RelativeActivity.class);
        if (name.equals(context.getString(R.string.unit_conversion))) app.utils.Helpers.startActivity(context, ConversionActivity.class);
        if (name.equals(context.getString(R.string.date_calculate))) app.utils.Helpers.startActivity(context, DateCalculatorActivity.class);
    }

    /**
     * Maps text and encoding tool names to their Activities. An unknown name falls through all
     * eight checks with no effect.
     */
    public static void dispatchTextTools(Context context, String name) {
        if (name.equals(context.getString(R.string.word_split))) app.utils.Helpers.startActivity(context, SplitWordActivity.class);
        if (name.equals(context.getString(R.string.morse_code))) app.utils.Helpers.startActivity(context, MorseCodeActivity.class);
        if (name.equals(context.getString(R.string.base_translate))) app.utils.Helpers.startActivity(context, Base64Activity.class);
        if (name.equals(context.getString(R.string.rc4))) app.utils.Helpers.startActivity(context, RC4Activity.class);
        if (name.equals(context.getString(R.string.small_digit))) app.utils.Helpers.startActivity(context, SmallDigitActivity.class);
        if (name.equals(context.getString(R.string.special_characters))) app.utils.Helpers.startActivity(context, SpecialTextActivity.class);
        if (name.equals(context.getString(R.string.mini_english))) app.utils.Helpers.startActivity(context, MiniEnglishActivity.class);
        if (name.equals(context.getString(R.string.utf8))) app.utils.Helpers.startActivity(context, Utf8Activity.class);
    }

    /**
     * Maps ten assorted tool names to their Activities. A name is matched only by exact,
     * case-sensitive equality with the resource text.
     */
    public static void dispatchUtilityTools(Context context, String name) {
        if (name.equals(context.getString(R.string.simple_power))) app.utils.Helpers.startActivity(context, PowerActivity.class);
        if (name.equals(context.getString(R.string.my_ip))) app.utils.Helpers.startActivity(context, IpSiteActivity.class);
        if (name.equals(context.getString(R.string.dictionary))) app.utils.Helpers.startActivity(context, DictionaryActivity.class);
        if (name.equals(context.getString(R.string.phone_location))) app.utils.Helpers.startActivity(context, PhoneAttributionActivity.class);
        if (name.equals(context.getString(R.string.idioms))) app.utils.Helpers.startActivity(context, IdiomActivity.class);
        if (name.equals(context.getString(R.string.online_music))) app.utils.Helpers.startActivity(context, MusicActivity.class);
        if (name.equals(context.getString(R.string.abbreviated))) app.utils.Helpers.startActivity(context, AbbreviatedActivity.class);
        if (name.equals(context.getString(R.string.emoticon))) app.utils.Helpers.startActivity(context, EmoticonActivity.class);
        if (name.equals(context.getString(R.string.rubbish))) app.utils.Helpers.startActivity(context, RubbishActivity.class);
        if (name.equals(context.getString(R.string.icon_search))) app.utils.Helpers.startActivity(context, IconSearchActivity.class);
    }

    /**
     * Unlike the plain dispatchers, this one mixes four kinds of result: Activity launches,
     * numeric-input dialogs built on the shared dialog_input layout, an external VIEW intent, and
     * network requests. The three input dialogs differ only in title, message, hint, the watcher
     * rule number and the codes passed to their button listeners.
     */
    public static void dispatchDialogTools(Context context, String name) {
        // 金属探测功能
        if (name.equals(context.getString(R.string.metal_detection))) {
            // Starts the Activity whose class name reads as metal detection; whatever sensor
            // checks it needs happen there, not here.
            app.utils.Helpers.startActivity(context, MetalDetectionActivity.class);
        }

        // 随机数选择
        if (name.equals(context.getString(R.string.random_choice))) {
            // Launches the random-choice screen; no arguments or extras are passed, so it starts
            // from its own defaults.
            app.utils.Helpers.startActivity(context, RandomActivity.class);
        }

        // 随机文章生成
        if (name.equals(context.getString(R.string.random_article))) {
            // Launches the random-article screen with no extras, same as the other direct launches
            // in this method.
            app.utils.Helpers.startActivity(context, RandomArticleActivity.class);
        }

        // Single-line form of the same Activity launch as the three branches above.
        if (name.equals(context.getString(R.string.lucky_wheel))) app.utils.Helpers.startActivity(context, LuckyWheelActivity.class);

        // Builds an input dialog for the current position. It is created empty from the builder,
        // and title, message and the custom view are set on the AlertDialog itself, so the
        // inflated layout supplies its own two buttons instead of the builder's.
        if (name.equals(context.getString(R.string.current_position))) {
            AlertDialog localDialog = new MaterialAlertDialogBuilder(context).create();
            localDialog.setTitle(R.string.current_position);
            localDialog.setMessage(context.getString(R.string.description_current_position));

            // 加载自定义布局文件
            View view = View.inflate(context, R.layout.dialog_input, null);

            // 给对话框设置布局
            localDialog.setView(view);

            // The casts assume dialog_input holds these ids with these widget types. A missing id
            // makes findViewById return null, which fails at the first setter below. A different
            // widget type throws ClassCastException here.
            MaterialButton confirmButton = (MaterialButton) view.findViewById(R.id.ensure);
            MaterialButton cancelButton = (MaterialButton) view.findViewById(R.id.cancel);
            TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.tv);
            TextInputEditText inputEditText = (TextInputEditText) view.findViewById(R.id.et);

            // Configures the field: hint text, a digit-only keyboard, and a LayoutErrorWatcher.
            // The watcher gets the layout so it can show errors on it. The integer picks which
            // check it applies; this dialog uses 3, the latitude one 4, the server one 5 and the
            // proxy one 2.
            textInputLayout.setHint(R.string.longitude);
            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputEditText.addTextChangedListener(new LayoutErrorWatcher(context, textInputLayout, 3));
            // Both buttons come from the inflated layout, so their labels and colors are set here
            // rather than through the builder.
            confirmButton.setText(R.string.ensure);
            confirmButton.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            cancelButton.setText(R.string.cancel);
            cancelButton.setBackgroundColor(context.getResources().getColor(R.color.red_a250));

            // The confirm button gets only the dialog and code 16. It is not given the edit text,
            // so any reading of the input happens through the cancel-side listener below or inside
            // the listener's own code.
            confirmButton.setOnClickListener(new DialogClickListener(localDialog, 16));

            // The button labelled cancel gets a ConfirmInputListener holding the edit text, its
            // layout, the context, the dialog and case 0. Cases 1, 2 and 3 are used by the other
            // input dialogs in this class.
            cancelButton.setOnClickListener(new ConfirmInputListener(inputEditText, textInputLayout, context, localDialog, 0));

            // The width override comes after show(), once the dialog's window has been set up.
            // Applying it earlier risks the dialog's own setup replacing it.
            localDialog.show();

            // Sets the dialog to nine tenths of the screen width using integer division. With 1080
            // pixels, 1080 / 10 = 108 and 108 * 9 = 972. With 1079 pixels, 1079 / 10 = 107 and 107
            // * 9 = 963, because the remainder is dropped before multiplying.
            WindowManager.LayoutParams attributes = localDialog.getWindow().getAttributes();
            DisplayMetrics realMetrics = context.getResources().getDisplayMetrics();
            attributes.width = realMetrics.widthPixels / 10 * 9;
            localDialog.getWindow().setAttributes(attributes);
        }

        // Same dialog recipe as the position branch, with latitude title and message, watcher rule
        // 4, confirm code 17 and ConfirmInputListener case 1. The hint resource is still
        // R.string.longitude.
        if (name.equals(context.getString(R.string.current_latitude))) {
            AlertDialog localDialog = new MaterialAlertDialogBuilder(context).create();
            localDialog.setTitle(R.string.current_latitude);
            localDialog.setMessage(context.getString(R.string.description_current_latitude));

            // 加载自定义布局文件
            View view = View.inflate(context, R.layout.dialog_input, null);

            // 给对话框设置布局
            localDialog.setView(view);

            MaterialButton confirmButton = (MaterialButton) view.findViewById(R.id.ensure);
            MaterialButton cancelButton = (MaterialButton) view.findViewById(R.id.cancel);
            TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.tv);
            TextInputEditText inputEditText = (TextInputEditText) view.findViewById(R.id.et);

            textInputLayout.setHint(R.string.longitude);
            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputEditText.addTextChangedListener(new LayoutErrorWatcher(context, textInputLayout, 4));
            confirmButton.setText(R.string.ensure);
            confirmButton.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            cancelButton.setText(R.string.cancel);
            cancelButton.setBackgroundColor(context.getResources().getColor(R.color.red_a250));

            // Code 17 lets the shared DialogClickListener tell this dialog's confirm apart from
            // the position dialog (16) and the server dialog (18).
            confirmButton.setOnClickListener(new DialogClickListener(localDialog, 17));

            cancelButton.setOnClickListener(new ConfirmInputListener(inputEditText, textInputLayout, context, localDialog, 1));

            localDialog.show();

            // Same nine-tenths width computation as the other dialogs. It is repeated inline in
            // each branch rather than shared.
            WindowManager.LayoutParams attributes = localDialog.getWindow().getAttributes();
            DisplayMetrics realMetrics = context.getResources().getDisplayMetrics();
            attributes.width = realMetrics.widthPixels / 10 * 9;
            localDialog.getWindow().setAttributes(attributes);
        }

        // Builds a VIEW intent from a fixed custom-scheme URI. Which app answers depends on what
        // is installed on the device.
        if (name.equals(context.getString(R.string.personality_test))) {
            // This needs an installed app that handles the mqqapi scheme. With none, startActivity
            // throws ActivityNotFoundException, and a toast says so instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://forward/url?url_prefix=aHR0cHM6Ly90aS5xcS5jb20vZnJpZW5kcy91bmlkaXJlY3Rpb24/X3d2PTImX3d3dj0xMjgmdHVpbj0="));
            // The actual startActivity call lives in the static helper
            // ConfirmInputListener.openQQ, not in this method.
            ConfirmInputListener.openQQ(context, intent);
        }

        // Runs only when AppUtils.isOffline() returns false. When offline, this branch shows
        // nothing and sends nothing.
        if (name.equals(context.getString(R.string.tianGou))) {
            if (!AppUtils.isOffline()) {
                // The keyboard is hidden and the loading indicator shown before the request
                // starts. Nothing in this method hides the indicator again, so that falls to the
                // callback.
                AppUtils.hideKeyboardAndShowLoading(context);
                HttpRequest request = HttpRequest.create(context, "https://cloud.qqshabi.cn/api/tiangou/api.php");
                request.addHeader("Charset", "UTF-8");
                // The callback must be assigned before execute(), or the response would have
                // nowhere to go. ConfigLoadListener case 1 handles this reply; case 2 handles the
                // hand_sign one.
                request.callback = new ConfigLoadListener(context, 1);
                request.execute();
            }
        }

        // Same request pattern as the branch above, against a different endpoint, with
        // ConfigLoadListener case 2 handling the result.
        if (name.equals(context.getString(R.string.hand_sign))) {
            if (!AppUtils.isOffline()) {
                AppUtils.hideKeyboardAndShowLoading(context);
                HttpRequest request = HttpRequest.create(context, "https://api.vvhan.com/api/xh");
                request.addHeader("Charset", "UTF-8");
                request.callback = new ConfigLoadListener(context, 2);
                request.execute();
            }
        }

        // Third numeric input dialog: hint from learn_depth_title, watcher rule 5, confirm code 18
        // and ConfirmInputListener case 2.
        if (name.equals(context.getString(R.string.server_position))) {
            AlertDialog localDialog = new MaterialAlertDialogBuilder(context).create();
            localDialog.setTitle(R.string.server_position);
            localDialog.setMessage(context.getString(R.string.description_server_position));

            // 加载自定义布局文件
            View view = View.inflate(context, R.layout.dialog_input, null);

            // 给对话框设置布局
            localDialog.setView(view);

            MaterialButton confirmButton = (MaterialButton) view.findViewById(R.id.ensure);
            MaterialButton cancelButton = (MaterialButton) view.findViewById(R.id.cancel);
            TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.tv);
            TextInputEditText inputEditText = (TextInputEditText) view.findViewById(R.id.et);

            textInputLayout.setHint(R.string.learn_depth_title);
            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputEditText.addTextChangedListener(new LayoutErrorWatcher(context, textInputLayout, 5));
            confirmButton.setText(R.string.ensure);
            confirmButton.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            cancelButton.setText(R.string.cancel);
            cancelButton.setBackgroundColor(context.getResources().getColor(R.color.red_a250));

            // Code 18 is the last of the three DialogClickListener codes used in this class.
            confirmButton.setOnClickListener(new DialogClickListener(localDialog, 18));

            cancelButton.setOnClickListener(new ConfirmInputListener(inputEditText, textInputLayout, context, localDialog, 2));

            localDialog.show();

            WindowManager.LayoutParams attributes = localDialog.getWindow().getAttributes();
            DisplayMetrics realMetrics = context.getResources().getDisplayMetrics();
            attributes.width = realMetrics.widthPixels / 10 * 9;
            localDialog.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Handles system tools. Some open single-choice dialogs whose buttons use ChoiceButtonListener
     * with codes 0 to 5. Others build an info text, start an Activity, or fire an intent at a
     * system component.
     */
    public static void dispatchSystemTools(Context context, String name) {
        if (name.equals(context.getString(R.string.ip_address))) {
            // Seven options for the IP address dialog. Their order matters because
            // setSingleChoiceItems below preselects by index.
            final CharSequence[] items = {context.getString(R.string.auto_get), context.getString(R.string.custom), context.getString(R.string.interface_type), context.getString(R.string.subnet_mask), context.getString(R.string.gateway), context.getString(R.string.dns), context.getString(R.string.default_server)};
            // The positive slot carries the cancel label and ChoiceButtonListener code 0. The
            // negative slot carries the ensure label with a null listener, so pressing it only
            // dismisses the dialog. Index 1, the custom entry, starts checked, and the null item
            // listener means taps only move the check mark.
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(R.string.cancel, new ChoiceButtonListener(context, 0)).setNegativeButton(R.string.ensure, null).setSingleChoiceItems(items, 1, null).create();
            dialog.setTitle(context.getString(R.string.ip_address));
            dialog.show();
            DisplayMetrics realMetrics = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = realMetrics.widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(attributes);
        }

        if (name.equals(context.getString(R.string.wp_version))) {
            // Six option strings; the one at index 3, "440", starts checked.
            final CharSequence[] items = {"320", "360", "400", "440", "480", "520"};
            // All three button slots are used: cancel label with code 1, set label with code 2,
            // and modify label with code 3. Each ChoiceButtonListener receives only the context
            // and its code.
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(R.string.cancel, new ChoiceButtonListener(context, 1)).setNegativeButton(R.string.set, new ChoiceButtonListener(context, 2)).setNeutralButton(R.string.modify, new ChoiceButtonListener(context, 3)).setSingleChoiceItems(items, 3, null).create();
            dialog.setTitle(context.getString(R.string.wp_version));
            dialog.show();
            DisplayMetrics realMetrics = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = realMetrics.widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(attributes);
        }

        // A text input dialog for a local proxy. No input type is set, so the field keeps the
        // layout's default instead of the digit keyboard the dialogs above use.
        if (name.equals(context.getString(R.string.other))) {
            AlertDialog localDialog = new MaterialAlertDialogBuilder(context).create();
            localDialog.setTitle(R.string.other);
            localDialog.setMessage(context.getString(R.string.description_other));

            // 加载自定义布局文件
            View view = View.inflate(context, R.layout.dialog_input, null);

            // 给对话框设置布局
            localDialog.setView(view);

            MaterialButton confirmButton = (MaterialButton) view.findViewById(R.id.ensure);
            MaterialButton cancelButton = (MaterialButton) view.findViewById(R.id.cancel);
            TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.tv);
            TextInputEditText inputEditText = (TextInputEditText) view.findViewById(R.id.et);

            // Watcher rule 2 applies here. The hint is passed as a String, while the other dialogs
            // pass a resource id.
            textInputLayout.setHint(context.getString(R.string.local_proxy));
            inputEditText.addTextChangedListener(new LayoutErrorWatcher(context, textInputLayout, 2));
            // In this dialog the confirm button is relabelled set and the cancel button apply.
            confirmButton.setText(R.string.set);
            confirmButton.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            cancelButton.setText(R.string.apply);
            cancelButton.setBackgroundColor(context.getResources().getColor(R.color.red_a250));

            // The set button uses DialogButtonClickListener case 0, which, unlike
            // DialogClickListener, also receives the context.
            confirmButton.setOnClickListener(new DialogButtonClickListener(localDialog, context, 0));

            // The apply button gets ConfirmInputListener case 3 with the edit text, so it can read
            // what was typed.
            cancelButton.setOnClickListener(new ConfirmInputListener(inputEditText, textInputLayout, context, localDialog, 3));

            localDialog.show();

            WindowManager.LayoutParams attributes = localDialog.getWindow().getAttributes();
            DisplayMetrics realMetrics = context.getResources().getDisplayMetrics();
            attributes.width = realMetrics.widthPixels / 10 * 9;
            localDialog.getWindow().setAttributes(attributes);
        }

        // Four network generation choices; index 0 starts checked. Cancel maps to
        // ChoiceButtonListener code 4, and ensure only dismisses.
        if (name.equals(context.getString(R.string.network_priority))) {
            final CharSequence[] items = {context.getString(R.string.priority_five_g), context.getString(R.string.priority_four_g),
                    context.getString(R.string.priority_three_g), context.getString(R.string.priority_two_g)};
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(R.string.cancel, new ChoiceButtonListener(context, 4)).setNegativeButton(R.string.ensure, null).setSingleChoiceItems(items, 0, null).create();
            dialog.setTitle(context.getString(R.string.priority_title));
            dialog.show();
            DisplayMetrics realMetrics = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = realMetrics.widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(attributes);
        }

        // Two choices with index 0 checked. Cancel maps to code 5, and ensure has no listener, so
        // it only dismisses.
        if (name.equals(context.getString(R.string.traffic_monitor))) {
            final CharSequence[] items = {context.getString(R.string.from_zero), context.getString(R.string.from_full)};
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(R.string.cancel, new ChoiceButtonListener(context, 5)).setNegativeButton(R.string.ensure, null).setSingleChoiceItems(items, 0, null).create();
            dialog.setTitle(context.getString(R.string.traffic_monitor));
            dialog.show();
            DisplayMetrics realMetrics = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = realMetrics.widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(attributes);
        }

        // 设备信息
        if (name.equals(context.getString(R.string.ad_block))) {
            // Despite the resource name of the matched key, this branch shows device build
            // information. The title text comes from latest_config_version, and the body is built
            // line by line from android.os.Build fields.
            String content = context.getString(R.string.latest_config_version);
            StringBuffer version = new StringBuffer();
            version.append("主板： " + Build.BOARD + "\n\n");
            version.append("系统启动程序版本号： " + Build.BOOTLOADER + "\n\n");
            version.append("系统定制商： " + Build.BRAND + "\n\n");
            // The ABI block is written only when the list is non-empty, so a device with no 32-bit
            // ABIs gets no 32-bit line at all.
            if (Build.SUPPORTED_32_BIT_ABIS.length != 0) {
                version.append("cpu指令集: [ 32位 ] [ ");
                // A separator follows every entry except the last. Given two ABIs, for example
                // armeabi-v7a and armeabi, the loop writes "armeabi-v7a , armeabi", and the
                // closing bracket comes after.
                for (int i = 0; i < Build.SUPPORTED_32_BIT_ABIS.length; i++) {
                    String cpuabi = Build.SUPPORTED_32_BIT_ABIS[i];
                    if (i == Build.SUPPORTED_32_BIT_ABIS.length - 1) {
                        version.append(cpuabi);
                    } else {
                        version.append(cpuabi + " , ");
                    }
                }
                version.append(" ]\n\n");
            }
            // Same join as above for 64-bit ABIs. Either block, both, or neither may appear.
            if (Build.SUPPORTED_64_BIT_ABIS.length != 0) {
                version.append("cpu指令集: [ 64位 ] [ ");
                for (int i = 0; i < Build.SUPPORTED_64_BIT_ABIS.length; i++) {
                    String cpuabi = Build.SUPPORTED_64_BIT_ABIS[i];
                    if (i == Build.SUPPORTED_64_BIT_ABIS.length - 1) {
                        version.append(cpuabi);
                    } else {
                        version.append(cpuabi + " , ");
                    }
                }
                version.append(" ]\n\n");
            }
            version.append("设置参数： " + Build.DEVICE + "\n\n");
            version.append("显示屏参数： " + Build.DISPLAY + "\n\n");
            // getRadioVersion() can return null. String concatenation then writes the text "null".
            version.append("无线电固件版本： " + Build.getRadioVersion() + "\n\n");
            version.append("硬件识别码： " + Build.FINGERPRINT + "\n\n");
            version.append("硬件名称： " + Build.HARDWARE + "\n\n");
            version.append("HOST: " + Build.HOST + "\n\n");
            version.append("修订版本列表： " + Build.ID + "\n\n");
            version.append("硬件制造商： " + Build.MANUFACTURER + "\n\n");
            version.append("版本： " + Build.MODEL + "\n\n");
            version.append("硬件序列号：" + Build.SERIAL + "\n\n");
            version.append("手机制造商：" + Build.PRODUCT + "\n\n");
            version.append("描述Build的标签：" + Build.TAGS + "\n\n");
            // Build.TIME is appended as raw milliseconds since the epoch, with no date formatting.
            version.append("TIME: " + Build.TIME + "\n\n");
            version.append("builder类型：" + Build.TYPE + "\n\n");
            // The last field gets no trailing blank line, so the text ends without extra space.
            version.append("USER: " + Build.USER);
            // The assembled text becomes the message of AppUtils.showConfirmDialog under the title
            // read above.
            AppUtils.showConfirmDialog(context, content, version.toString());
        }

        // Wi-Fi 设置
        if (name.equals(context.getString(R.string.wifi))) {
            // Opens the Wi-Fi screen only when WifiSupport reports an active Wi-Fi connection.
            // Otherwise an error dialog is shown instead.
            if (WifiSupport.isWifiConnected()) {
                app.utils.Helpers.startActivity(context, WifiActivity.class);
            } else {
                // The cast requires the context to be an Activity. Any other Context throws
                // ClassCastException here.
                ErrorDialog localDialog = app.utils.Helpers.alert((Activity) context, R.string.obtain_failed, R.string.wifi_root_permission_hint);
                // The color is set before show() so the dialog appears with it from the start.
                localDialog.setColor(context.getResources().getColor(R.color.amber_800));
                localDialog.show();
            }
        }

        if (name.equals(context.getString(R.string.modify_name))) {
            app.utils.Helpers.startActivity(context, AppActivity.class);
        }

        if (name.equals(context.getString(R.string.resolution))) {
            app.utils.Helpers.startActivity(context, ScreenActivity.class);
    	}        	

        // Targets SystemUI's DemoMode component by explicit package and class name. The flag
        // FLAG_ACTIVITY_NEW_TASK lets the start work even from a non-Activity context.
        if (name.equals(context.getString(R.string.statusBar))) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.systemui", "com.android.systemui.DemoMode"));
                intent.setAction("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If the component is absent or not exported, startActivity throws. The empty
                // catch swallows the exception, so the user sees no feedback.
                context.startActivity(intent);
            } catch (Exception e) {

            }
        }

        if (name.equals(context.getString(R.string.dynamicWallpaper))) {
            app.utils.Helpers.startActivity(context, VideoWallpaperActivity.class);
        }

        // 字体大小设置
        if (name.equals(context.getString(R.string.fontSize))) {
            app.utils.Helpers.startActivity(context, FontSizeActivity.class);
        }

        // Builds the shake dialog from dialog_shake. Both buttons and the dismiss listener share
        // the same Vibrator instance taken from the system service.
        if (name.equals(context.getString(R.string.shake))) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).create();
            View view = View.inflate(context, R.layout.dialog_shake, null);
            dialog.setView(view);
            MaterialButton confirmButton = (MaterialButton) view.findViewById(R.id.ensure);
            MaterialButton cancelButton = (MaterialButton) view.findViewById(R.id.cancel);
            // VibrateButtonListener case 0 is on the ensure button and case 1 on the cancel
            // button. Both get the Vibrator but not the dialog.
            confirmButton.setOnClickListener(new VibrateButtonListener(vibrator, 0));
            cancelButton.setOnClickListener(new VibrateButtonListener(vibrator, 1));
            // DismissListener receives case 1 and the Vibrator, so leaving the dialog by any
            // route, including back or an outside tap, reaches it.
            dialog.setOnDismissListener(new DismissListener(1, vibrator));
            dialog.show();
            // Width is set after show(), as in the other dialogs, to nine tenths of the screen
            // width.
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            DisplayMetrics realMetrics = context.getResources().getDisplayMetrics();
            attributes.width = realMetrics.widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Despite the method name, only the compass, level, ruler and protractor entries read as
     * sensor tools. The rest are media and web screens, and only the protractor checks anything
     * before starting.
     */
    public static void dispatchSensorTools(Context context, String name) {
        if (name.equals(context.getString(R.string.love_talk))) app.utils.Helpers.startActivity(context, LoveTalkActivity.class);
        if (name.equals(context.getString(R.string.qq_voice))) app.utils.Helpers.startActivity(context, QqVoiceActivity.class);
        if (name.equals(context.getString(R.string.ruler))) app.utils.Helpers.startActivity(context, RulerActivity.class);
        if (name.equals(context.getString(R.string.live_iptv))) app.utils.Helpers.startActivity(context, IptvActivity.class);
        if (name.equals(context.getString(R.string.live_china))) app.utils.Helpers.startActivity(context, LiveChinaActivity.class);
        if (name.equals(context.getString(R.string.hide_video_commercial))) app.utils.Helpers.startActivity(context, VipVideoActivity.class);
        if (name.equals(context.getString(R.string.search_video))) app.utils.Helpers.startActivity(context, VideoSearchActivity.class);
        if (name.equals(context.getString(R.string.compass))) app.utils.Helpers.startActivity(context, CompassActivity.class);
        if (name.equals(context.getString(R.string.level))) app.utils.Helpers.startActivity(context, LevelActivity.class);
        // The protractor starts only when the CAMERA permission is already granted. Otherwise the
        // user gets an explanation dialog instead.
        if (name.equals(context.getString(R.string.protractor))) {
            if (!PermissionUtil.hasPermission(context, Manifest.permission.CAMERA)) {
                // Both buttons have null listeners here. The dialog is passed to
                // DialogShowListener, which runs after show(), when the buttons exist and can be
                // fetched and rewired.
                AlertDialog localDialog = new MaterialAlertDialogBuilder(context).setPositiveButton(R.string.go_settings, null).setNegativeButton(R.string.try_again_later, null).create();
                localDialog.setTitle(context.getString(R.string.camera_permission_hint));
                // Html.fromHtml renders the markup in the resource string, so tags in the message
                // show as formatting.
                localDialog.setMessage(Html.fromHtml(context.getString(R.string.protractor_permission_message)));
                localDialog.setOnShowListener(new DialogShowListener(context, localDialog));
                localDialog.show();
                WindowManager.LayoutParams attributes = localDialog.getWindow().getAttributes();
                DisplayMetrics realMetrics = context.getResources().getDisplayMetrics();
                attributes.width = realMetrics.widthPixels / 10 * 9;
                localDialog.getWindow().setAttributes(attributes);
            } else {
                // Reached only when the permission check above succeeds.
                app.utils.Helpers.startActivity(context, ProtractorActivity.class);
            }

        }
        // The remaining entries launch directly, and they are tested even after the protractor
        // branch has handled the name.
        if (name.equals(context.getString(R.string.clock))) app.utils.Helpers.startActivity(context, ClockActivity.class);
        if (name.equals(context.getString(R.string.led))) app.utils.Helpers.startActivity(context, LedActivity.class);
        if (name.equals(context.getString(R.string.code_obtain))) app.utils.Helpers.startActivity(context, WebCodeActivity.class);
        if (name.equals(context.getString(R.string.short_urlJump))) app.utils.Helpers.startActivity(context, ShortUrlActivity.class);
        if (name.equals(context.getString(R.string.draw))) app.utils.Helpers.startActivity(context, DrawActivity.class);
        if (name.equals(context.getString(R.string.day_news))) app.utils.Helpers.startActivity(context, DayNewsActivity.class);
        if (name.equals(context.getString(R.string.history))) app.utils.Helpers.startActivity(context, HistoryActivity.class);
        if (name.equals(context.getString(R.string.issue_spots))) app.utils.Helpers.startActivity(context, TransactionActivity.class);
    }

    /**
     * Twenty-one picture and wallpaper names, each mapped straight to its Activity. There are no
     * permission or network checks here; any such checks belong to the started screens.
     */
    public static void dispatchPictureTools(Context context, String name) {
        if (name.equals(context.getString(R.string.pic_color))) app.utils.Helpers.startActivity(context, PictureColorActivity.class);
        if (name.equals(context.getString(R.string.avatar_make))) app.utils.Helpers.startActivity(context, AvatarMakeActivity.class);
        if (name.equals(context.getString(R.string.pic_quality))) app.utils.Helpers.startActivity(context, PictureClarityActivity.class);
        if (name.equals(context.getString(R.string.pic_colorize))) app.utils.Helpers.startActivity(context, PictureColoringActivity.class);
        if (name.equals(context.getString(R.string.picture_search))) app.utils.Helpers.startActivity(context, SearchImageActivity.class);
        if (name.equals(context.getString(R.string.gif))) app.utils.Helpers.startActivity(context, GifActivity.class);
        if (name.equals(context.getString(R.string.qrCode))) app.utils.Helpers.startActivity(context, QRCodeActivity.class);
        if (name.equals(context.getString(R.string.pic_watermark))) app.utils.Helpers.startActivity(context, PictureWaterActivity.class);
        if (name.equals(context.getString(R.string.pic_grid))) app.utils.Helpers.startActivity(context, PictureNineActivity.class);
        if (name.equals(context.getString(R.string.color_picture))) app.utils.Helpers.startActivity(context, ColorPictureActivity.class);
        if (name.equals(context.getString(R.string.pic_hide))) app.utils.Helpers.startActivity(context, PictureHideActivity.class);
        if (name.equals(context.getString(R.string.textDraw))) app.utils.Helpers.startActivity(context, PictureTextActivity.class);
        if (name.equals(context.getString(R.string.mosaic))) app.utils.Helpers.startActivity(context, PicturePixelActivity.class);
        if (name.equals(context.getString(R.string.pic_compress))) app.utils.Helpers.startActivity(context, PictureCompressActivity.class);
        if (name.equals(context.getString(R.string.pic_grey))) app.utils.Helpers.startActivity(context, PictureGreyActivity.class);
        if (name.equals(context.getString(R.string.pic_blur))) app.utils.Helpers.startActivity(context, PictureBlurActivity.class);
        if (name.equals(context.getString(R.string.pic_lowPoly))) app.utils.Helpers.startActivity(context, PictureLowPolyActivity.class);
        if (name.equals(context.getString(R.string.pic_sketch))) app.utils.Helpers.startActivity(context, PictureSketchActivity.class);
        if (name.equals(context.getString(R.string.wallpaper_down))) app.utils.Helpers.startActivity(context, WallpaperActivity.class);
        if (name.equals(context.getString(R.string.sgame))) app.utils.Helpers.startActivity(context, SgameActivity.class);
        if (name.equals(context.getString(R.string.avatar_down))) app.utils.Helpers.startActivity(context, AvatarActivity.class);
    }
}
