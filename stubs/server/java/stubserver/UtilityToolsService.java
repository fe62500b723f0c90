package stubserver;

import com.google.gson.Gson;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stands in for the query tools' services under tools.example (the utility tools whose callers the
 * first commit lacks): dict, ip, idiom, power, music/search|url|lrc, abbr, emoticon, rubbish, icons,
 * and the small PNGs under /img/. Each answer is computed from the request or a small table.
 * Paths it does not know return null, so other tools' handlers on this host still answer.
 */
final class UtilityToolsService implements StubServer.Handler {
  private static final Gson GSON = new Gson();
  private static final String[] HEROES = {"李白", "韩信", "貂蝉", "鲁班七号", "妲己"};
  private static final String[][] PLACES = {
      {"广东省", "广州市", "天河区"}, {"浙江省", "杭州市", "西湖区"}, {"四川省", "成都市", "武侯区"},
      {"湖北省", "武汉市", "洪山区"}, {"江苏省", "南京市", "玄武区"}, {"山东省", "济南市", "历下区"},
      {"河南省", "郑州市", "金水区"}};
  private static final Map<String, String[]> IDIOMS = Map.of(
      "画蛇添足", new String[] {"huà shé tiān zú", "比喻做了多余的事，反而不恰当", "《战国策·齐策二》",
          "这篇文章的结尾是画蛇添足", "连动式；作谓语、宾语；含贬义", "多此一举", "蛇固无足，子安能为之足"},
      "守株待兔", new String[] {"shǒu zhū dài tù", "比喻死守经验，不知变通", "《韩非子·五蠹》",
          "做事不能守株待兔", "连动式；作谓语、宾语；含贬义", "坐享其成", "因释其耒而守株，冀复得兔"});
  private static final Map<String, List<String>> ABBR = Map.of(
      "yyds", List.of("永远的神", "永远滴神"), "xswl", List.of("笑死我了"), "nb", List.of("牛逼", "牛掰"));
  private static final Map<String, Object[]> RUBBISH = Map.of(
      "电池", new Object[] {"有害垃圾", List.of("含有重金属，需单独投放", "投放时注意轻放")},
      "香蕉皮", new Object[] {"厨余垃圾", List.of("易腐烂的生物质废弃物")},
      "报纸", new Object[] {"可回收物", List.of("保持清洁干燥", "立体包装请清空内容物压扁后投放")});

  @Override
  public StubServer.Response handle(StubServer.Request r) throws IOException {
    switch (r.path) {
      case "/dict": {
        String w = arg(r, "word");
        Map<String, String> word = new LinkedHashMap<>();
        word.put("word", w);
        word.put("pinyin", String.join(",", PolyphoneService.readings(w)));
        return json("{\"code\":200,\"wordObj\":" + GSON.toJson(word) + ",\"n\":1}");
      }
      case "/ip": {
        String ip = arg(r, "ip");
        return StubServer.Response.text(200, "text/plain; charset=utf-8", "IP：" + ip + "\n归属地：" + place(ip));
      }
      case "/idiom": {
        String w = arg(r, "word");
        String[] v = IDIOMS.getOrDefault(w, new String[] {"", "", "", "", "", "", ""});
        String[] keys = {"pinyin", "chengyujs", "from_", "example", "yufa", "ciyujs", "yinzhengjs"};
        Map<String, String> result = new LinkedHashMap<>();
        result.put("name", w);
        for (int i = 0; i < keys.length; i++) result.put(keys[i], v[i]);
        return json("{\"result\":" + GSON.toJson(result) + ",\"error_code\":0}");
      }
      case "/power/heroes":
        return json(GSON.toJson(HEROES));
      case "/power": {
        String hero = arg(r, "hero");
        int type = Integer.parseInt(arg(r, "type"));
        String[] p = PLACES[Math.floorMod(hero.hashCode() + type, PLACES.length)];
        return json(GSON.toJson(Map.of("province", p[0], "city", p[1], "area", p[2])));
      }
      case "/music/search": {
        String key = arg(r, "key");
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 1; i <= 3; i++) rows.add(Map.of("name", key + " " + i, "artist", "歌手" + i, "rid", String.valueOf(i)));
        return json(GSON.toJson(Map.of("abslist", rows)));
      }
      case "/music/url":
        return json(GSON.toJson(Map.of("url", "https://tools.example/media/music/" + arg(r, "rid") + ".mp3")));
      case "/music/lrc": {
        String rid = arg(r, "rid");
        return json(GSON.toJson(Map.of("lyric_str", "[00:00.00]歌曲 " + rid + "\n[00:05.00]第二句\n[00:10.00]第三句")));
      }
      case "/abbr": {
        String t = arg(r, "text");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("name", t);
        item.put("trans", ABBR.getOrDefault(t.toLowerCase(), List.of()));
        return json(GSON.toJson(List.of(item)));
      }
      case "/rubbish": {
        Object[] v = RUBBISH.getOrDefault(arg(r, "name"), new Object[] {"未知", List.of()});
        return json(GSON.toJson(Map.of("display", Map.of("type", v[0], "abstract", v[1]))));
      }
      case "/emoticon":
        return json(GSON.toJson(page("emo", arg(r, "keyword"), r.param("page"))));
      case "/icons":
        return json(GSON.toJson(page("icon", arg(r, "q"), r.param("page"))));
      default:
        if (r.path.startsWith("/img/") && r.path.endsWith(".png")) return png(r.path.hashCode());
        return null;
    }
  }

  // 12 images a page, pages 1 to 3; the icons also carry a name
  private static List<Map<String, String>> page(String kind, String key, String pageParam) {
    int page = pageParam == null ? 1 : Integer.parseInt(pageParam);
    List<Map<String, String>> items = new ArrayList<>();
    for (int i = 1; page >= 1 && page <= 3 && i <= 12; i++) {
      Map<String, String> item = new LinkedHashMap<>();
      if (kind.equals("icon")) item.put("name", key + "-" + i);
      item.put("url", "https://tools.example/img/" + kind + "/" + java.net.URLEncoder.encode(key, java.nio.charset.StandardCharsets.UTF_8)
          + "/" + page + "-" + i + ".png");
      items.add(item);
    }
    return items;
  }

  private static String place(String ip) {
    if (ip.equals("localhost") || ip.startsWith("127.") || ip.equals("::1")) return "本机";
    String[] p = ip.split("\\.");
    if (p.length == 4 && (p[0].equals("10") || (p[0].equals("192") && p[1].equals("168"))
        || (p[0].equals("172") && p[1].matches("1[6-9]|2\\d|3[01]")))) return "局域网";
    return "未知";
  }

  private static String arg(StubServer.Request r, String name) {
    String v = PolyphoneService.utf8(r.param(name));
    return v == null ? "" : v.trim();
  }

  private static StubServer.Response json(String body) {
    return StubServer.Response.text(200, "application/json; charset=utf-8", body);
  }

  private static StubServer.Response png(int seed) throws IOException {
    BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, seed ^ (x * 16 + y));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    return new StubServer.Response(200, "image/png", out.toByteArray());
  }
}
