// Stand-in for the download hosts the theme steps and tools call: the short-link hosts sourl.cn and
// y.17ir.cn (a short link answers with the file it names), and a share host of the stand-in's own
// whose name contains "lanzou" (a /tp/<code> page naming the file, then the file).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class DownloadService implements StubServer.Handler {
  @Override
  public StubServer.Response handle(StubServer.Request request) throws IOException {
    String[] parts = request.path.substring(1).split("/");
    if (request.host.contains("lanzou")) {
      if (parts.length == 2 && parts[0].equals("tp") && !parts[1].equals("missing")) {
        String code = parts[1];
        return StubServer.Response.text(200, "text/html; charset=utf-8", "<html><head>\n"
            + "<title>" + code + ".zip - 蓝奏云</title>\n</head><body><script>\n"
            + "var vkjxld = 'http://" + request.host + "/file/';\n"
            + "var hyggid = '" + code + ".zip';\n</script></body></html>\n");
      }
      if (parts.length == 2 && parts[0].equals("file")) {
        return theme(parts[1].replaceFirst("\\.zip$", ""));
      }
      if (parts.length == 1 && !parts[0].isEmpty()) {
        return StubServer.Response.text(200, "text/html; charset=utf-8", "<html><body>" + parts[0] + "</body></html>");
      }
      return null;
    }
    if (parts.length == 1 && parts[0].endsWith(".apk")) {
      return new StubServer.Response(200, "application/vnd.android.package-archive", zip(parts[0], parts[0]))
          .header("Content-Disposition", "attachment; filename=" + parts[0]);
    }
    if (parts.length == 1 && !parts[0].isEmpty()) {
      return theme(parts[0]);
    }
    if (parts.length == 2 && parts[0].equals("files")) {
      return new StubServer.Response(200, "application/octet-stream", ("file " + parts[1]).getBytes(StandardCharsets.UTF_8))
          .header("Content-Disposition", "attachment; filename=\"" + parts[1] + "\"");
    }
    return null;
  }

  /** A theme package: a zip with the one entry <name>.theme holding the text <name>. */
  private static StubServer.Response theme(String name) throws IOException {
    return new StubServer.Response(200, "application/zip", zip(name + ".theme", name))
        .header("Content-Disposition", "attachment; filename=" + name + ".zip");
  }

  private static byte[] zip(String entry, String text) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(bytes)) {
      out.putNextEntry(new ZipEntry(entry));
      out.write(text.getBytes(StandardCharsets.UTF_8));
      out.closeEntry();
    }
    return bytes.toByteArray();
  }
}
