package stubserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for m.woyaogexing.com's avatar pages: /touxiang/<cat>/index.html (page 1) and
 * index_<n>.html (page n) list 10 avatars each in the site's m-pic-list markup, and the detail
 * page /touxiang/<cat>/<k>.html holds that set's 4 pictures.
 */
final class WoyaogexingService implements StubServer.Handler {
  private static final Pattern PAGE = Pattern.compile("/touxiang/(\\w+)/index(?:_(\\d+))?\\.html");
  private static final Pattern DETAIL = Pattern.compile("/touxiang/(\\w+)/(\\d+)\\.html");

  @Override
  public StubServer.Response handle(StubServer.Request r) {
    Matcher m = PAGE.matcher(r.path);
    StringBuilder html = new StringBuilder("<html><body><ul>");
    if (m.matches()) {
      String cat = m.group(1);
      int n = m.group(2) == null ? 1 : Integer.parseInt(m.group(2));
      for (int k = (n - 1) * 10 + 1; k <= n * 10; k++) {
        html.append("<div class=\"m-pic-list\"><a href=\"/touxiang/").append(cat).append('/').append(k)
            .append(".html\" title=\"").append(cat).append(' ').append(k)
            .append("\"><img data-src=\"//m.woyaogexing.com/img/").append(cat).append('/').append(k).append(".png\"></a>\n");
      }
    } else if ((m = DETAIL.matcher(r.path)).matches()) {
      for (int j = 1; j <= 4; j++) {
        html.append("<li><img src=\"http://m.woyaogexing.com/img/").append(m.group(1)).append('/')
            .append(m.group(2)).append('-').append(j).append(".png\"></li>\n");
      }
    } else {
      return null;
    }
    return StubServer.Response.text(200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
  }
}
