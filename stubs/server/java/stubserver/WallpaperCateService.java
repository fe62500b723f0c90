package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for wallpaper-api.example's category list (GET /api/wallpaper/wallpapercate, read by
 * the main wallpaper tab's 壁纸分类 page): 6 categories, the first one tagged NEW.
 */
final class WallpaperCateService implements StubServer.Handler {
  @Override
  public StubServer.Response handle(StubServer.Request r) {
    if (!r.path.equals("/api/wallpaper/wallpapercate")) return null;
    List<String> items = new ArrayList<>();
    for (int k = 1; k <= 6; k++) {
      items.add("{\"id\":" + k + ",\"title\":\"分类" + k + "\",\"top_date\":\"" + (k == 1 ? "NEW" : "")
          + "\",\"cover\":\"http://wallpapers.example/img/cate/" + k + ".png\",\"status\":1,"
          + "\"create_time\":\"2024-01-01 00:00:00\",\"update_time\":\"2024-01-01 00:00:00\"}");
    }
    return StubServer.Response.text(200, "application/json; charset=utf-8", "[" + String.join(",", items) + "]");
  }
}
