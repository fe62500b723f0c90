package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

/**
 * What the picture services' stand-ins share: a small generated PNG (its colour from a text, such
 * as the path it is served under) and the parts of a multipart/form-data upload.
 */
final class PictureImages {
  private PictureImages() {}

  /** A 32×32 PNG of one colour made from the seed text. */
  static StubServer.Response png(String seed) throws IOException {
    BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
    int rgb = seed.hashCode() & 0xFFFFFF;
    for (int x = 0; x < 32; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, rgb);
    return new StubServer.Response(200, "image/png", encode(img));
  }

  static byte[] encode(BufferedImage img) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    return out.toByteArray();
  }

  static BufferedImage decode(byte[] bytes) throws IOException {
    return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
  }

  /** The bytes of the multipart part with this name, or null. */
  static byte[] part(StubServer.Request r, String name) {
    String type = String.valueOf(r.headers.get("Content-Type"));
    int b = type.indexOf("boundary=");
    if (b < 0 || r.body == null) return null;
    String boundary = "--" + type.substring(b + 9).replaceAll("[\\]\";].*$", "");
    String body = new String(r.body, StandardCharsets.ISO_8859_1);
    for (String piece : body.split(java.util.regex.Pattern.quote(boundary))) {
      int head = piece.indexOf("\r\n\r\n");
      if (head < 0 || !piece.substring(0, head).contains("name=\"" + name + "\"")) continue;
      String value = piece.substring(head + 4);
      if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
      return value.getBytes(StandardCharsets.ISO_8859_1);
    }
    return null;
  }
}
