package stubserver;

/** The handlers of the stand-in server, one line per host (each handler's file says what it stands in for). */
final class Services {
  private Services() {}

  static void register(StubServer server) {
    server.route("api.example", new AppBackEnd());
    server.route("api.example", new PayPage());
    server.route("tenapi.cn", new TelService());
    server.route("www.81for.com", new PolyphoneService());
    server.route("www.zidianvip.com", new ZidianService());
    server.route("tools.example", new DownloadToolsService());
    server.route("tools.example", new UtilityToolsService());
    server.route("tools.example", new SensorToolsService());
    server.route("cloud.qqshabi.cn", new TextLineService("/api/tiangou/api.php", "tiangou.txt"));
    server.route("api.vvhan.com", new TextLineService("/api/xh", "jokes.txt"));
    for (String host : new String[] {"pages.test", "share.test"}) server.route(host, new DownloadToolsService());
    server.route("tools.example", new PictureToolsService());
    server.route("aip.baidubce.com", new BaiduImageService());
    server.route("pic.sogou.com", new SogouPicService());
    server.route("m.woyaogexing.com", new WoyaogexingService());
    server.route("service.picasso.adesk.com", new AdeskService());
    server.route("config.example", new ConfigRepoService());
    for (String host : new String[] {"sourl.cn", "y.17ir.cn", "lanzou.example"}) server.route(host, new DownloadService());
    for (String host : new String[] {"config.app.example", "themes.example", "app.example"}) server.route(host, new TabsConfigService());
    server.route("wallpaper-api.example", new WallpaperCateService());
    server.route("wallpapers.example", new WallpapersService());
  }
}
