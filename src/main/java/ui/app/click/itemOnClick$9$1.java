package ui.app.click;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Anonymous subclass keeps the HashMap<String, Object> type argument at runtime for Gson
 * deserialization.
 */
class itemOnClick$9$1 extends TypeToken<HashMap<String, Object>> {
    public itemOnClick$9$1() {
    }
}
