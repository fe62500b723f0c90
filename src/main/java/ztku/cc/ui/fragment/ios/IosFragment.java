/*
 * Fragment that shows iOS items. onCreate reads two optional string arguments. onCreateView
 * inflates the binding and then starts a coroutine in the lifecycle scope that runs
 * IosConfigFetcher.fetch with this fragment. The binding is assigned before initData runs, so it
 * is non-null by the time the coroutine starts.
 */
package ztku.cc.ui.fragment.ios;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;

import app.ios.IosConfigFetcher;
import ios.IosFactory;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ztku.cc.adapter.IosAdapter;
import ztku.cc.data.IosDataItem;
import ztku.cc.databinding.FragmentIosBinding;

public final class IosFragment extends Fragment {

    /**
     * A static factory instance; newInstance delegates to IosFactory.create.
     */
    public static final IosFactory Companion = new IosFactory();
    public FragmentIosBinding binding;
    private String param1;
    private String param2;

    public IosAdapter iosAdapter;
    public ArrayList<IosDataItem> listmap = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    private final void initData() {
        // Launching in the lifecycle scope cancels the fetch when the fragment's lifecycle is
        // destroyed, and DEFAULT start lets the fetch run after onCreateView returns.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new IosConfigFetcher(this).fetch(c));
    }

    public static final IosFragment newInstance(String param1, String param2) {
        return IosFactory.create(param1, param2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, param1 and param2 stay null.
        Bundle args = getArguments();
        if (args != null) {
            this.param1 = args.getString("param1");
            this.param2 = args.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's own inflater is used, and no container is passed.
        this.binding = FragmentIosBinding.inflate(getLayoutInflater());
        initData();
        return binding.getRoot();
    }

}
