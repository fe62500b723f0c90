package stubserver;

import com.google.gson.Gson;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;

/**
 * Stands in for Baidu AI's image-processing API on aip.baidubce.com: image_definition_enhance
 * answers the uploaded picture (the base64 text of the form part "image") scaled 2×, colourize
 * answers it tinted sepia, both as {"image":"<base64 PNG>"}; a missing or unreadable picture
 * gets {"error_code","error_msg"}.
 */
final class BaiduImageService implements StubServer.Handler {
  @Override
  public StubServer.Response handle(StubServer.Request r) throws IOException {
    // The access_token query parameter is never read, so a request with any token or none is
    // answered; the real Baidu AI API rejects one without a valid token.
    boolean enhance = r.path.endsWith("/image_definition_enhance");
    if (!enhance && !r.path.endsWith("/colourize")) return null;
    byte[] part = PictureImages.part(r, "image");
    BufferedImage src = null;
    try {
      if (part != null) src = PictureImages.decode(Base64.getMimeDecoder().decode(part));
    } catch (IllegalArgumentException ignored) {
    }
    if (src == null) return json(Map.of("error_code", 216201, "error_msg", "image format error"));
    int w = src.getWidth(), h = src.getHeight(), k = enhance ? 2 : 1;
    BufferedImage out = new BufferedImage(w * k, h * k, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < w * k; x++) {
      for (int y = 0; y < h * k; y++) {
        int p = src.getRGB(x / k, y / k);
        if (!enhance) {
          int g = (((p >> 16) & 255) + ((p >> 8) & 255) + (p & 255)) / 3;
          p = (Math.min(255, g + 40) << 16) | (Math.min(255, g + 20) << 8) | Math.max(0, g - 20);
        }
        out.setRGB(x, y, p);
      }
    }
    return json(Map.of("image", Base64.getEncoder().encodeToString(PictureImages.encode(out))));
  }

  private static StubServer.Response json(Object body) {
    return StubServer.Response.text(200, "application/json;charset=utf-8", new Gson().toJson(body));
  }
}
