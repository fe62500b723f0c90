package app.ui.fragment.tools;

import adapters.ItemClickHandler;
import adapters.ItemLongClickHandler;

/**
 * One instance serves as both the click and long-click handler for the tools list.
 */
public final class ToolsItemListener implements ItemClickHandler, ItemLongClickHandler {
   public final ToolsFragment fragment;

   public ToolsItemListener(ToolsFragment fragment) {
      this.fragment = fragment;
   }
}
