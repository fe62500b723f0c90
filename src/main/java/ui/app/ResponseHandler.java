package ui.app;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import app.http.HttpRequest;
import app.media.MediaUtils;
import app.utils.AppUtils;
import app.main.MainActivity;
import ztku.cc.data.UserInfo;
import app.main.R;
import android.view.View;

/**
 * Routes one response body to the screen chosen by type. The target must be the class that type
 * expects. For types 11 and 12 it is an ActivityHolder whose activity is that class. Any type not
 * listed below, including negative ones and anything above 17, falls to the WebCodeActivity
 * branch.
 */
public final class ResponseHandler
extends MediaUtils {
    public final int type;
    public final Object target;

    // Shows the response text on the screen selected by type
    @Override
    public void onError(String string, Exception exception) {
        // The loops in types 2 and 14 share index. Only one case runs per call, so each loop
        // starts at the first item.
        int index = 0;
        Object object = this.target;
        switch (type) {
            case 0:
                // Type 0 leaves the loading dialog open. The user info is stored on both the
                // activity and MainActivity before the preference write. An empty body, which Gson
                // turns into null, sets both to null and then fails at isWallpaperVip.
                try {
                    ((Avatar1Activity) object).userInfo = new Gson().fromJson(string, UserInfo.class);
                    MainActivity.userInfo = ((Avatar1Activity) object).userInfo;
                    MainActivity.Companion.prefs((Avatar1Activity) object).edit()
                            .putBoolean("vipPayWallpaper", ((Avatar1Activity) object).userInfo.isWallpaperVip()).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                AppUtils.loadingDialog.dismiss();
                // The end marker's braces are cut off with it, so three are appended back. Its
                // closing parenthesis is left out, so the text is a single JSON object.
                try {
                    // The page embeds its data as a script object
                    HashMap hashMap = (HashMap) new Gson()
                            .fromJson(AppUtils.substringBetween(string, "var bpic=(", "}}})") + "}}}",
                            new TypeToken<HashMap<String, Object>>() {}.getType());
                    // Gson gives nested objects of an Object-typed map as its own map class, not
                    // HashMap. Writing data back to JSON and reading it again yields a HashMap. An
                    // absent key becomes the text null, which parses to null and makes the next
                    // get throw.
                    HashMap data = (HashMap) new Gson()
                            .fromJson(new Gson().toJson(hashMap.get("data")), new TypeToken<HashMap<String, Object>>() {}.getType());
                    // The transition starts before the visibility changes so AutoTransition
                    // animates them.
                    TransitionManager.beginDelayedTransition(((BiliBiliActivity) object).root, new AutoTransition());
                    ((BiliBiliActivity) object).card.setVisibility(View.VISIBLE);
                    ((BiliBiliActivity) object).button3.setVisibility(View.VISIBLE);
                    ((RequestBuilder) ((RequestBuilder) Glide.with((BiliBiliActivity) object)
                            .load(data.get("pic").toString()))
                            .priority(Priority.IMMEDIATE))
                            .into(((BiliBiliActivity) object).imageView);
                } catch (Exception e) {}
                return;
            case 2:
                AppUtils.loadingDialog.dismiss();
                try {
                    HashMap hashMap = (HashMap) new Gson().fromJson(string, new TypeToken<HashMap<String, Object>>() {}.getType());
                    // Same round trip as type 1, so data must be a JSON object.
                    HashMap data = (HashMap) new Gson()
                            .fromJson(new Gson().toJson(hashMap.get("data")), new TypeToken<HashMap<String, Object>>() {}.getType());
                    TransitionManager.beginDelayedTransition(((DayNewsActivity) object).root, new AutoTransition());
                    RequestBuilder requestBuilder = Glide.with((DayNewsActivity) object)
                            .asBitmap().load(data.get("head_image"));
                    requestBuilder.into(new HeadImageTarget(this));
                    ((DayNewsActivity) object).title.setText(((DayNewsActivity) object).getString(R.string.day_news_title));
                    ((DayNewsActivity) object).date.setText((CharSequence) data.get("date"));
                    ((DayNewsActivity) object).weiyu.setText((CharSequence) data.get("weiyu"));
                    // news must be a JSON array of strings, or the cast fails.
                    ArrayList list = (ArrayList) new Gson()
                            .fromJson(new Gson().toJson(data.get("news")), new TypeToken<ArrayList<String>>() {}.getType());
                    String[] items = (String[]) list.toArray(new String[list.size()]);
                    // Each item is followed by a blank line and the trailing one is kept, e.g. [a,
                    // b] gives "a\n\nb\n\n".
                    StringBuffer buffer = new StringBuffer();
                    int length = items.length;
                    for (; index < length; index++) {
                        buffer.append(items[index]);
                        buffer.append("\n\n");
                    }
                    ((DayNewsActivity) object).news.setText(buffer.toString());
                } catch (Exception e) {}
                return;
            case 3:
                AppUtils.loadingDialog.dismiss();
                try {
                    // The stored map is first the whole response, then replaced by its data
                    // object. playAddr is therefore read from the inner object only.
                    DeWatermarkActivity.setDataMap((DeWatermarkActivity) object,
                            (HashMap) new Gson().fromJson(string, new TypeToken<HashMap<String, Object>>() {}.getType()));
                    DeWatermarkActivity.setDataMap((DeWatermarkActivity) object,
                            (HashMap) new Gson()
                            .fromJson(new Gson().toJson(DeWatermarkActivity.getDataMap((DeWatermarkActivity) object).get("data")),
                            new TypeToken<HashMap<String, Object>>() {}.getType()));
                    TransitionManager.beginDelayedTransition(((DeWatermarkActivity) object).root, new AutoTransition());
                    ((DeWatermarkActivity) object).web.setVisibility(View.VISIBLE);
                    ((DeWatermarkActivity) object).linear1.setVisibility(View.VISIBLE);
                    ((DeWatermarkActivity) object).linear2.setVisibility(View.VISIBLE);
                    DeWatermarkActivity.getAgentWeb((DeWatermarkActivity) object).getWebCreator().getWebView()
                            .loadUrl(String.valueOf(DeWatermarkActivity.getDataMap((DeWatermarkActivity) object).get("playAddr"))
                            .trim());
                } catch (Exception e) {}
                return;
            case 4:
                try {
                    // The object after "wordObj": ends at the first "}," which is cut off, so one
                    // brace is added back. Type 4 keeps the loading dialog open and starts a
                    // second request instead of updating the screen; a body it cannot read
                    // closes the dialog.
                    DictionaryActivity.setWordMap((DictionaryActivity) object,
                            (HashMap) new Gson()
                            .fromJson(AppUtils.substringBetween(string, "\"wordObj\":", "},").concat("}"),
                            new TypeToken<HashMap<String, Object>>() {}.getType()));
                    HttpRequest request;
                    MediaUtils callback;
                    // Characters with several readings are looked up in a separate endpoint
                    if (DictionaryActivity.getWordMap((DictionaryActivity) object).get("pinyin").toString().contains(",")) {
                        request = HttpRequest.create((DictionaryActivity) object,
                                "https://www.81for.com/api/dyz/detail?name="
                                + ((DictionaryActivity) object).textInputEditText.getText());
                        request.addHeader("Charset", "UTF-8");
                        callback = new DictionaryListResponseCallback(this);
                    } else {
                        request = HttpRequest.create((DictionaryActivity) object,
                                "https://www.zidianvip.com/api/zidian/detail?word="
                                + ((DictionaryActivity) object).textInputEditText.getText());
                        request.addHeader("Charset", "UTF-8");
                        callback = new DictionaryDetailResponseCallback(this);
                    }
                    // Set before execute so the second response goes to the matching detail
                    // callback.
                    request.callback = callback;
                    request.execute();
                } catch (Exception e) {
                    AppUtils.loadingDialog.dismiss();
                }
                return;
            case 5:
                AppUtils.loadingDialog.dismiss();
                try {
                    TransitionManager.beginDelayedTransition(((IdiomActivity) object).root, new AutoTransition());
                    ((IdiomActivity) object).linear.setVisibility(View.VISIBLE);
                    // Same cut as type 4, taken after "result":. String.valueOf turns an absent
                    // key into the text null instead of throwing, so every field gets filled.
                    HashMap hashMap = (HashMap) new Gson()
                            .fromJson(AppUtils.substringBetween(string, "\"result\":", "},").concat("}"),
                            new TypeToken<HashMap<String, Object>>() {}.getType());
                    ((IdiomActivity) object).textview1.setText(String.valueOf(hashMap.get("pinyin")).trim());
                    ((IdiomActivity) object).textview2.setText(String.valueOf(hashMap.get("chengyujs")).trim());
                    ((IdiomActivity) object).textview3.setText(String.valueOf(hashMap.get("from_")).trim());
                    ((IdiomActivity) object).textview4.setText(String.valueOf(hashMap.get("example")).trim());
                    ((IdiomActivity) object).textview5.setText(String.valueOf(hashMap.get("yufa")).trim());
                    ((IdiomActivity) object).textview6.setText(String.valueOf(hashMap.get("ciyujs")).trim());
                    ((IdiomActivity) object).textview7.setText(String.valueOf(hashMap.get("yinzhengjs")).trim());
                } catch (Exception e) {}
                return;
            case 6:
                AppUtils.loadingDialog.dismiss();
                try {
                    TransitionManager.beginDelayedTransition(((IpSiteActivity) object).root, new AutoTransition());
                    ((IpSiteActivity) object).card.setVisibility(View.VISIBLE);
                    ((IpSiteActivity) object).textView.setText(string);
                } catch (Exception e) {}
                return;
            case 7:
                AppUtils.loadingDialog.dismiss();
                try {
                    HashMap hashMap = (HashMap) new Gson().fromJson(string, new TypeToken<HashMap<String, Object>>() {}.getType());
                    TransitionManager.beginDelayedTransition(((KSongActivity) object).root, new AutoTransition());
                    ((KSongActivity) object).card.setVisibility(View.VISIBLE);
                    ((KSongActivity) object).textView.setText((CharSequence) hashMap.get("playurl"));
                } catch (Exception e) {}
                return;
            case 8:
                AppUtils.loadingDialog.dismiss();
                try {
                    HashMap hashMap = (HashMap) new Gson().fromJson(string, new TypeToken<HashMap<String, Object>>() {}.getType());
                    TransitionManager.beginDelayedTransition(((LanzouActivity) object).root, new AutoTransition());
                    ((LanzouActivity) object).card.setVisibility(View.VISIBLE);
                    ((LanzouActivity) object).textView.setText((CharSequence) hashMap.get("download"));
                } catch (Exception e) {}
                return;
            case 9:
                AppUtils.loadingDialog.dismiss();
                try {
                    NeteaseSongActivity.setSongMap((NeteaseSongActivity) object,
                            (HashMap) new Gson().fromJson(string, new TypeToken<HashMap<String, Object>>() {}.getType()));
                    TransitionManager.beginDelayedTransition(((NeteaseSongActivity) object).root, new AutoTransition());
                    ((NeteaseSongActivity) object).card.setVisibility(View.VISIBLE);
                    ((NeteaseSongActivity) object).textView
                            .setText((CharSequence) NeteaseSongActivity.getSongMap((NeteaseSongActivity) object).get("mp3url"));
                } catch (Exception e) {}
                return;
            case 10:
                AppUtils.loadingDialog.dismiss();
                try {
                    HashMap hashMap = (HashMap) new Gson().fromJson(string, new TypeToken<HashMap<String, Object>>() {}.getType());
                    // Always six lines, in this order. A missing key shows as the text null on its
                    // line.
                    TransitionManager.beginDelayedTransition(((PhoneAttributionActivity) object).root, new AutoTransition());
                    ((PhoneAttributionActivity) object).card.setVisibility(View.VISIBLE);
                    ((PhoneAttributionActivity) object).textView
                            .setText(hashMap.get("tel") + "\n" + hashMap.get("local") + "\n" + hashMap.get("duan") + "\n"
                            + hashMap.get("type") + "\n" + hashMap.get("yys") + "\n" + hashMap.get("bz"));
                } catch (Exception e) {}
                return;
            case 11:
                try {
                    HashMap hashMap = (HashMap) new Gson().fromJson(string, new TypeToken<HashMap<String, Object>>() {}.getType());
                    TransitionManager.beginDelayedTransition(((PictureClarityActivity) ((PictureProcessTask) object).activity).root,
                            new AutoTransition());
                    ((PictureClarityActivity) ((PictureProcessTask) object).activity).card1.setVisibility(View.VISIBLE);
                    ((PictureClarityActivity) ((PictureProcessTask) object).activity).imageview1
                            .setImageBitmap(PictureClarityActivity.base64ToFile(String.valueOf(hashMap.get("image"))));
                    // Dismissal comes last, after the picture is shown, or in the catch when
                    // parsing or decoding fails. The same holds for type 12.
                    AppUtils.loadingDialog.dismiss();
                } catch (Exception e) {
                    AppUtils.loadingDialog.dismiss();
                }
                return;
            case 12:
                try {
                    HashMap hashMap = (HashMap) new Gson().fromJson(string, new TypeToken<HashMap<String, Object>>() {}.getType());
                    TransitionManager.beginDelayedTransition(((PictureColoringActivity) ((PictureProcessTask) object).activity).root,
                            new AutoTransition());
                    ((PictureColoringActivity) ((PictureProcessTask) object).activity).card1.setVisibility(View.VISIBLE);
                    ((PictureColoringActivity) ((PictureProcessTask) object).activity).imageview1
                            .setImageBitmap(PictureColoringActivity.base64ToFile(String.valueOf(hashMap.get("image"))));
                    AppUtils.loadingDialog.dismiss();
                } catch (Exception e) {
                    AppUtils.loadingDialog.dismiss();
                }
                return;
            case 13: {
                AppUtils.loadingDialog.dismiss();
                // Types 13 and 15 run outside any try block, so a target of the wrong class throws
                // to the caller. The body is used as is, without JSON parsing.
                PictureUrlActivity activity = (PictureUrlActivity) object;
                app.utils.Helpers.beginDelayedTransition(activity.root);
                activity.card1.setVisibility(View.VISIBLE);
                activity.textView.setText(string);
                return;
            }
            case 14:
                AppUtils.loadingDialog.dismiss();
                try {
                    HashMap hashMap = (HashMap) new Gson().fromJson(string, new TypeToken<HashMap<String, Object>>() {}.getType());
                    HashMap display = (HashMap) new Gson()
                            .fromJson(new Gson().toJson(hashMap.get("display")), new TypeToken<HashMap<String, Object>>() {}.getType());
                    TransitionManager.beginDelayedTransition(((RubbishActivity) object).root, new AutoTransition());
                    ((RubbishActivity) object).cardview1.setVisibility(View.VISIBLE);
                    ((RubbishActivity) object).textview1.setText((CharSequence) display.get("type"));
                    ArrayList list = (ArrayList) new Gson()
                            .fromJson(new Gson().toJson(display.get("abstract")), new TypeToken<ArrayList<String>>() {}.getType());
                    String[] items = (String[]) list.toArray(new String[list.size()]);
                    // abstract must be a JSON array of strings. After trimming, [a, b] shows as
                    // "a\n\nb" with no trailing blank line.
                    StringBuilder builder = new StringBuilder();
                    int length = items.length;
                    for (; index < length; index++) {
                        builder.append(items[index]);
                        builder.append("\n\n");
                    }
                    ((RubbishActivity) object).textview2.setText(builder.toString().trim());
                } catch (Exception e) {}
                return;
            case 15: {
                AppUtils.loadingDialog.dismiss();
                SearchImageActivity activity = (SearchImageActivity) object;
                app.utils.Helpers.beginDelayedTransition(activity.root);
                activity.root.setVisibility(View.VISIBLE);
                // The raw body is appended as the keyword.
                SearchImageActivity.getAgentWeb(activity).getWebCreator().getWebView()
                        .loadUrl("https://pic.sogou.com/pic/ris_searchList.jsp?statref=pic_index_common&keyword="
                        + string);
                return;
            }
            case 16:
                AppUtils.loadingDialog.dismiss();
                try {
                    HashMap hashMap = (HashMap) new Gson().fromJson(string, new TypeToken<HashMap<String, Object>>() {}.getType());
                    TransitionManager.beginDelayedTransition(((ShortUrlActivity) object).root, new AutoTransition());
                    ((ShortUrlActivity) object).card.setVisibility(View.VISIBLE);
                    ((ShortUrlActivity) object).textView.setText((CharSequence) hashMap.get("data"));
                } catch (Exception e) {}
                return;
            case 17:
                try {
                    AppUtils.loadingDialog.dismiss();
                    HashMap hashMap = (HashMap) new Gson().fromJson(string, new TypeToken<HashMap<String, Object>>() {}.getType());
                    TransitionManager.beginDelayedTransition(((VipVideoActivity) object).root, new AutoTransition());
                    ((VipVideoActivity) object).web.setVisibility(View.VISIBLE);
                    // The leading empty string makes the expression string concatenation, joining
                    // the map value and the Editable as text. A missing key yields a URL starting
                    // with null.
                    VipVideoActivity.getAgentWeb((VipVideoActivity) object).getWebCreator().getWebView()
                            .loadUrl("" + hashMap.get("\u89e3\u6790\u5730\u5740")
                            + ((VipVideoActivity) object).textInputEditText.getText());
                } catch (Exception e) {}
                return;
            default:
                AppUtils.loadingDialog.dismiss();
                try {
                    TransitionManager.beginDelayedTransition(((WebCodeActivity) object).root, new AutoTransition());
                    ((WebCodeActivity) object).textView.setText(string);
                } catch (Exception e) {}
                return;
        }
    }

    /**
     * Both values are stored unchanged. type decides which cast onError applies to target.
     */
    public ResponseHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
