/*
 * Sends a view click to one of Home2Fragment's static handlers, chosen by the index fixed at
 * construction, so one listener class can serve many views.
 */
package ui.app.fragment;

import android.view.View;

public final class Home2ClickListener implements View.OnClickListener {
    /**
     * Passed as the first argument to each handler, because the handlers are static and take no
     * instance of their own.
     */
    public final Home2Fragment fragment;
    public final int index;

    public Home2ClickListener(Home2Fragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 through 11 go to handleClick0 through handleClick11. Any other value, such as
        // 12 or -1, goes to handleClickDefault.
        switch (index) {
            case 0: Home2Fragment.handleClick0(fragment,view); break;
            case 1: Home2Fragment.handleClick1(fragment,view); break;
            case 2: Home2Fragment.handleClick2(fragment,view); break;
            case 3: Home2Fragment.handleClick3(fragment,view); break;
            case 4: Home2Fragment.handleClick4(fragment,view); break;
            case 5: Home2Fragment.handleClick5(fragment,view); break;
            case 6: Home2Fragment.handleClick6(fragment,view); break;
            case 7: Home2Fragment.handleClick7(fragment,view); break;
            case 8: Home2Fragment.handleClick8(fragment,view); break;
            case 9: Home2Fragment.handleClick9(fragment,view); break;
            case 10: Home2Fragment.handleClick10(fragment,view); break;
            case 11: Home2Fragment.handleClick11(fragment,view); break;
            default: Home2Fragment.handleClickDefault(fragment,view); break;
        }
    }
}
