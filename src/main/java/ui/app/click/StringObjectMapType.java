/*
 * Used by ConfigLoadListener to parse config.json into a HashMap<String, Object> with Gson.
 */
package ui.app.click;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * This subclass keeps the HashMap<String, Object> type argument at runtime for Gson
 * deserialization.
 */
class StringObjectMapType extends TypeToken<HashMap<String, Object>> {
    public StringObjectMapType() {
    }
}
