/*
 * Flow collector that rebuilds the ToolsFragment list from each ToolsData value it receives. It
 * replaces the fragment's listmap contents and stores the data on the fragment. It then builds a
 * new ToolsAdapter with slide-in animation and tap and long-press listeners, and attaches it with
 * a fresh LinearLayoutManager under an AutoTransition.
 */
package app.ui.fragment.tools;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.chad.library.adapter4.BaseQuickAdapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import ztku.cc.adapter.ToolsAdapter;
import ztku.cc.data.ToolsData;

public final class ToolsDataCollector implements FlowCollector {
   public final ToolsFragment fragment;

   // Shows the collected tools data in the fragment's list.
   @Override
   public final Object emit(Object value, Continuation continuation) {
      // ToolsData serves both as the collection copied into listmap and as the adapter's item
      // list.
      ToolsData toolsData = (ToolsData) value;
      fragment.listmap.clear();
      fragment.listmap.addAll(toolsData);
      fragment.toolsData = toolsData;
      ToolsAdapter adapter = new ToolsAdapter();
      adapter.setItems(toolsData);
      adapter.setAnimationEnable(true);
      adapter.setItemAnimation(BaseQuickAdapter.AnimationType.SlideInBottom);
      adapter.setOnItemClickListener(new ToolsItemListener(fragment));
      adapter.setOnItemLongClickListener(new ToolsItemListener(fragment));
      // Started before the manager and adapter are swapped, so the change is animated inside the
      // refresh layout.
      TransitionManager.beginDelayedTransition(fragment.binding.srl, new AutoTransition());
      RecyclerView rv = fragment.binding.rv;
      LinearLayoutManager manager = new LinearLayoutManager(fragment.requireContext());
      manager.setInitialPrefetchItemCount(10);
      rv.setLayoutManager(manager);
      // The item animator is cleared, so only the adapter's own slide-in animation plays.
      fragment.binding.rv.setItemAnimator(null);
      fragment.binding.rv.setAdapter(adapter);
      adapter.notifyDataSetChanged();
      return Unit.INSTANCE;
   }

   public ToolsDataCollector(ToolsFragment fragment) {
      this.fragment = fragment;
   }
}
