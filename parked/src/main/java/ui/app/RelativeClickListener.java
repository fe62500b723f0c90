package ui.app;

import android.view.View;

public final class RelativeClickListener implements View.OnClickListener {
	public final RelativeActivity activity;
	public RelativeClickListener(RelativeActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// A press is allowed while the text is at most 21 characters. Each press adds 3, so the
		// text can reach 24.
		if (RelativeActivity.getRelationText(activity).length() < 22) {
			// The chain is snapshotted before it changes, so undo can return to this state.
			RelativeActivity.getHistory(activity).pushState(new UniqueStringList(RelativeActivity.getRelationChain(activity)));
			RelativeActivity.getRelationText(activity).append("的妈妈");
			RelativeActivity.refreshState(activity);
			RelativeActivity.disableButton(activity, RelativeActivity.getFirstButton(activity));
			RelativeActivity.enableButton(activity, RelativeActivity.getSecondButton(activity));
			RelativeActivity.enableButton(activity, RelativeActivity.getThirdButton(activity));
			RelativeActivity.disableButton(activity, RelativeActivity.getFourthButton(activity));
			RelativeActivity.getUndoButton(activity).setEnabled(true);
			RelativeActivity.getRelationChain(activity).addRelation("m");
			RelativeActivity.showResult(activity);
		}
	}
}
