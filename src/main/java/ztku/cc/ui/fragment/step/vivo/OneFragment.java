/*
 * Shows a three-column grid of themes built from the app's shared theme data. onCreateView first
 * shows a task dialog. Then, only when the main activity reports task success, it turns each theme
 * record into a map of title, image, link and position and hands the list to a ThemeAdapter.
 * Otherwise the layout is returned with no adapter set. The view binding is made once, on first
 * use, and reused by every later view.
 */
package ztku.cc.ui.fragment.step.vivo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import vivostep.OneCompanion;

import app.download.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import factories.DeferredProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.main.MainActivity;
import ztku.cc.adapter.ThemeAdapter;
import ztku.cc.data.VivoTheme;
import ztku.cc.databinding.FragmentOneBinding;

public final class OneFragment extends Fragment {

    public static final OneCompanion Companion = new OneCompanion();

    private String param1;
    private String param2;
    /**
     * Kotlin Lazy builds the binding on the first getValue call and returns that same instance on
     * every later call, even after the fragment's view is destroyed.
     */
    private final Lazy bindingDelegate;
    /**
     * Rows for the adapter. Each map has the keys title, img, url and id, where id is the theme's
     * position in the list, so the third theme gets id 2.
     */
    private ArrayList<HashMap<String, Object>> vivoThemeList = new ArrayList<>();

    public OneFragment() {
        bindingDelegate = LazyKt.lazy(new DeferredProvider(14, OneFragment.this));
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        CommonUtils.showTaskIssueDialog(context, "https://sourl.cn/7KcSyd", false);
        if (MainActivity.Companion.hasTaskSuccess()) {
            // The fragment outlives its view, so the list made for an earlier view is emptied first.
            this.vivoThemeList.clear();
            int i = 0;
            for (VivoTheme vivoTheme : MainActivity.appInfoData.getVivoTheme()) {
                // The counter can only go negative by wrapping past Integer.MAX_VALUE, so this
                // stops any id from becoming negative.
                if (i < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("title", vivoTheme.getName());
                hashMap.put("img", vivoTheme.getImg());
                hashMap.put("url", vivoTheme.getUrl());
                hashMap.put("id", Integer.valueOf(i));
                this.vivoThemeList.add(hashMap);
                i++;
            }
            // Animates, on the next frame, the layout change caused by filling the grid.
            TransitionManager.beginDelayedTransition(getBinding().getRoot(), new AutoTransition());
            ThemeAdapter themeAdapter = new ThemeAdapter(this.vivoThemeList, "vivo");
            RecyclerView recyclerView = getBinding().rv;
            GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 3);
            layoutManager.setInitialPrefetchItemCount(10);
            recyclerView.setLayoutManager(layoutManager);
            // With no item animator, rebinding rows runs no change animations.
            getBinding().rv.setItemAnimator(null);
            getBinding().rv.setAdapter(themeAdapter);
            themeAdapter.notifyDataSetChanged();
        }
        return getBinding().getRoot();
    }

    private final FragmentOneBinding getBinding() {
        return (FragmentOneBinding) this.bindingDelegate.getValue();
    }

    public static final OneFragment newInstance(String param1, String param2) {
        return OneCompanion.newInstance(param1, param2);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Arguments are null when the fragment was made without them, and both fields then stay
        // null.
        if (arguments != null) {
            this.param1 = arguments.getString("param1");
            this.param2 = arguments.getString("param2");
        }
    }
}
