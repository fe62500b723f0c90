package ui.app;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 缩写查询: an abbreviation gives its meanings as a 2-column grid; copy takes them all, a long
 * press one of them.
 */
public class AbbreviatedActivity extends AppCompatActivity {
    ViewGroup root;
    RecyclerView rv;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;
    private HashMap<String, Object> currentMap = new HashMap<>();
    private final ArrayList<HashMap<String, Object>> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abbreviated);
        root = findViewById(R.id.root);
        rv = findViewById(R.id.rv);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.abbreviated);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 0));
        findViewById(R.id.fab).setOnClickListener(new AbbreviatedClickListener(this, 0));
        findViewById(R.id.copy).setOnClickListener(new AbbreviatedClickListener(this, 1));
    }

    public static HashMap<String, Object> getCurrentMap(AbbreviatedActivity activity) {
        return activity.currentMap;
    }

    public static void setCurrentMap(AbbreviatedActivity activity, HashMap<String, Object> map) {
        activity.currentMap = map;
    }

    public static ArrayList<HashMap<String, Object>> getItems(AbbreviatedActivity activity) {
        return activity.items;
    }

    public static void convert(AbbreviatedActivity activity, View view) {
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        AppUtils.hideKeyboardAndShowLoading(activity);
        HttpRequest request = HttpRequest.create(activity,
                "https://tools.example/abbr?text=" + Uri.encode(ToolScreen.text(activity.textInputEditText).trim()));
        request.addHeader("Charset", "UTF-8");
        request.callback = new AbbreviatedResponseCallback(activity);
        request.execute();
    }

    public static void copy(AbbreviatedActivity activity, View view) {
        StringBuilder out = new StringBuilder();
        for (HashMap<String, Object> row : activity.items) {
            if (out.length() > 0) out.append('\n');
            out.append(row.get("key"));
        }
        ToolScreen.copy(activity, out);
    }

    /**
     * Rows of tools_text_item. The adapter keeps the list it is given.
     */
    public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
        ArrayList<HashMap<String, Object>> _data;
        AbbreviatedActivity activity = AbbreviatedActivity.this;

        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
            _data = _arr;
        }

        // A long press copies the row
        public static boolean LongItemClick(Recyclerview1Adapter adapter, int position, View view) {
            ToolScreen.copy(adapter.activity, String.valueOf(adapter._data.get(position).get("key")));
            return true;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_text_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            TextView textview1 = holder.itemView.findViewById(R.id.textview1);
            HashMap<String, Object> row = _data.get(position);
            textview1.setText(String.valueOf(row.get("key")));
            holder.itemView.setOnLongClickListener(v -> LongItemClick(this, position, v));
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
