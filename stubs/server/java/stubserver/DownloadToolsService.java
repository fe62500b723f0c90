package stubserver;

import com.google.gson.Gson;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * Stands in for the download tools' link services under tools.example (the parsers whose callers
 * the first commit lacks): ksong, netease, lanzou, bilibili (a page with the cover JSON), kuaishou
 * (an album page), video (a de-watermark answer), aweme/play (one redirect to the clean video),
 * picture-url (stores an uploaded image and answers its link, served under /img/), and the .jpg
 * pictures of the albums. Also the test pages: pages.test (a gallery page and its PNGs) and
 * share.test (a share page with a watermarked video). Each answer is computed from the request.
 * Paths it does not know return null, so other tools' handlers on tools.example still answer.
 */
final class DownloadToolsService implements StubServer.Handler {
  private static final Gson GSON = new Gson();
  private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

  @Override
  public StubServer.Response handle(StubServer.Request r) throws IOException {
    if (r.host.equals("pages.test")) {
      if (r.path.equals("/gallery.html")) {
        StringBuilder page = new StringBuilder("<html><body>");
        // one address of each form: protocol-relative, full, relative to the page
        page.append("<img src=\"//pages.test/img/1.png\"><img src=\"http://pages.test/img/2.png\"><img src=\"img/3.png\">");
        return html(page.append("<img src=\"x.txt\"></body></html>").toString());
      }
      return r.path.startsWith("/img/") ? png(r.path.hashCode()) : null;
    }
    if (r.host.equals("share.test")) {
      return html("<html><body><video src=\"https://tools.example/aweme/playwm/?video_id=" + last(r.path) + "\"></video></body></html>");
    }
    switch (r.path) {
      case "/ksong":
        return json(Map.of("playurl", "https://tools.example/media/ksong/" + last(arg(r, "url")) + ".m4a"));
      case "/netease":
        return json(Map.of("mp3url", "https://tools.example/media/netease/" + last(arg(r, "id")) + ".mp3"));
      case "/lanzou":
        return json(Map.of("download", "https://tools.example/files/" + last(arg(r, "url"))));
      case "/bilibili": {
        String bv = arg(r, "bv");
        // The page's JSON must end in three closing braces: the owner comes last
        String data = "{\"code\":0,\"data\":{\"pic\":" + GSON.toJson("https://tools.example/img/bili/" + bv + ".png")
            + ",\"owner\":{\"name\":\"up\"}}}";
        return html("<html><script>var bpic=(" + data + ");</script></html>");
      }
      case "/kuaishou": {
        String id = last(arg(r, "url"));
        StringBuilder page = new StringBuilder("<html><body>");
        for (int n = 1; n <= 3; n++) page.append("<img src=\"//tools.example/img/ks/").append(id).append('/').append(n).append(".jpg\">");
        return html(page.append("</body></html>").toString());
      }
      case "/video": {
        String id = last(arg(r, "url"));
        return json(Map.of("code", 200, "data", Map.of("playAddr", "https://tools.example/media/video/" + id + ".mp4",
            "cover", "https://tools.example/img/video/" + id + ".png")));
      }
      case "/aweme/play/":
        return new StubServer.Response(302, "text/plain", new byte[0])
            .header("Location", "https://tools.example/media/dy/" + arg(r, "video_id") + ".mp4");
      case "/picture-url": {
        byte[] image = part(r);
        String name;
        try {
          name = hex(MessageDigest.getInstance("SHA-1").digest(image));
        } catch (java.security.NoSuchAlgorithmException e) {
          throw new IOException(e);
        }
        uploads.put("/img/" + name + ".png", image);
        return StubServer.Response.text(200, "text/plain", "https://tools.example/img/" + name + ".png");
      }
      default:
        if (uploads.containsKey(r.path)) return new StubServer.Response(200, "image/png", uploads.get(r.path));
        if (r.path.startsWith("/img/") && r.path.endsWith(".jpg")) return png(r.path.hashCode());
        return null;
    }
  }

  // The content of the first part of a multipart/form-data body
  private static byte[] part(StubServer.Request r) {
    String body = new String(r.body, StandardCharsets.ISO_8859_1);
    int start = body.indexOf("\r\n\r\n") + 4;
    int end = body.indexOf("\r\n--", start);
    return body.substring(start, end < 0 ? body.length() : end).getBytes(StandardCharsets.ISO_8859_1);
  }

  private static String hex(byte[] bytes) {
    StringBuilder s = new StringBuilder();
    for (byte b : bytes) s.append(String.format("%02x", b));
    return s.toString();
  }

  // The last path segment of a link (or the text itself)
  private static String last(String link) {
    String s = link.replaceAll("[?#].*$", "").replaceAll("/+$", "");
    return s.substring(s.lastIndexOf('/') + 1);
  }

  private static String arg(StubServer.Request r, String name) {
    String v = r.param(name);
    return v == null ? "" : v.trim();
  }

  private static StubServer.Response json(Object value) {
    return StubServer.Response.text(200, "application/json; charset=utf-8", GSON.toJson(value));
  }

  private static StubServer.Response html(String body) {
    return StubServer.Response.text(200, "text/html; charset=utf-8", body);
  }

  private static StubServer.Response png(int seed) throws IOException {
    BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, seed ^ (x * 16 + y));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    return new StubServer.Response(200, "image/png", out.toByteArray());
  }
}
