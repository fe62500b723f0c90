/*
 * Works out the kinship title for a chain of relations such as "我的妈妈的哥哥". Each relation button,
 * through its listener, extends inputText and the chains in helper and pushes the earlier chains
 * onto undoStack. notifyChanged then maps each chain to a title through the titles table read from
 * the relative_titles array. onUndoClick pops that stack to go back one step. The static getters
 * and helpers give the listener classes access to the same private state, so the text, the chains
 * and the stack must always change together.
 */
package ui.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.main.R;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * 亲戚称呼计算: the relation buttons build "我的…" and a chain of relation codes per sex of 我
 * (UniqueStringList: chain 0 a male, chain 1 a female 我); the result shows the title(s) that
 * the chains have in the relative_titles table.
 */
public class RelativeActivity extends AppCompatActivity {
    /**
     * Never shorter than "我": undo keeps the first character and each press adds a part after it.
     */
    private final StringBuilder inputText = new StringBuilder("我");
    private final UniqueStringList helper = new UniqueStringList(8);
    private final ObjectStack undoStack = new ObjectStack();
    /**
     * Filled once from relative_titles; each entry must contain '=', since a missing one makes
     * indexOf return -1 and substring(0, -1) throw. A repeated key keeps its last title.
     */
    private final HashMap<String, String> titles = new HashMap<>();
    private TextView previewText;
    private TextView resultText;
    private View firstView;
    private View secondView;
    private View thirdView;
    private View fourthView;
    private Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relative);
        ToolScreen.setUp(this, R.string.relative_calc);
        previewText = findViewById(R.id.preview);
        resultText = findViewById(R.id.result);
        firstView = findViewById(R.id.view1);
        secondView = findViewById(R.id.view2);
        thirdView = findViewById(R.id.view3);
        fourthView = findViewById(R.id.view4);
        confirmButton = findViewById(R.id.confirm);
        for (String item : getResources().getStringArray(R.array.relative_titles)) {
            int eq = item.indexOf('=');
            // The split is at the first '=', so a title may itself contain '='.
            titles.put(item.substring(0, eq), item.substring(eq + 1));
        }
        for (int id : new int[] {R.id.mother1, R.id.mother3, R.id.mother4}) {
            findViewById(id).setOnClickListener(new RelativeClickListener(this));
        }
        for (int id : new int[] {R.id.brother1, R.id.brother3, R.id.brother4}) {
            findViewById(id).setOnClickListener(new RelativeClickListener2(this));
        }
        for (int id : new int[] {R.id.husband3, R.id.husband4}) {
            findViewById(id).setOnClickListener(new RelativeAddClickListener(this));
        }
        findViewById(R.id.clear).setOnClickListener(new RelativeClearClickListener(this));
        confirmButton.setEnabled(false);
        // confirmButton runs undo here; it starts disabled because the stack is empty and is
        // re-enabled only while a previous state remains.
        confirmButton.setOnClickListener(this::onUndoClick);
        resetState(this);
    }

    // Goes back one press: the chains from the undo store, and the text without its last "的xx"
    private void onUndoClick(View view) {
        if (undoStack.top < 0) return;
        UniqueStringList previous = (UniqueStringList) undoStack.elements[undoStack.top];
        // The popped slot is cleared so the stack no longer holds the old list.
        undoStack.elements[undoStack.top--] = null;
        // The saved items are copied into the existing helper rather than replacing it, because
        // the listeners reach helper through getHelper and would keep the old object.
        System.arraycopy(previous.items, 0, helper.items, 0, previous.size);
        helper.size = previous.size;
        // Three characters are cut per step, and never below length 1. Example: "我的妈妈" (4
        // characters) becomes "我".
        inputText.setLength(Math.max(1, inputText.length() - 3));
        resetState(this);
        notifyChanged(this);
        confirmButton.setEnabled(undoStack.top >= 0);
        // With nothing left to undo, views 1 to 3 are hidden and view 4 is shown, the layout of
        // the starting state.
        if (undoStack.top < 0) {
            hideView(this, firstView);
            hideView(this, secondView);
            hideView(this, thirdView);
            showView(this, fourthView);
        }
    }

    public static StringBuilder getInputText(RelativeActivity activity) {
        return activity.inputText;
    }

    public static UniqueStringList getHelper(RelativeActivity activity) {
        return activity.helper;
    }

    public static ObjectStack getUndoStack(RelativeActivity activity) {
        return activity.undoStack;
    }

    public static TextView getPreviewText(RelativeActivity activity) {
        return activity.previewText;
    }

    public static TextView getResultText(RelativeActivity activity) {
        return activity.resultText;
    }

    public static View getFirstView(RelativeActivity activity) {
        return activity.firstView;
    }

    public static View getSecondView(RelativeActivity activity) {
        return activity.secondView;
    }

    public static View getThirdView(RelativeActivity activity) {
        return activity.thirdView;
    }

    public static View getFourthView(RelativeActivity activity) {
        return activity.fourthView;
    }

    public static Button getConfirmButton(RelativeActivity activity) {
        return activity.confirmButton;
    }

    public static void showView(RelativeActivity activity, View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(RelativeActivity activity, View view) {
        view.setVisibility(View.GONE);
    }

    // The preview shows the text
    public static void resetState(RelativeActivity activity) {
        activity.previewText.setText(activity.inputText);
    }

    // The result shows the distinct titles of the chains, joined with "/"
    public static void notifyChanged(RelativeActivity activity) {
        // LinkedHashSet drops a title that both chains give and keeps the order of the chains.
        // Example: if chain 0 and chain 1 give the same title it shows once; if they give two
        // titles they show as "A/B".
        LinkedHashSet<String> found = new LinkedHashSet<>();
        for (int i = 0; i < activity.helper.size; i++) {
            // A chain that is not in titles adds nothing; only when no chain gives a title does
            // the result show relative_unknown.
            String chain = activity.helper.get(i);
            // a husband is a relation of a female 我 only (chain 1)
            if (chain.isEmpty() || (chain.startsWith("h") && i == 0)) continue;
            String title = activity.titles.get(chain);
            if (title != null) found.add(title);
        }
        activity.resultText.setText(found.isEmpty() ? activity.getString(R.string.relative_unknown) : String.join("/", found));
    }
}
