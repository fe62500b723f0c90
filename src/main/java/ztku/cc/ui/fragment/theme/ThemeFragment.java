/*
 * Fragment that shows themes. Each time its view is created, it inflates the binding and launches
 * ThemeLoaderKt.loadThemes in the lifecycle scope, handing the loader this fragment. Arguments
 * param1 and param2 are read in onCreate, and newInstance delegates to the companion factory.
 */
package ztku.cc.ui.fragment.theme;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import themes.ThemeFragmentFactory;
import theme.load.ThemeLoaderKt;

import ztku.cc.adapter.ThemeAdapter;
import ztku.cc.databinding.FragmentThemeBinding;

public final class ThemeFragment extends Fragment {
   public static final ThemeFragmentFactory Companion = new ThemeFragmentFactory();
   public FragmentThemeBinding binding;
   private String param1;
   private String param2;
   public ThemeAdapter themeAdapter;
   public final ArrayList<HashMap<String, Object>> listmap = new ArrayList();

   // Loads the themes in the fragment's lifecycle scope.
   private final void initData() {
      // With the empty context and default start, the coroutine is scheduled on the lifecycle
      // scope's main dispatcher and is cancelled when the lifecycle is destroyed.
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ThemeLoaderKt.loadThemes(this, c));
   }

   public static final ThemeFragment newInstance(String param1, String param2) {
      return ThemeFragmentFactory.newInstance(param1, param2);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      BaseBundle arguments = this.getArguments();
      // Without arguments, both params stay null.
      if (arguments != null) {
         this.param1 = arguments.getString("param1");
         this.param2 = arguments.getString("param2");
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Assigned before initData, so the binding already exists when the load starts.
      this.binding = FragmentThemeBinding.inflate(this.getLayoutInflater());
      this.initData();
      return this.binding.getRoot();
   }
}
