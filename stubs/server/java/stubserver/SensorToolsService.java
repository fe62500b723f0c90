package stubserver;

import com.google.gson.Gson;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the services behind the dialog, system and sensor tools on the placeholder host
 * tools.example (their URLs are not in the first commit): /article/random, /alipay/sound (a WAV tone
 * whose length grows with the amount), /lovetalk, /livechina.txt, /iptv.txt, /videosearch, /shorturl
 * with its /s/<code> redirect, /daynews, /history and /page/<name> (an HTML page naming its path,
 * for the page-source tool). Data: stubs/server/tools/*. Each answer is
 * computed from the request; a path it does not know returns null (other handlers of the host answer).
 */
final class SensorToolsService implements StubServer.Handler {
  private static final Gson GSON = new Gson();
  private final AtomicInteger article = new AtomicInteger();
  private final Map<String, String> shortUrls = new java.util.concurrent.ConcurrentHashMap<>();

  @Override
  public StubServer.Response handle(StubServer.Request r) throws IOException {
    switch (r.path) {
      case "/article/random": {
        List<String> rows = lines("articles.txt");
        String[] a = rows.get(article.getAndIncrement() % rows.size()).split("\\|", 3);
        return json(GSON.toJson(Map.of("title", a[0], "author", a[1], "content", a[2])));
      }
      case "/alipay/sound":
        return new StubServer.Response(200, "audio/wav", tone(Integer.parseInt(arg(r, "amount"))));
      case "/lovetalk": {
        String k = arg(r, "keyword");
        List<Map<String, String>> datas = new ArrayList<>();
        for (String line : lines("lovetalk.txt")) if (line.contains(k)) datas.add(Map.of("content", line));
        if (datas.isEmpty()) for (String line : lines("lovetalk.txt")) datas.add(Map.of("content", line));
        return json(GSON.toJson(Map.of("res", Map.of("datas", datas))));
      }
      case "/livechina.txt":
      case "/iptv.txt":
        return StubServer.Response.text(200, "text/plain; charset=utf-8", String.join("\n", lines(r.path.substring(1))));
      case "/videosearch": {
        String k = arg(r, "wd");
        List<Map<String, String>> found = new ArrayList<>();
        for (String line : lines("videos.txt")) {
          String[] v = line.split(",", 2);
          if (v[0].contains(k)) found.add(Map.of("title", v[0], "url", v[1]));
        }
        return json(GSON.toJson(found));
      }
      case "/shorturl": {
        String url = arg(r, "url");
        String code = Integer.toString(url.hashCode() & 0x7fffffff, 36);
        shortUrls.put(code, url);
        return json(GSON.toJson(Map.of("code", 200, "data", "https://tools.example/s/" + code)));
      }
      case "/daynews": {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("head_image", "https://tools.example/img/news.png");
        data.put("date", LocalDate.now().toString());
        List<String> rows = lines("news.txt");
        data.put("weiyu", rows.get(0));
        data.put("news", rows.subList(1, rows.size()));
        return json(GSON.toJson(Map.of("data", data)));
      }
      case "/history": {
        String md = String.format("%02d-%02d", Integer.parseInt(arg(r, "month")), Integer.parseInt(arg(r, "day")));
        List<Map<String, String>> events = new ArrayList<>();
        for (String line : lines("history.txt")) {
          String[] v = line.split(",", 3);
          if (v[1].equals(md)) events.add(Map.of("year", v[0], "title", v[2]));
        }
        return json(GSON.toJson(events));
      }
      default:
        if (r.path.startsWith("/page/")) {
          return StubServer.Response.text(200, "text/html; charset=utf-8",
              "<html><head><title>" + r.path.substring(6) + "</title></head><body>" + r.path + "</body></html>");
        }
        String target = r.path.startsWith("/s/") ? shortUrls.get(r.path.substring(3)) : null;
        if (target == null) return null;
        return StubServer.Response.text(302, "text/plain", "").header("Location", target);
    }
  }

  // A mono 8 kHz 16-bit sine tone: 0.5 s plus 0.1 s per unit of the amount (at most 5 s)
  private static byte[] tone(int amount) {
    int samples = 8000 * Math.min(50, 5 + amount) / 10;
    ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
    b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
        .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
        .put("data".getBytes()).putInt(samples * 2);
    for (int i = 0; i < samples; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 880 * i / 8000)));
    return b.array();
  }

  static List<String> lines(String file) throws IOException {
    List<String> rows = new ArrayList<>();
    for (String line : Files.readAllLines(Path.of("stubs/server/tools", file), StandardCharsets.UTF_8)) {
      if (!line.isBlank()) rows.add(line);
    }
    return rows;
  }

  private static String arg(StubServer.Request r, String name) {
    String v = r.param(name);
    return v == null ? "" : v.trim();
  }

  private static StubServer.Response json(String body) {
    return StubServer.Response.text(200, "application/json; charset=utf-8", body);
  }
}
