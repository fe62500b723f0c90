package stubserver;

import java.io.IOException;

/**
 * Stands in for Sogou's search-by-image page on pic.sogou.com: /pic/ris_searchList.jsp names the
 * searched picture (keyword) and lists three result pictures, which /pic/result/<i>.png serves.
 */
final class SogouPicService implements StubServer.Handler {
  @Override
  public StubServer.Response handle(StubServer.Request r) throws IOException {
    if (r.path.startsWith("/pic/result/")) return PictureImages.png(r.path);
    if (!r.path.equals("/pic/ris_searchList.jsp")) return null;
    StringBuilder html = new StringBuilder("<html><body><h1>")
        .append(String.valueOf(r.param("keyword")).replace("<", "&lt;")).append("</h1>");
    for (int i = 1; i <= 3; i++) html.append("<img src=\"https://pic.sogou.com/pic/result/").append(i).append(".png\">");
    return StubServer.Response.text(200, "text/html; charset=utf-8", html.append("</body></html>").toString());
  }
}
