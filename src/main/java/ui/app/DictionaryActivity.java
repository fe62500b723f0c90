/*
 * Looks up the trimmed, URL-encoded query at the dictionary endpoint and hands the response to a
 * ResponseHandler built with type 4 and this activity. wordMap, currentMap and items are exposed
 * through static getters and setters so that this response path can store the looked-up word, the
 * entry being shown and the rows. The rows appear in rv through Recyclerview1Adapter, which
 * renders each map as one "key：value" line per entry. Clear empties items in place, refreshes any
 * adapter and hides the list.
 */
package ui.app;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 字典查询: a character is looked up first (ResponseHandler type 4); a character with several
 * readings then gets its reading list, any other its word detail, shown as rows.
 */
public class DictionaryActivity extends AppCompatActivity {
    ViewGroup root;
    RecyclerView rv;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;
    /**
     * Both maps start empty rather than null, so readers never need a null check.
     */
    private HashMap<String, Object> wordMap = new HashMap<>();
    private HashMap<String, Object> currentMap = new HashMap<>();
    /**
     * setItems swaps in a new list, which an adapter built on the old list will not see; clear
     * empties the current list in place instead.
     */
    private ArrayList<HashMap<String, Object>> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);
        root = findViewById(R.id.root);
        rv = findViewById(R.id.rv);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.dictionary);
        rv.setLayoutManager(new LinearLayoutManager(this));
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 5));
        findViewById(R.id.fab).setOnClickListener(new DictionaryClickListener(this, 0));
        findViewById(R.id.clear).setOnClickListener(new DictionaryClickListener(this, 1));
    }

    public static HashMap<String, Object> getWordMap(DictionaryActivity activity) {
        return activity.wordMap;
    }

    public static void setWordMap(DictionaryActivity activity, HashMap<String, Object> map) {
        activity.wordMap = map;
    }

    public static HashMap<String, Object> getCurrentMap(DictionaryActivity activity) {
        return activity.currentMap;
    }

    public static void setCurrentMap(DictionaryActivity activity, HashMap<String, Object> map) {
        activity.currentMap = map;
    }

    public static ArrayList<HashMap<String, Object>> getItems(DictionaryActivity activity) {
        return activity.items;
    }

    public static void setItems(DictionaryActivity activity, ArrayList<HashMap<String, Object>> list) {
        activity.items = list;
    }

    public static void search(DictionaryActivity activity, View view) {
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        AppUtils.hideKeyboardAndShowLoading(activity);
        HttpRequest request = HttpRequest.create(activity,
                "https://tools.example/dict?word=" + Uri.encode(ToolScreen.text(activity.textInputEditText).trim()));
        request.addHeader("Charset", "UTF-8");
        request.callback = new ResponseHandler(4, activity);
        request.execute();
    }

    public static void clear(DictionaryActivity activity, View view) {
        activity.textInputEditText.setText("");
        activity.items.clear();
        // No adapter exists before the first result, so the refresh is skipped then.
        if (activity.rv.getAdapter() != null) activity.rv.getAdapter().notifyDataSetChanged();
        ToolScreen.hide(activity.root, activity.rv);
    }

    /**
     * Entries come in HashMap iteration order, which is not insertion order, so the key order
     * within a row is not fixed; for example {a=1, b=2} gives "a：1\nb：2" or the reverse, and an
     * empty map gives "".
     */
    private static String lines(HashMap<String, Object> row) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, Object> entry : row.entrySet()) {
            // The newline only goes between entries, so a row never ends with a blank line.
            if (out.length() > 0) out.append('\n');
            out.append(entry.getKey()).append('：').append(entry.getValue());
        }
        return out.toString();
    }

    /**
     * Rows of tools_text_item. The adapter keeps the list it is given.
     */
    public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
        ArrayList<HashMap<String, Object>> _data;
        /**
         * The inner class captures the enclosing activity, so each adapter belongs to one
         * DictionaryActivity.
         */
        DictionaryActivity activity = DictionaryActivity.this;

        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
            _data = _arr;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_text_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The view is looked up on every bind because ViewHolder caches nothing.
            TextView textview1 = holder.itemView.findViewById(R.id.textview1);
            HashMap<String, Object> row = _data.get(position);
            textview1.setText(lines(row));
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }
}
