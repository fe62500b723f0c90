// Stand-in for the analytics SDK's tracker (not served): log() writes the event to logcat (tag
// EventTracker) and keeps it in a list a test may read.
package analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import events.AnalyticsEvent;

public final class EventTracker {
    public static final EventTracker tracker = new EventTracker();

    public final List<AnalyticsEvent> events = new ArrayList<>();

    private EventTracker() {
    }

    public void log(AnalyticsEvent event) {
        events.add(event);
        Log.i("EventTracker", event.getName() + " amount=" + event.getAmount());
    }
}
