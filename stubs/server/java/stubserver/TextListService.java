package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Stands in for the two one-line text APIs of the dialog tools: 舔狗日记 (cloud.qqshabi.cn
 * /api/tiangou/api.php) and 随机笑话 (api.vvhan.com /api/xh). Each instance answers its path with the
 * next line of its own list under stubs/server/home, as text/plain, going round.
 */
final class TextListService implements StubServer.Handler {
  private final String path;
  private final String file;
  private int next;

  TextListService(String path, String file) {
    this.path = path;
    this.file = file;
  }

  @Override
  public synchronized StubServer.Response handle(StubServer.Request r) throws IOException {
    if (!r.path.equals(path)) return null;
    List<String> lines = Files.readAllLines(Path.of("stubs/server/home", file), StandardCharsets.UTF_8);
    return StubServer.Response.text(200, "text/plain; charset=utf-8", lines.get(next++ % lines.size()));
  }
}
