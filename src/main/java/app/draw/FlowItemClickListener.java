/*
 * Click handler that toggles a child view's selected state inside an AutoFlowLayout and keeps the
 * layout's selection fields in step with it.
 */
package app.draw;

import android.view.View;

import ztku.cc.ui.app.widget.AutoFlowLayout;

public final class FlowItemClickListener implements View.OnClickListener
{
	public final AutoFlowLayout layout;

	// Constructor

	public FlowItemClickListener(AutoFlowLayout layout, Integer index)
	{
		this.layout = layout;
	}

	// Events

	@Override
	public void onClick(View v)
	{
		// In multi-select mode, selectedViews holds the selected children; a second click removes
		// the view and returns before lastSelectedView is updated.
		if (layout.multiSelect) {
			if (layout.selectedViews.contains(v)) {
				layout.selectedViews.remove(v);
				v.setSelected(false);
				return;
			} else {
				v.setSelected(true);
				layout.selectedViews.add(v);
			}
		} else {
			if (v.isSelected()) {
				v.setSelected(false);
				return;
			} else {
				// In single-select mode, the previously recorded view is cleared before this one
				// is selected.
				if (layout.lastSelectedView != null) {
					layout.lastSelectedView.setSelected(false);
				}
				v.setSelected(true);
			}
		}
		// Reached only when v was just selected, so lastSelectedView records the latest selection
		// and never a deselection.
		layout.lastSelectedView = v;
	}
}
