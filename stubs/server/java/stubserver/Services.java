package stubserver;

/** The handlers of the stand-in server, one line per host (each handler's file says what it stands in for). */
final class Services {
  private Services() {}

  static void register(StubServer server) {
    for (String host : new String[] {"sourl.cn", "y.17ir.cn", "lanzou.example"}) server.route(host, new DownloadService());
  }
}
