/*
 * Fragment that shows wallpapers in a pull-to-refresh layout. Each time its view is created, it
 * inflates the binding, starts an automatic refresh and registers a refresh listener. A refresh
 * launches a WallpaperLoader coroutine in the fragment's lifecycle scope. Arguments param1 and
 * param2 are read in onCreate, and newInstance delegates to the companion.
 */
package ztku.cc.ui.fragment.wallpaper;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.download.WallpaperViewBinder;

import refresh.RefreshHost;

import runtime.RuntimeHelpers;

import wallpapers.ActionClickListener;
import wallpaper.load.WallpaperLoader;

import ztku.cc.adapter.WallpaperAdapter;
import ztku.cc.databinding.FragmentWallpaperBinding;

public final class WallpaperFragment extends Fragment {
   public static final ActionClickListener Companion = new ActionClickListener();
   public FragmentWallpaperBinding binding;
   private String param1;
   private String param2;
   public WallpaperAdapter wallpaperAdapter;
   /**
    * Created empty in the constructor and final, so only its contents can change.
    */
   public final ArrayList<HashMap<String, Object>> maplist;

   public WallpaperFragment() {
      this.maplist = new ArrayList();
   }

   private final void initData() {
      this.binding.srl.autoRefresh();
      this.binding.srl.setOnRefreshListener(new WallpaperViewBinder(this));
   }

   // Reloads the wallpapers in the fragment's lifecycle scope.
   private static final void onRefresh(WallpaperFragment this$0, RefreshHost it) {
      // The lifecycle scope cancels the load once the fragment's lifecycle is destroyed.
      RuntimeHelpers.launchCoroutine(LifecycleOwnerKt.getLifecycleScope(this$0), null, new WallpaperLoader(this$0, null), 3);
   }

   public static final WallpaperFragment newInstance(String param1, String param2) {
      return ActionClickListener.newInstance(param1, param2);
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
      FragmentWallpaperBinding binding = FragmentWallpaperBinding.inflate(this.getLayoutInflater());
      // Must be assigned before initData, which reads binding.srl.
      this.binding = binding;
      this.initData();
      return this.binding.getRoot();
   }

   /**
    * Static bridge that gives outside callers access to the private onRefresh, with the layout
    * passed as the RefreshHost.
    */
   public static void onRefreshLayout(WallpaperFragment fragment, SmartRefreshLayout layout) {
      onRefresh(fragment, layout);
   }
}
