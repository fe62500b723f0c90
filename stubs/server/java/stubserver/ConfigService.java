package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stands in for the app's public config file (config.example /app/raw/master/config.json): a JSON
 * object with Chinese keys, served from stubs/server/tools/config.json (here the video parse address).
 */
final class ConfigService implements StubServer.Handler {
  @Override
  public StubServer.Response handle(StubServer.Request r) throws IOException {
    if (!r.path.equals("/app/raw/master/config.json")) return null;
    return StubServer.Response.text(200, "application/json; charset=utf-8",
        Files.readString(Path.of("stubs/server/tools/config.json"), StandardCharsets.UTF_8));
  }
}
