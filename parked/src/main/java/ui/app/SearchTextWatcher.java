/*
 * Filters the search activity's company list as the user types: every edit passes the whole
 * current text to the adapter's filter, and the other two callbacks do nothing.
 */
package ui.app;

import android.text.Editable;
import android.text.TextWatcher;

import app.utils.Helpers;

// 输入框监听器
public final class SearchTextWatcher implements TextWatcher
{
    public final SearchActivity.CompanyInfoAdapter adapter;
    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity, SearchActivity.CompanyInfoAdapter adapter)
    {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Started before filtering so the change to the list animates.
        Helpers.beginDelayedTransition(activity.root);
		adapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s){}
}
