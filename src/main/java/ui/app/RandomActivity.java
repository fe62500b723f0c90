/*
 * Adds a random whole number between two typed bounds to a list on each press of the button.
 * generate reads both bounds through parse, rejects min greater than max, draws the value and
 * inserts it at the top of numbers. The adapter holds that same list object, not a copy, so
 * generate only has to report the insert at index 0 and scroll there. A long press on a row copies
 * its number to the clipboard and shows a toast.
 */
package ui.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Random;

import app.main.R;

/** 随机数生成: adds a random integer from [min, max] to the list on each press. */
public class RandomActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextInputLayout textInputLayout1;
    public TextInputLayout textInputLayout2;
    public TextInputEditText textInputEditText1;
    public TextInputEditText textInputEditText2;
    public MaterialButton button1;
    public RecyclerView rv;
    /**
     * Shared with Recyclerview1Adapter as its _data; the newest number is at index 0.
     */
    private final ArrayList<String> numbers = new ArrayList<>();
    private final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random);
        toolbar = findViewById(R.id.toolbar);
        textInputLayout1 = findViewById(R.id.textInputLayout1);
        textInputLayout2 = findViewById(R.id.textInputLayout2);
        textInputEditText1 = findViewById(R.id.textInputEditText1);
        textInputEditText2 = findViewById(R.id.textInputEditText2);
        button1 = findViewById(R.id.button1);
        rv = findViewById(R.id.rv);
        toolbar.setTitle(getString(R.string.random_choice));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        textInputEditText1.addTextChangedListener(new RandomErrorWatcher(this, 0));
        textInputEditText2.addTextChangedListener(new RandomErrorWatcher(this, 1));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new Recyclerview1Adapter(numbers));
        button1.setOnClickListener(v -> generate());
    }

    private void generate() {
        // Both fields are parsed before the null check, so each invalid field gets its own error
        // in the same press.
        Long min = parse(textInputEditText1, textInputLayout1);
        Long max = parse(textInputEditText2, textInputLayout2);
        if (min == null || max == null) return;
        if (min > max) {
            textInputLayout2.setError(getString(R.string.random_range_error));
            textInputLayout2.setErrorEnabled(true);
            return;
        }
        // nextDouble is in [0, 1), so the product is in [0, max - min + 1) and the cast drops the
        // fraction. Example: min 1, max 6 gives a product in [0, 6), a whole part 0..5 and a value
        // 1..6, so both bounds can be drawn.
        long value = min + (long) (random.nextDouble() * (max - min + 1));
        // Inserting at 0 puts the newest number on top; notifyItemInserted(0) must follow the add,
        // or the adapter's count and the list disagree.
        numbers.add(0, String.valueOf(value));
        rv.getAdapter().notifyItemInserted(0);
        rv.scrollToPosition(0);
    }

    private Long parse(TextInputEditText field, TextInputLayout layout) {
        try {
            // The text is trimmed, so " 12 " parses; empty text, a decimal or a number outside the
            // long range all throw NumberFormatException.
            return Long.parseLong(String.valueOf(field.getText()).trim());
        } catch (NumberFormatException e) {
            // Every parse failure shows the same field_cannot_empty message, even when the field
            // is not empty.
            layout.setError(getString(R.string.field_cannot_empty));
            layout.setErrorEnabled(true);
            return null;
        }
    }

    public class Recyclerview1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<String> _data;

        public Recyclerview1Adapter(ArrayList<String> data) {
            _data = data;
        }

        /** A long press copies the number. */
        public static boolean LongItemClick(Recyclerview1Adapter adapter, int position, View view) {
            // The clipboard label is fixed; only the number text at position is copied.
            Context context = view.getContext();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", adapter._data.get(position)));
            Toast.makeText(context, R.string.copy_ok, Toast.LENGTH_SHORT).show();
            return true;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(_data.get(position));
            // The position is read when the press happens, not when the row was bound, because
            // later inserts at index 0 shift every row down.
            holder.itemView.setOnLongClickListener(v -> LongItemClick(this, holder.getBindingAdapterPosition(), v));
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }
    }
}
