package stubserver;

import com.google.gson.Gson;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the adesk wallpaper API on service.picasso.adesk.com: /v1/vertical/category is
 * the category list of stubs/server/pictures/adesk-categories.json; /v1/vertical/category/<id>/vertical
 * pages a category's 60 wallpapers by skip and limit ({"res":{"vertical":[{"thumb","wp"}]}});
 * /img/... serves a small PNG whose colour comes from the path.
 */
final class AdeskService implements StubServer.Handler {
  static final int WALLPAPERS = 60;
  private static final Pattern VERTICAL = Pattern.compile("/v1/vertical/category/(\\w+)/vertical");

  @Override
  public StubServer.Response handle(StubServer.Request r) throws IOException {
    if (r.path.startsWith("/img/")) return PictureImages.png(r.path);
    if (r.path.equals("/v1/vertical/category")) {
      return json(Files.readString(Path.of("stubs/server/pictures/adesk-categories.json"), StandardCharsets.UTF_8));
    }
    Matcher m = VERTICAL.matcher(r.path);
    if (!m.matches()) return null;
    int skip = r.param("skip") == null ? 0 : Integer.parseInt(r.param("skip"));
    int limit = r.param("limit") == null ? 30 : Integer.parseInt(r.param("limit"));
    List<Map<String, String>> items = new ArrayList<>();
    for (int k = skip; k < Math.min(skip + limit, WALLPAPERS); k++) {
      String base = "http://service.picasso.adesk.com/img/" + m.group(1) + "-" + k;
      items.add(Map.of("thumb", base + "-t.png", "wp", base + ".png"));
    }
    return json(new Gson().toJson(Map.of("msg", "success", "res", Map.of("vertical", items), "code", 0)));
  }

  private static StubServer.Response json(String body) {
    return StubServer.Response.text(200, "application/json;charset=utf-8", body);
  }
}
