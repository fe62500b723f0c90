/*
 * Routes each value emitted by one of MainActivity's flows to a handler picked by the index fixed
 * at construction. A download path is toasted and installed, a notice string fills the main
 * layout's text view, and two encrypted payloads are Base64-decoded, AES-decrypted, parsed with
 * Gson and stored in MainActivity's static fields before the activity acts on them. Any other
 * index takes a UserInfo, stores it statically and persists it to preferences.
 */
package app.main;

import android.util.Base64;

import com.google.gson.Gson;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.Charsets;

import kotlinx.coroutines.flow.FlowCollector;

import app.download.CommonUtils;

import ztku.cc.data.AppInfoData;
import ztku.cc.data.TaskInfoData;
import ztku.cc.data.UserInfo;
import ztku.cc.databinding.ActivityMainBinding;

public final class MainResultCollector implements FlowCollector<Object> {
    // Selects which of MainActivity's flows this collector handles.
    public final /* synthetic */ int index;
    /**
     * Held for the collector's lifetime; every branch reads or updates this activity.
     */
    public final /* synthetic */ MainActivity activity;

    public /* synthetic */ MainResultCollector(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation<? super Unit> continuation) {
        // emit never suspends: each branch runs synchronously and returns Unit, even when
        // decryption fails.
        Unit unit = Unit.INSTANCE;
        // Starts empty so a failed decryption hands Gson an empty string rather than a null.
        String str = "";
        MainActivity activity = this.activity;
        switch (this.index) {
            case 0:
                // Each branch casts obj to its own type, so an emission of the wrong type for this
                // index throws ClassCastException.
                String result = (String) obj;
                CommonUtils.showToast(activity, "下载完成!");
                // The emitted string is used as the path of the downloaded APK given to the
                // installer.
                CommonUtils.installApk(activity, result);
                break;
            case 1:
                String notice = (String) obj;
                ActivityMainBinding binding = activity.binding;
                binding.textView2.setText(notice);
                break;
            case 2:
                String encryptedData = (String) obj;
                Gson gson = new Gson();
                try {
                    byte[] bytes = "YOUR_AES_KEY_16B".getBytes(Charsets.UTF_8);
                    SecretKeySpec key = new SecretKeySpec(bytes, "AES");
                    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    // Mode 2 is Cipher.DECRYPT_MODE; with PKCS5 padding, input that is not whole
                    // 16-byte blocks or has bad padding makes doFinal throw, which the catch below
                    // absorbs.
                    cipher.init(2, key);
                    // Flag 0 is Base64.DEFAULT, the standard alphabet.
                    byte[] encryptedBytes = Base64.decode(encryptedData, 0);
                    byte[] decryptedData = cipher.doFinal(encryptedBytes);
                    str = new String(decryptedData, Charsets.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Object fromJson = gson.fromJson(
                        str,
                        AppInfoData.class
                );
                AppInfoData appInfoData = (AppInfoData) fromJson;
                // A payload that does not decrypt leaves str empty and parses to null: nothing to show
                if (appInfoData == null) {
                    break;
                }
                MainActivity.Companion.getClass();
                // Stored statically before offerUpdate and showNotice run.
                MainActivity.appInfoData = appInfoData;
                activity.offerUpdate(appInfoData.getUpdate());
                activity.showNotice(appInfoData.getNotice());
                break;
            case 3:
                String encryptedData2 = (String) obj;
                Gson gson2 = new Gson();
                try {
                    byte[] bytes2 = "YOUR_AES_KEY_16B".getBytes(Charsets.UTF_8);
                    SecretKeySpec key2 = new SecretKeySpec(bytes2, "AES");
                    Cipher cipher2 = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    // Same decryption as the app-info branch; the decrypted text must be JSON
                    // matching TaskInfoData.
                    cipher2.init(2, key2);
                    byte[] encryptedBytes2 = Base64.decode(encryptedData2, 0);
                    byte[] decryptedData2 = cipher2.doFinal(encryptedBytes2);
                    str = new String(decryptedData2, Charsets.UTF_8);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                Object fromJson2 = gson2.fromJson(
                        str,
                        TaskInfoData.class
                );
                TaskInfoData taskInfoData = (TaskInfoData) fromJson2;
                if (taskInfoData == null) {
                    break;
                }
                MainActivity.Companion.getClass();
                // Stored before showCustomerService runs; a null parse breaks out first and keeps
                // the previous value.
                MainActivity.taskInfoData = taskInfoData;
                activity.showCustomerService();
                break;
            default:
                // Every index other than 0 to 3 lands here, so obj must be a UserInfo.
                UserInfo userInfo = (UserInfo) obj;
                MainActivity.Companion companion = MainActivity.Companion;
                companion.getClass();
                MainActivity.userInfo = userInfo;
                // Each write opens its own editor and applies asynchronously; the same JSON goes
                // under both userInfo keys, while the two VIP flags come from different getters.
                companion.prefs(activity).edit().putString("userInfo", new Gson().toJson(userInfo)).apply();
                companion.prefs(activity).edit().putBoolean("vipPay", userInfo.isVip()).apply();
                companion.prefs(activity).edit().putString("userInfoWallpaper", new Gson().toJson(userInfo)).apply();
                companion.prefs(activity).edit().putBoolean("vipPayWallpaper", userInfo.isWallpaperVip()).apply();
                break;

        }
        return unit;
    }
}
