/*
 * Receives WeChat SDK callbacks and reports the result of a WeChat Pay request. onCreate builds
 * the IWXAPI from Config.wxAppid and passes it the launching intent; onNewIntent passes later
 * intents to it, and the SDK then calls onReq or onResp. onResp handles only pay responses: it
 * shows a toast, records a success, and closes the activity.
 */
package ztku.cc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.jvm.internal.Intrinsics;

import app.main.MainActivity;
import app.main.Config;
import app.ui.activity.BrowserActivity;

public final class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
   /**
    * Static, so other screens can read it; it is set to true only on success and is never reset
    * here.
    */
   public static boolean paySuccess;
   /**
    * Assigned in onCreate; onNewIntent throws if it is still unset.
    */
   public IWXAPI api;

   @Override
   public final void onNewIntent(Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "intent");
      super.onNewIntent(intent);
      // Makes getIntent return the newest intent rather than the launching one.
      this.setIntent(intent);
      IWXAPI api = this.api;
      if (api == null) {
         Intrinsics.throwUninitializedPropertyAccessException("api");
         throw null;
      }

      api.handleIntent(intent, this);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Config config = Config.INSTANCE;
      IWXAPI api = WXAPIFactory.createWXAPI(this, Config.wxAppid);
      Intrinsics.checkNotNullExpressionValue(api, "createWXAPI(this, Config.wxAppid)");
      this.api = api;
      api.handleIntent(this.getIntent(), this);
   }

   @Override
   public final void onReq(BaseReq req) {
      Intrinsics.checkNotNullParameter(req, "req");
      Log.d("MicroMsg.WxPay", "BaseReq: " + req);
   }

   @Override
   public final void onResp(BaseResp resp) {
      Intrinsics.checkNotNullParameter(resp, "resp");
      if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
         String msg;
         switch (resp.errCode) {
            case -2:
               Log.d("MicroMsg.WxPay", "onResp: 用户取消支付");
               msg = "用户取消支付";
               break;
            case -1:
               Log.d("MicroMsg.WxPay", "onResp: 支付失败");
               msg = "支付失败";
               break;
            case 0:
               paySuccess = true;
               Log.d("MicroMsg.WxPay", "onResp: 支付成功");
               msg = "支付成功";
               // Type 0 stores "vipPay" and type 1 stores "vipPayWallpaper"; any other value sets
               // only paySuccess.
               if (BrowserActivity.isPayVipType == 0) {
                  MainActivity.Companion.prefs(this).edit().putBoolean("vipPay", true).apply();
               } else if (BrowserActivity.isPayVipType == 1) {
                  MainActivity.Companion.prefs(this).edit().putBoolean("vipPayWallpaper", true).apply();
               }
               break;
            default:
               // Other error codes return with no toast and no finish, so the activity stays open.
               return;
         }

         // A duration of 0 is Toast.LENGTH_SHORT.
         Toast.makeText(this, msg, 0).show();
         this.finish();
      }
   }
}
