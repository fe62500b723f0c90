/*
 * Collects one KeyBoardData value from a flow and turns it into the grid shown by
 * KeyBoardActivity. emit copies each item into a string map, appends it to the activity's listmap,
 * then animates the refresh layout, installs a two-column grid, builds a fresh KeyBoardAdapter
 * over listmap and attaches the item click listener. The emitter writes straight into the
 * activity's fields, so binding must already be set when the first value arrives.
 */
package app.ui.activity;

import android.transition.AutoTransition;
import android.transition.TransitionManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowCollector;
import ztku.cc.adapter.KeyBoardAdapter;
import ztku.cc.data.KeyBoardData;
import ztku.cc.data.KeyBoardItem;
import ztku.cc.databinding.ActivityKeyBoardBinding;

public final class KeyBoardEmitter implements FlowCollector {
    public final KeyBoardActivity activity;

    public KeyBoardEmitter(KeyBoardActivity keyBoardActivity) {
        this.activity = keyBoardActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        final Iterator it = ((KeyBoardData) obj).iterator();
        while (it.hasNext()) {
            final KeyBoardItem next = (KeyBoardItem) it.next();
            // Each map holds the keys name, img and url with the item's trimmed strings, so a name
            // of "  Key " is stored as "Key".
            HashMap hashMap = new HashMap();
            hashMap.put("name", StringsKt.trim(next.getName()).toString());
            hashMap.put("img", StringsKt.trim(next.getImg()).toString());
            hashMap.put("url", StringsKt.trim(next.getUrl()).toString());
            System.out.println(hashMap);
            this.activity.listmap.add(hashMap);
        }
        KeyBoardActivity keyBoardActivity = this.activity;
        ActivityKeyBoardBinding activityKeyBoardBinding = keyBoardActivity.binding;
        KeyBoardAdapter keyBoardAdapter = null;
        // binding is a late-initialized field, so reading it before it is set throws
        // UninitializedPropertyAccessException naming "binding" rather than failing later with a
        // NullPointerException.
        if (activityKeyBoardBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The transition starts before the layout manager and adapter change, so those changes are
        // animated on the next layout pass.
        TransitionManager.beginDelayedTransition(activityKeyBoardBinding.srl, new AutoTransition());
        ActivityKeyBoardBinding activityKeyBoardBinding2 = this.activity.binding;
        if (activityKeyBoardBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityKeyBoardBinding2.rv.setLayoutManager(new GridLayoutManager(keyBoardActivity, 2));
        KeyBoardActivity keyBoardActivity2 = this.activity;
        // A new adapter is built on each emission and given listmap, which this method never
        // clears, so it also holds the items added by earlier emissions.
        keyBoardActivity2.keyBoardAdapter = new KeyBoardAdapter(keyBoardActivity2, keyBoardActivity2.listmap);
        ActivityKeyBoardBinding activityKeyBoardBinding3 = this.activity.binding;
        if (activityKeyBoardBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recyclerView = activityKeyBoardBinding3.rv;
        KeyBoardAdapter keyBoardAdapter2 = keyBoardActivity.keyBoardAdapter;
        if (keyBoardAdapter2 != null) {
            keyBoardAdapter = keyBoardAdapter2;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("keyBoardAdapter");
            throw null;
        }
        recyclerView.setAdapter(keyBoardAdapter);
        final KeyBoardActivity keyBoardActivity3 = this.activity;
        KeyBoardAdapter keyBoardAdapter3 = keyBoardActivity3.keyBoardAdapter;
        if (keyBoardAdapter3 != null) {
            // The click listener goes on the adapter just stored, and Unit is returned as the
            // result of handling this value.
            keyBoardAdapter3.setOnItemClickListener(new KeyBoardItemClickListener(keyBoardActivity3));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("keyBoardAdapter");
        throw null;
    }
}
