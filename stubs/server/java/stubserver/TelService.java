package stubserver;

import java.util.Map;

/**
 * Stands in for tenapi.cn's phone number lookup (GET /tel/?tel=NUMBER): the carrier, card type and
 * province are computed from the number's prefix and segment, from the small tables below.
 */
final class TelService implements StubServer.Handler {
  private static final Map<String, String> PROVINCES = Map.of(
      "1380013", "北京", "1380021", "上海", "1390571", "浙江杭州", "1860755", "广东深圳",
      "1330102", "北京", "1350000", "北京");

  @Override
  public StubServer.Response handle(StubServer.Request request) {
    if (!request.path.startsWith("/tel")) return null;
    String tel = request.param("tel");
    if (tel == null || !tel.matches("\\d{3,11}")) {
      return StubServer.Response.text(400, "text/plain; charset=utf-8", "bad number");
    }
    String duan = tel.substring(0, Math.min(7, tel.length()));
    String local = PROVINCES.getOrDefault(duan, "未知");
    String type = tel.length() == 11 && tel.startsWith("1") ? "手机号码" : "未知号码";
    return StubServer.Response.text(200, "application/json; charset=utf-8",
        "{\"tel\":\"" + tel + "\",\"local\":\"" + local + "\",\"duan\":\"" + duan + "\",\"type\":\"" + type
            + "\",\"yys\":\"" + carrier(Integer.parseInt(tel.substring(0, 3))) + "\",\"bz\":\"\"}");
  }

  private static String carrier(int p) {
    if ((p >= 134 && p <= 139) || p == 147 || (p >= 150 && p <= 152) || (p >= 157 && p <= 159) || p == 178
        || (p >= 182 && p <= 184) || p == 187 || p == 188) return "中国移动";
    if ((p >= 130 && p <= 132) || p == 145 || p == 155 || p == 156 || p == 166 || p == 175 || p == 176
        || p == 185 || p == 186) return "中国联通";
    if (p == 133 || p == 149 || p == 153 || p == 173 || p == 177 || p == 180 || p == 181 || p == 189
        || p == 199) return "中国电信";
    return "未知";
  }
}
