package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for every server the app calls (its own back end and the third-party APIs).
 * stubs/hosts maps each host to 127.0.0.1; this server listens there on port 80 (http) and
 * 443 (TLS, stubs/stub.p12) and routes by Host header and path to one handler per service.
 * What has no handler answers 404 with its path. Every request is kept in {@link #log()}.
 */
public final class StubServer {
  /** One service: answers a request to its host. */
  public interface Handler {
    Response handle(Request request) throws IOException;
  }

  /** A request as the app sent it. */
  public static final class Request {
    public final String method, host, path, query;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    Request(String method, String host, String path, String query, Map<String, List<String>> headers, byte[] body) {
      this.method = method;
      this.host = host;
      this.path = path;
      this.query = query;
      this.headers = headers;
      this.body = body;
    }

    /** A parameter of the query string (URL-decoded), or null. */
    public String param(String name) {
      if (query == null) return null;
      for (String pair : query.split("&")) {
        int i = pair.indexOf('=');
        String k = i < 0 ? pair : pair.substring(0, i);
        if (k.equals(name)) return i < 0 ? "" : java.net.URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
      }
      return null;
    }

    @Override public String toString() {
      return method + " " + host + path + (query == null ? "" : "?" + query);
    }
  }

  /** An answer: status, content type and body. */
  public static final class Response {
    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new java.util.LinkedHashMap<>();

    public Response(int status, String contentType, byte[] body) {
      this.status = status;
      this.contentType = contentType;
      this.body = body;
    }

    public static Response text(int status, String contentType, String body) {
      return new Response(status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Adds a header to the answer (e.g. Content-Disposition). */
    public Response header(String name, String value) {
      headers.put(name, value);
      return this;
    }
  }

  private static StubServer instance;
  private final Map<String, Handler> handlers = new HashMap<>();
  private final List<Request> log = Collections.synchronizedList(new ArrayList<>());

  private StubServer() {}

  /** Starts the server once per JVM (ports 80 and 443 of 127.0.0.1). */
  public static synchronized StubServer start() throws Exception {
    if (instance != null) return instance;
    StubServer s = new StubServer();
    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
    HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
    https.setHttpsConfigurator(new HttpsConfigurator(tls()));
    for (HttpServer server : new HttpServer[] {http, https}) {
      server.createContext("/", s::serve);
      server.setExecutor(Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
      }));
      server.start();
    }
    Services.register(s);
    instance = s;
    return s;
  }

  /**
   * Routes requests for a host (as in stubs/hosts) to a handler. A host routed twice (tools.example
   * serves several areas' tools) asks its handlers in turn until one answers (non-null).
   */
  public synchronized void route(String host, Handler handler) {
    Handler first = handlers.get(host);
    handlers.put(host, first == null ? handler : r -> {
      Response res = first.handle(r);
      return res != null ? res : handler.handle(r);
    });
  }

  /** The requests received so far, oldest first. */
  public List<Request> log() {
    synchronized (log) {
      return new ArrayList<>(log);
    }
  }

  private static SSLContext tls() throws Exception {
    char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/stub.p12"))) {
      ks.load(in, password);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, password);
    SSLContext ctx = SSLContext.getInstance("TLS");
    ctx.init(kmf.getKeyManagers(), null, null);
    return ctx;
  }

  private void serve(HttpExchange ex) throws IOException {
    String host = ex.getRequestHeaders().getFirst("Host");
    if (host == null) host = "";
    host = host.replaceFirst(":\\d+$", "");
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    try (InputStream in = ex.getRequestBody()) {
      in.transferTo(body);
    }
    Request req = new Request(ex.getRequestMethod(), host, ex.getRequestURI().getRawPath(),
        ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body.toByteArray());
    log.add(req);
    Handler h;
    synchronized (this) {
      h = handlers.get(host);
    }
    Response res;
    try {
      res = h != null ? h.handle(req) : null;
      if (res == null) res = Response.text(404, "text/plain", "not found: " + req.path);
    } catch (RuntimeException | IOException e) {
      res = Response.text(500, "text/plain", String.valueOf(e));
    }
    ex.getResponseHeaders().set("Content-Type", res.contentType);
    res.headers.forEach(ex.getResponseHeaders()::set);
    ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(res.body);
    }
  }
}
