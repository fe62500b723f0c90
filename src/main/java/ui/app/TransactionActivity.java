/*
 * Lets the user compose a message in one text field, using six buttons and two phrase lists from
 * string-array resources. Each button gets a TransactionClickListener with its index from 0 to 5.
 * The buttons toggle the lists, clear, copy, paste into and share the field. Each list gets a
 * TransactionItemClickListener holding the same array its adapter shows, with an index of 0 or 1.
 * A pick from the first list replaces the field, and a pick from the second appends to it.
 */
package ui.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.main.R;

/**
 * 交易工具: a text field, six buttons and two phrase lists; picking a phrase puts it into the
 * field.
 */
public class TransactionActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextInputLayout textInputLayout;
    public TextInputEditText textInputEditText;
    public ListView list1;
    public ListView list2;
    /**
     * Slot i holds the button bound from ids[i] in onCreate, so index 0 is button1 and index 5 is
     * button6.
     */
    public MaterialButton[] buttons = new MaterialButton[6];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        toolbar = findViewById(R.id.toolbar);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        list1 = findViewById(R.id.list1);
        list2 = findViewById(R.id.list2);
        PictureTools.toolbar(this, toolbar, R.string.issue_spots);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 27));
        int[] ids = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6};
        for (int i = 0; i < 6; i++) {
            buttons[i] = findViewById(ids[i]);
            buttons[i].setOnClickListener(new TransactionClickListener(this, i));
        }
        String[] items1 = getResources().getStringArray(R.array.transaction_items1);
        String[] items2 = getResources().getStringArray(R.array.transaction_items2);
        list1.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items1));
        list2.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items2));
        // The listener gets the same array the adapter displays, so a clicked position indexes
        // exactly the string the user saw.
        list1.setOnItemClickListener(new TransactionItemClickListener(this, items1, 0));
        list2.setOnItemClickListener(new TransactionItemClickListener(this, items2, 1));
    }

    private void toggle(View list) {
        // Anything not VISIBLE, INVISIBLE included, becomes VISIBLE, and a visible list becomes
        // GONE and frees its space.
        list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Shows or hides the first list. */
    public static void onFirstButtonClick(TransactionActivity act, View view) {
        act.toggle(act.list1);
    }

    /** Shows or hides the second list. */
    public static void onSecondButtonClick(TransactionActivity act, View view) {
        act.toggle(act.list2);
    }

    /** Clears the field. */
    public static void onThirdButtonClick(TransactionActivity act, View view) {
        act.textInputEditText.setText("");
    }

    /** Copies the field. */
    public static void onFourthButtonClick(TransactionActivity act, View view) {
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", String.valueOf(act.textInputEditText.getText())));
        Toast.makeText(act, R.string.copy_ok, Toast.LENGTH_SHORT).show();
    }

    /** Pastes into the field. */
    public static void onFifthButtonClick(TransactionActivity act, View view) {
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // Both the presence of a clip and its item count are checked, so getItemAt(0) is never
        // called on a missing or empty clip.
        if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
            // coerceToText turns a URI or intent clip into text, and the result is appended at the
            // end of the field rather than at the cursor.
            act.textInputEditText.append(clipboard.getPrimaryClip().getItemAt(0).coerceToText(act));
        }
    }

    /** Shares the field. */
    public static void onSixthButtonClick(TransactionActivity act, View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(act.textInputEditText.getText()));
        // The chooser is titled with this screen's name.
        act.startActivity(Intent.createChooser(intent, act.getString(R.string.issue_spots)));
    }

    public static void onFirstItemClick(TransactionActivity act, String[] items, AdapterView<?> parent, View view, int position, long id) {
        // Picking from the first list replaces the whole field, and picking from the second
        // appends. With "hi" in the field, choosing "X" from list1 leaves "X", and then "Y" from
        // list2 gives "XY".
        act.textInputEditText.setText(items[position]);
    }

    public static void onSecondItemClick(TransactionActivity act, String[] items, AdapterView<?> parent, View view, int position, long id) {
        act.textInputEditText.append(items[position]);
    }
}
