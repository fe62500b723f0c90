package codec;

import java.nio.charset.StandardCharsets;

/** Stand-in for a library piece that only uncalled members of app.media.MediaUtils use: a byte array read from a position up to a limit. */
public final class ColorSwatchHelper {
    private final byte[] data;
    private final int limit;
    private int position;

    public ColorSwatchHelper(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int getLimit() {
        return limit;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    /** Four bytes, big-endian. */
    public int readInt() {
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    /** Four bytes, little-endian, unsigned. */
    public long readUnsignedIntLE() {
        return readUnsignedByte() | (readUnsignedByte() << 8) | (readUnsignedByte() << 16) | ((long) readUnsignedByte() << 24);
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public String readString(int length) {
        String text = new String(data, position, length, StandardCharsets.UTF_8);
        position += length;
        return text;
    }
}
