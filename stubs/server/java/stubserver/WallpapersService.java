package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for wallpapers.example's wallpaper feed (GET /api/wallpaper/wallpaperall/cateid/<id>
 * [?start=S]): 30 photos a category, 10 a page from start, each with an album cover; next_start
 * is the start of the next page; /img/... serves a small PNG whose colour comes from the path. A test
 * can make it answer 500 (failing).
 */
public final class WallpapersService implements StubServer.Handler {
  private static final String PREFIX = "/api/wallpaper/wallpaperall/cateid/";
  /** Test hook: while true the feed answers 500. */
  public static volatile boolean failing;

  @Override
  public StubServer.Response handle(StubServer.Request r) throws IOException {
    if (r.path.startsWith("/img/")) return PictureImages.png(r.path);
    if (!r.path.startsWith(PREFIX)) return null;
    if (failing) return StubServer.Response.text(500, "text/plain", "server error");
    String id = r.path.substring(PREFIX.length());
    String s = r.param("start");
    int start = s != null && s.matches("\\d+") ? Integer.parseInt(s) : 0;
    List<String> items = new ArrayList<>();
    for (int n = start + 1; n <= Math.min(start + 10, 30); n++) {
      String img = "http://wallpapers.example/img/" + id + "/" + n;
      items.add("{\"photo\":{\"path\":\"" + img + ".png\"},\"album\":{\"covers\":[\"" + img + "-c.png\"]}}");
    }
    return StubServer.Response.text(200, "application/json; charset=utf-8",
        "{\"status\":1,\"data\":{\"total\":30,\"next_start\":\"" + Math.min(start + 10, 30)
            + "\",\"object_list\":[" + String.join(",", items) + "]}}");
  }
}
