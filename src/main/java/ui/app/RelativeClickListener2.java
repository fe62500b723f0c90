/*
 * On click, appends "的哥哥" to the activity's input text and "ob" to every entry of the helper list,
 * after putting a copy of that list on the stack from getUndoStack.
 */
package ui.app;

import android.view.View;

// 追加“的哥哥”的按钮
public final class RelativeClickListener2 implements View.OnClickListener
{
	public final RelativeActivity activity;

	public RelativeClickListener2(RelativeActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void onClick(View view)
    {
        // Only the length before appending is checked, so text of 21 characters grows to 24.
        if (RelativeActivity.getInputText(activity).length() < 22)
        {
            // The copy is taken before any change, so the stack keeps the list as it was before
            // this click.
            RelativeActivity.getUndoStack(activity).push(new UniqueStringList(RelativeActivity.getHelper(activity)));
            RelativeActivity.getInputText(activity).append("的哥哥");
            RelativeActivity.resetState(activity);

            RelativeActivity.showView(activity,RelativeActivity.getFirstView(activity));
            RelativeActivity.hideView(activity,RelativeActivity.getThirdView(activity));
            RelativeActivity.hideView(activity,RelativeActivity.getFourthView(activity));
            RelativeActivity.showView(activity,RelativeActivity.getSecondView(activity));

            RelativeActivity.getConfirmButton(activity).setEnabled(true);
            RelativeActivity.getHelper(activity).appendToEach("ob");
            RelativeActivity.notifyChanged(activity);
        }
    }
}
