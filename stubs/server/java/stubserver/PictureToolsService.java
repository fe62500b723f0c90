package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the picture tools' paths on the placeholder host tools.example: POST /upload keeps
 * the uploaded form part "image" and answers its URL as text (/uploads/<n>, which GET serves back);
 * /sgame is the gallery list of stubs/server/pictures/sgame.json, whose pictures /sgame/img/...
 * serves as small PNGs. Other paths return null, so the host's other handlers answer them.
 */
final class PictureToolsService implements StubServer.Handler {
  private final List<byte[]> uploads = new ArrayList<>();

  @Override
  public StubServer.Response handle(StubServer.Request r) throws IOException {
    if (r.path.equals("/upload") && r.method.equals("POST")) {
      byte[] image = PictureImages.part(r, "image");
      if (image == null) return StubServer.Response.text(400, "text/plain", "no image");
      synchronized (uploads) {
        uploads.add(image);
        return StubServer.Response.text(200, "text/plain; charset=utf-8", "https://tools.example/uploads/" + uploads.size() + ".png");
      }
    }
    if (r.path.matches("/uploads/\\d+\\.png")) {
      int n = Integer.parseInt(r.path.replaceAll("\\D", ""));
      synchronized (uploads) {
        return n > uploads.size() ? null : new StubServer.Response(200, "image/png", uploads.get(n - 1));
      }
    }
    if (r.path.equals("/sgame")) {
      return StubServer.Response.text(200, "application/json;charset=utf-8",
          Files.readString(Path.of("stubs/server/pictures/sgame.json"), StandardCharsets.UTF_8));
    }
    if (r.path.startsWith("/sgame/img/")) return PictureImages.png(r.path);
    return null;
  }
}
