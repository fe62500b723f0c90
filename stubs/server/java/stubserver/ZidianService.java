package stubserver;

import com.google.gson.Gson;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for www.zidianvip.com's character detail (GET /api/zidian/detail?word=CHAR):
 * {"data":{"blog":{word, pinyin, explain}}}, the reading from pinyin4j.
 */
final class ZidianService implements StubServer.Handler {
  @Override
  public StubServer.Response handle(StubServer.Request request) {
    if (!request.path.equals("/api/zidian/detail")) return null;
    String word = PolyphoneService.utf8(request.param("word"));
    if (word == null) word = "";
    List<String> readings = PolyphoneService.readings(word);
    String pinyin = readings.isEmpty() ? "" : readings.get(0);
    Map<String, String> blog = new LinkedHashMap<>();
    blog.put("word", word);
    blog.put("pinyin", pinyin);
    blog.put("explain", PolyphoneService.explain(word, pinyin));
    return StubServer.Response.text(200, "application/json; charset=utf-8",
        new Gson().toJson(Map.of("data", Map.of("blog", blog))));
  }
}
