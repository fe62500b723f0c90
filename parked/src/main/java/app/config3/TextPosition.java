/*
 * Carries a text string and an x, y float position across Android parcels; writeToParcel writes
 * text, x and y in that order, and the Parcel constructor reads them back in the same order.
 */
package app.config3;

import android.os.Parcel;
import android.os.Parcelable;

import app.info.InfoCreator;

public final class TextPosition implements Parcelable {
    public static final Creator<app.config3.TextPosition> CREATOR = new InfoCreator(29);
    public final String text;
    public final float x;
    public final float y;

    /**
     * The reads must follow writeToParcel's order exactly, because swapping the two float reads
     * would silently exchange x and y.
     */
    public TextPosition(Parcel parcel) {
        this.text = parcel.readString();
        this.x = parcel.readFloat();
        this.y = parcel.readFloat();
    }

    public TextPosition(String text, float x, float y) {
        this.text = text;
        this.x = x;
        this.y = y;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.text);
        parcel.writeFloat(this.x);
        parcel.writeFloat(this.y);
    }
}
