package stubserver;

/** The handlers of the stand-in server, one line per host (each handler's file says what it stands in for). */
final class Services {
  private Services() {}

  static void register(StubServer server) {
    server.route("api.example", new AppBackEnd());
  }
}
