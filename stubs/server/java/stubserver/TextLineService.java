package stubserver;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the plain-text "one line a call" APIs the dialog tools read: the 舔狗日记 diary
 * (cloud.qqshabi.cn /api/tiangou/api.php) and the joke API (api.vvhan.com /api/xh). Each call
 * answers the next line of its data file (stubs/server/tools/), round robin.
 */
final class TextLineService implements StubServer.Handler {
  private final String path, file;
  private final AtomicInteger next = new AtomicInteger();

  TextLineService(String path, String file) {
    this.path = path;
    this.file = file;
  }

  @Override
  public StubServer.Response handle(StubServer.Request r) throws IOException {
    if (!r.path.equals(path)) return null;
    List<String> lines = SensorToolsService.lines(file);
    return StubServer.Response.text(200, "text/plain; charset=utf-8", lines.get(next.getAndIncrement() % lines.size()));
  }
}
