package stubserver;

/** The handlers of the stand-in server, one line per host (each handler's file says what it stands in for). */
final class Services {
  private Services() {}

  static void register(StubServer server) {
    server.route("api.example", new AppBackEnd());
    server.route("tenapi.cn", new TelService());
    server.route("www.81for.com", new PolyphoneService());
    server.route("www.zidianvip.com", new ZidianService());
    server.route("tools.example", new UtilityToolsService());
    server.route("config.example", new ConfigRepoService());
    server.route("cloud.qqshabi.cn", new TextListService("/api/tiangou/api.php", "tiangou.txt"));
    server.route("api.vvhan.com", new TextListService("/api/xh", "xh.txt"));
    for (String host : new String[] {"sourl.cn", "y.17ir.cn", "lanzou.example"}) server.route(host, new DownloadService());
  }
}
