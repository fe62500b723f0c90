package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for service.picasso.adesk.com's wallpaper API: /v1/vertical/category lists 8
 * categories c1..c8, and /v1/vertical/category/<id>/vertical?limit=L&skip=S pages that
 * category's 90 wallpapers (an unknown id or a page past 90 has none).
 */
final class AdeskService implements StubServer.Handler {
  private static final Pattern VERTICAL = Pattern.compile("/v1/vertical/category/([^/]+)/vertical");
  private static final String IMG = "http://service.picasso.adesk.com/img/";

  @Override
  public StubServer.Response handle(StubServer.Request r) {
    if (r.path.equals("/v1/vertical/category")) {
      List<String> items = new ArrayList<>();
      for (int i = 1; i <= 8; i++) {
        items.add("{\"id\":\"c" + i + "\",\"name\":\"分类" + i + "\",\"cover\":\"" + IMG + "cover/c" + i + ".png\"}");
      }
      return answer("category", items);
    }
    Matcher m = VERTICAL.matcher(r.path);
    if (!m.matches()) return null;
    String id = m.group(1);
    int limit = number(r.param("limit"), 30), skip = number(r.param("skip"), 0);
    List<String> items = new ArrayList<>();
    for (int n = skip + 1; id.matches("c[1-8]") && n <= Math.min(skip + limit, 90); n++) {
      items.add("{\"id\":\"" + id + "-" + n + "\",\"thumb\":\"" + IMG + id + "/" + n + "-t.png\",\"wp\":\"" + IMG + id + "/" + n + ".png\"}");
    }
    return answer("vertical", items);
  }

  private static int number(String s, int otherwise) {
    return s != null && s.matches("\\d+") ? Integer.parseInt(s) : otherwise;
  }

  private static StubServer.Response answer(String key, List<String> items) {
    return StubServer.Response.text(200, "application/json; charset=utf-8",
        "{\"code\":0,\"msg\":\"success\",\"res\":{\"" + key + "\":[" + String.join(",", items) + "]}}");
  }
}
