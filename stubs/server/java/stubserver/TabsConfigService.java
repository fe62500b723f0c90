package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

/**
 * Stands in for the app's own back end behind the main-screen tabs: the Tools list
 * (config.app.example/config/tools.json), the Theme list (themes.example/config/themes.json) and
 * the iOS list (app.example/config/ios.json), served from stubs/server/tabs/; the items' pictures
 * (/img/*.png, a 1x1 PNG) and help pages (/help/<name>.html, a page naming the item). Paths it does
 * not know return null, so other handlers on these hosts still answer.
 */
final class TabsConfigService implements StubServer.Handler {
  private static final byte[] PNG = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

  @Override
  public StubServer.Response handle(StubServer.Request r) throws IOException {
    if (r.path.startsWith("/config/") && r.path.endsWith(".json")) {
      Path file = Path.of("stubs/server/tabs", r.path.substring("/config/".length()));
      if (!Files.isRegularFile(file)) return null;
      return new StubServer.Response(200, "application/json; charset=utf-8", Files.readAllBytes(file));
    }
    if (r.path.startsWith("/img/") && r.path.endsWith(".png")) {
      return new StubServer.Response(200, "image/png", PNG);
    }
    if (r.path.startsWith("/help/") && r.path.endsWith(".html")) {
      String name = r.path.substring("/help/".length(), r.path.length() - ".html".length());
      return StubServer.Response.text(200, "text/html; charset=utf-8",
          "<html><body><h1>" + name + "</h1><p>教程</p></body></html>");
    }
    return null;
  }
}
