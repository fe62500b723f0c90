/*
 * Holds a level and a message; the prefix is always ">>>".
 */
package app.net;

public final class LogEntry {

    public final String prefix;
    public final int level;
    public final String message;

    public LogEntry(int level, String message) {
        this.prefix = ">>>";
        this.message = message;
        this.level = level;
    }
}
