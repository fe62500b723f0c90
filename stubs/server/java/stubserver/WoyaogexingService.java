package stubserver;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the avatar site m.woyaogexing.com: /touxiang/<cat>/index.html and index_<n>.html
 * list 10 avatar sets a page (pages 1 to 3, none after), computed from cat and n, in the site's
 * m-pic-list markup; /touxiang/<cat>/<set>.html is a set's page naming its 4 pictures; /img/...
 * serves a small PNG whose colour comes from the path.
 */
final class WoyaogexingService implements StubServer.Handler {
  private static final Pattern LIST = Pattern.compile("/touxiang/(\\w+)/index(?:_(\\d+))?\\.html");
  private static final Pattern SET = Pattern.compile("/touxiang/(\\w+)/([\\w-]+)\\.html");

  @Override
  public StubServer.Response handle(StubServer.Request r) throws IOException {
    if (r.path.startsWith("/img/")) return PictureImages.png(r.path);
    Matcher m = LIST.matcher(r.path);
    if (m.matches()) {
      String cat = m.group(1);
      int page = m.group(2) == null ? 1 : Integer.parseInt(m.group(2));
      StringBuilder html = new StringBuilder("<html><body><ul>");
      for (int i = 1; page <= 3 && i <= 10; i++) {
        String id = page + "-" + i;
        html.append("<div class=\"m-pic-list\"><a href=\"/touxiang/").append(cat).append('/').append(id)
            .append(".html\" title=\"").append(cat).append(' ').append(id).append("\"><img data-src=\"//m.woyaogexing.com/img/")
            .append(cat).append('/').append(id).append(".png\"></a></div>");
      }
      return html(html.append("</ul></body></html>"));
    }
    m = SET.matcher(r.path);
    if (!m.matches()) return null;
    StringBuilder html = new StringBuilder("<html><body><h1>").append(m.group(2)).append("</h1><ul>");
    for (int k = 1; k <= 4; k++) {
      html.append("<li><img data-src=\"http://m.woyaogexing.com/img/").append(m.group(1)).append('/')
          .append(m.group(2)).append('-').append(k).append(".png\"></li>");
    }
    return html(html.append("</ul></body></html>"));
  }

  private static StubServer.Response html(CharSequence body) {
    return StubServer.Response.text(200, "text/html; charset=utf-8", body.toString());
  }
}
