package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stands in for the raw-file host of the toolbox's home-page settings (config.example): GET
 * /app/raw/master/NAME answers the file NAME of stubs/server/home (config.json with the banner rows,
 * link rows and the encrypted feature password; the banner PNGs; the pages the links open).
 */
final class ConfigRepoService implements StubServer.Handler {
  private static final String PREFIX = "/app/raw/master/";

  @Override
  public StubServer.Response handle(StubServer.Request r) throws IOException {
    if (!r.path.startsWith(PREFIX)) return null;
    String name = r.path.substring(PREFIX.length());
    Path file = Path.of("stubs/server/home", name);
    if (name.contains("/") || !Files.isRegularFile(file)) return null;
    String type = name.endsWith(".png") ? "image/png"
        : name.endsWith(".json") ? "application/json; charset=utf-8" : "text/html; charset=utf-8";
    return new StubServer.Response(200, type, Files.readAllBytes(file));
  }
}
