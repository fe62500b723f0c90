// Stand-in for the back end's web pay page on api.example (Config.browserUrl = /pay.php): a small
// page with the VIP price from the served config and a button calling the app's
// android.wechatPay(price); /return_url.php is the page the pay provider returns to. Neither takes
// or reports a payment: the app reads its own stored purchase state.
package stubserver;

import java.io.IOException;

final class PayPage implements StubServer.Handler {
  @Override
  public StubServer.Response handle(StubServer.Request r) throws IOException {
    switch (r.path) {
      case "/pay.php":
        String price = AppBackEnd.config().get("tasksVipPrice").getAsString();
        return StubServer.Response.text(200, "text/html; charset=utf-8", "<html><body><h1>开通会员</h1>"
            + "<p>¥" + price + "</p><button onclick=\"android.wechatPay('" + price + "')\">微信支付</button>"
            + "<button onclick=\"android.back()\">返回</button></body></html>");
      case "/return_url.php":
        return StubServer.Response.text(200, "text/html; charset=utf-8", "<html><body>支付结果</body></html>");
      default:
        return null;
    }
  }
}
