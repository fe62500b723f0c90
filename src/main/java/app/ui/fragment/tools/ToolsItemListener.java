package app.ui.fragment.tools;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

import ztku.cc.data.ToolsItemData;

/**
 * One instance serves as both the click and long-click handler for the tools list.
 */
public final class ToolsItemListener implements BaseQuickAdapter.OnItemClickListener<ToolsItemData>, BaseQuickAdapter.OnItemLongClickListener<ToolsItemData> {
   public final ToolsFragment fragment;

   public ToolsItemListener(ToolsFragment fragment) {
      this.fragment = fragment;
   }

   // A tap offers the download dialog of the item.
   @Override
   public void onClick(BaseQuickAdapter<ToolsItemData, ?> adapter, View view, int position) {
      fragment.downloadTips(position);
   }

   // A long press shows the item's help page.
   @Override
   public boolean onLongClick(BaseQuickAdapter<ToolsItemData, ?> adapter, View view, int position) {
      fragment.helpWebTips(position);
      return true;
   }
}
