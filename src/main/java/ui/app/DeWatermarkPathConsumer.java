/*
 * Takes a String from an ErrorConsumer call and hands it to DeWatermark1Activity.showPath; a value
 * of any other type makes the cast throw ClassCastException.
 */
package ui.app;

import consumer.ErrorConsumer;
import app.draw.TagMarker;

public final class DeWatermarkPathConsumer implements ErrorConsumer, TagMarker {

    public final DeWatermark1Activity activity;

    public DeWatermarkPathConsumer(DeWatermark1Activity deWatermark1Activity) {
        this.activity = deWatermark1Activity;
    }

    @Override
    public final void accept(Object obj) {
        DeWatermark1Activity.showPath(this.activity, (String) obj);
    }
}
