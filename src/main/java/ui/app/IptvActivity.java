/*
 * Reuses the whole load, list and play flow of LiveChinaActivity, changing only the two hooks its
 * onCreate calls.
 */
package ui.app;

import app.main.R;

/** IPTV直播: the channel screen of LiveChinaActivity with the IPTV list. */
public class IptvActivity extends LiveChinaActivity {
    @Override
    protected String listUrl() {
        // Read by LiveChinaActivity.onCreate as the list to request.
        return "https://tools.example/iptv.txt";
    }

    @Override
    protected int titleRes() {
        return R.string.live_iptv;
    }
}
