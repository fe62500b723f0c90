package stubserver;

import com.google.gson.Gson;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Stands in for www.81for.com's polyphone lookup (GET /api/dyz/detail?name=CHAR): one row per
 * reading of the character, readings from pinyin4j, explanations from a small table.
 * Its readings/explain helpers also serve www.zidianvip.com and tools.example/dict.
 */
final class PolyphoneService implements StubServer.Handler {
  private static final Map<String, String> EXPLAIN = Map.of(
      "好hǎo", "优点多的，使人满意的", "好hào", "喜爱，与恶相对",
      "山shān", "地面上由土石构成的高耸的部分", "行xíng", "走", "行háng", "行列");

  @Override
  public StubServer.Response handle(StubServer.Request request) {
    if (!request.path.equals("/api/dyz/detail")) return null;
    String name = utf8(request.param("name"));
    List<Map<String, String>> rows = new ArrayList<>();
    for (String p : readings(name)) {
      Map<String, String> row = new LinkedHashMap<>();
      row.put("pinyin", p);
      row.put("explain", explain(name, p));
      rows.add(row);
    }
    return StubServer.Response.text(200, "application/json; charset=utf-8", new Gson().toJson(Map.of("list", rows)));
  }

  /** The readings (tone marks) of the first character of word, without repeats. */
  static List<String> readings(String word) {
    LinkedHashSet<String> out = new LinkedHashSet<>();
    if (word == null || word.isEmpty()) return new ArrayList<>();
    HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
    format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
    format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
    try {
      String[] all = PinyinHelper.toHanyuPinyinStringArray(word.charAt(0), format);
      if (all != null) for (String p : all) out.add(p);
    } catch (BadHanyuPinyinOutputFormatCombination e) {
      throw new IllegalStateException(e);
    }
    return new ArrayList<>(out);
  }

  static String explain(String word, String pinyin) {
    return EXPLAIN.getOrDefault(word.substring(0, Math.min(1, word.length())) + pinyin, "");
  }

  /** The app sends some inputs raw: the server reads their UTF-8 bytes as Latin-1; undo that. */
  static String utf8(String s) {
    if (s == null || s.chars().anyMatch(c -> c > 0xFF)) return s;
    return new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
  }
}
