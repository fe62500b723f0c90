package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's own back end on api.example (Config.API): /api.php ?do=config (the app
 * config, AES/ECB encrypted and Base64'd as MainResultCollector decrypts it), ?do=notice (the
 * notice text), ?do=task (the task list, encrypted the same way), ?do=login&uid= (the user's VIP
 * state: unpaid unless a test marked the uid paid); the update file and the task's app, the badge
 * icon and the small pages (agreement pages under /ztkxy/, the customer-service and task help
 * pages). Data: stubs/server/app/*.json.
 */
public final class AppBackEnd implements StubServer.Handler {
  private static final String KEY = "YOUR_AES_KEY_16B";
  /** Size of the served update.apk. */
  public static final int UPDATE_SIZE = 256 * 1024;
  private static final byte[] PNG = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
  private static final Map<String, Object> overrides = new LinkedHashMap<>();
  private static final Set<String> paid = new HashSet<>();

  /** Test hook: serve `value` at a dotted key of the config (e.g. "update.appver"). */
  public static synchronized void set(String key, Object value) {
    overrides.put(key, value);
  }

  /** Test hook: serve config.json as it is, and no uid as paid. */
  public static synchronized void reset() {
    overrides.clear();
    paid.clear();
  }

  /** Test hook: the login answer for this uid says VIP. */
  public static synchronized void markPaid(String uid) {
    paid.add(uid);
  }

  /** The config as served now (config.json with the test's changes). */
  public static synchronized JsonObject config() throws IOException {
    JsonObject config = JsonParser.parseString(read("config.json")).getAsJsonObject();
    for (Map.Entry<String, Object> e : overrides.entrySet()) {
      String[] path = e.getKey().split("\\.");
      JsonObject at = config;
      for (int i = 0; i < path.length - 1; i++) at = at.getAsJsonObject(path[i]);
      Object v = e.getValue();
      JsonElement json = v instanceof Boolean ? new com.google.gson.JsonPrimitive((Boolean) v)
          : v instanceof Number ? new com.google.gson.JsonPrimitive((Number) v)
          : new com.google.gson.JsonPrimitive(String.valueOf(v));
      at.add(path[path.length - 1], json);
    }
    return config;
  }

  static String read(String name) throws IOException {
    return Files.readString(Path.of("stubs/server/app", name), StandardCharsets.UTF_8);
  }

  private static String encrypt(String json) {
    try {
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
      return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public StubServer.Response handle(StubServer.Request r) throws IOException {
    switch (r.path) {
      case "/api.php":
        String what = String.valueOf(r.param("do"));
        switch (what) {
          case "config":
            return StubServer.Response.text(200, "text/plain", encrypt(config().toString()));
          case "notice":
            return StubServer.Response.text(200, "text/plain; charset=utf-8",
                config().getAsJsonObject("notice").get("content").getAsString());
          case "task":
            return StubServer.Response.text(200, "text/plain", encrypt(read("tasks.json")));
          case "login":
            String uid = String.valueOf(r.param("uid"));
            boolean vip;
            synchronized (AppBackEnd.class) {
              vip = paid.contains(uid);
            }
            JsonObject user = new JsonObject();
            user.addProperty("expire_time", vip ? "2099-12-31" : "");
            user.addProperty("expire_wallpaper_time", vip ? "2099-12-31" : "");
            user.addProperty("isVip", vip);
            user.addProperty("isWallpaperVip", vip);
            user.addProperty("vipName", vip ? "会员" : "");
            return StubServer.Response.text(200, "application/json", user.toString());
          default:
            return StubServer.Response.text(400, "text/plain", "unknown do=" + what);
        }
      case "/update.apk":
      case "/task1.apk":
        byte[] apk = new byte[UPDATE_SIZE];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        return new StubServer.Response(200, "application/vnd.android.package-archive", apk);
      case "/float.png":
        return new StubServer.Response(200, "image/png", PNG);
      default:
        if (r.path.startsWith("/ztkxy/") || r.path.endsWith(".html")) {
          return StubServer.Response.text(200, "text/html; charset=utf-8",
              "<html><body><h1>" + r.path.substring(r.path.lastIndexOf('/') + 1) + "</h1></body></html>");
        }
        return null;
    }
  }
}
