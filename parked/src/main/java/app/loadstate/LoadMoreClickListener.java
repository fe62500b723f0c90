/*
 * Forwards a view click to one of two static helpers on DefaultTrailingLoadStateAdapter, chosen by
 * the type fixed at construction, passing the stored adapter and the clicked view.
 */
package app.loadstate;

import android.view.View;

import com.chad.library.adapter4.loadState.trailing.DefaultTrailingLoadStateAdapter;

public final class LoadMoreClickListener implements View.OnClickListener {

    public final int type;
    public final DefaultTrailingLoadStateAdapter adapter;


    public LoadMoreClickListener(DefaultTrailingLoadStateAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Type 0 picks the first helper; any other value picks the second.
        switch (type) {
            case 0:
                DefaultTrailingLoadStateAdapter.ۦۖۢ(this.adapter, v);
                break;
            default:
                DefaultTrailingLoadStateAdapter.ۦۖ۬(this.adapter, v);
                break;
        }
    }
}
