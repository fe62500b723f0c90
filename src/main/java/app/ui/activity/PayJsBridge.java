/*
 * Exposes payment and navigation calls to JavaScript running in a BrowserActivity WebView. Each
 * pay call skips rapid repeats, records the pay type and amount on the activity, and makes sure a
 * device UUID is stored. It then opens a payment URL built from the converted amount and that id.
 * The bridge also acts as a CoroutineScope on the main dispatcher for coroutines launched through
 * it.
 */
package app.ui.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;

import java.util.UUID;

import kotlin.coroutines.CoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import app.main.MainActivity;

public final class PayJsBridge implements CoroutineScope {
   public final BrowserActivity activity;
   
   public final ContextScope scope;
   
   public final Context context;
   
   public PayJsBridge(BrowserActivity activity,Context context) {
      super();
      this.activity=activity;
      this.context=context;
      CoroutineDispatcher defaultDispatcher=Dispatchers.getDefault();
      // Coroutines started in this scope resume on the main thread, which is where views may be
      // touched.
      CoroutineContext mainContext=MainDispatcherLoader.dispatcher;
      // The scope runs on the main dispatcher; a Job is added when the context has none.
      if(mainContext.get(Job.Key)==null)mainContext=mainContext.plus(new JobImpl(null));
      // The Job that is added here gives the scope a single parent for every coroutine it starts.
      this.scope=new ContextScope(mainContext);
   }
   
   @Override
   public final CoroutineContext getCoroutineContext() {
      return this.scope.getCoroutineContext();
   }
   
   @JavascriptInterface
   public final void wallpaperPay(String total) {
      // Returns quickly on repeated taps, so each burst of taps leads to only one payment request.
      if(!this.activity.isNotFastClick()) return;
      // 1 marks a wallpaper purchase; wechatPay sets 0 instead. The field is static, so the last
      // call wins for the whole activity class.
      BrowserActivity.isPayVipType=1;
      this.activity.paymoney=total;
      // The integer from yuanToFen is what the payment URL carries, while paymoney keeps the
      // original string.
      int fen=this.activity.yuanToFen(total);
      BrowserActivity browserActivity=this.activity;
      // The UUID is created once, on the first call that finds the stored value blank (empty or
      // whitespace), and saved. Later calls reuse it, so every payment from this install carries
      // the same uid.
      String uuidStr=String.valueOf(MainActivity.Companion.prefs(browserActivity).getString("Device_UUID",""));
      if(StringsKt.isBlank(uuidStr)) {
         uuidStr=UUID.randomUUID().toString();
         MainActivity.Companion.prefs(browserActivity).edit().putString("Device_UUID",uuidStr).apply();
      }
      this.activity.openWxPay("http://pay.example:9090/wechatPay/wxAppPay?total="+fen+"&uid="+uuidStr+"&paytype=1");
   }
   
   @JavascriptInterface
   public final void wechatPay(String total) {
      if(!this.activity.isNotFastClick()) return;
      BrowserActivity.isPayVipType=0;
      this.activity.paymoney=total;
      int fen=this.activity.yuanToFen(total);
      // Unlike wallpaperPay, this method reads and writes the id through the context passed to the
      // constructor rather than through the activity.
      Context prefsContext=this.context;
      String uuidStr=String.valueOf(MainActivity.Companion.prefs(prefsContext).getString("Device_UUID",""));
      if(StringsKt.isBlank(uuidStr)) {
         uuidStr=UUID.randomUUID().toString();
         MainActivity.Companion.prefs(prefsContext).edit().putString("Device_UUID",uuidStr).apply();
      }
      // This URL has no paytype parameter, which is the only difference from the wallpaper
      // request.
      this.activity.openWxPay("http://pay.example:9090/wechatPay/wxAppPay?total="+fen+"&uid="+uuidStr);
   }
   
   @JavascriptInterface
   public final void back() {
      // Lets the page close the browser screen from JavaScript.
      this.activity.finish();
   }
}
