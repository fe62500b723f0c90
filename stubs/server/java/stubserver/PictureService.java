package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Stands in for the image files of the wallpaper and avatar hosts (GET /img/** on adesk,
 * wallpapers.example and woyaogexing): a 120x160 PNG of one colour computed from the path.
 * Other paths return null, so the host's own handler answers them.
 */
final class PictureService implements StubServer.Handler {
  @Override
  public StubServer.Response handle(StubServer.Request r) throws IOException {
    if (!r.path.startsWith("/img/")) return null;
    BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
    int rgb = r.path.hashCode() & 0xffffff;
    for (int x = 0; x < 120; x++) for (int y = 0; y < 160; y++) img.setRGB(x, y, rgb);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    return new StubServer.Response(200, "image/png", out.toByteArray());
  }
}
