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
    for (String host : new String[] {"sourl.cn", "y.17ir.cn", "lanzou.example"}) server.route(host, new DownloadService());
    for (String host : new String[] {"service.picasso.adesk.com", "wallpapers.example", "m.woyaogexing.com"}) server.route(host, new PictureService());
    server.route("service.picasso.adesk.com", new AdeskService());
    server.route("wallpaper-api.example", new WallpaperCateService());
    server.route("wallpapers.example", new WallpapersService());
    server.route("m.woyaogexing.com", new WoyaogexingService());
  }
}
