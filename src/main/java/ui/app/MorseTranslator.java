/*
 * Translates text to and from Morse code from one table of character and code pairs. The
 * constructor fills both lookup maps from that table, and encode and decode only read them, so one
 * instance can be reused for any number of calls.
 */
package ui.app;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * ITU Morse code for letters, digits and common punctuation. Letters are separated by a space and
 * words by " / "; a character without a code passes through unchanged, and an unknown group
 * decodes to "?".
 */
public final class MorseTranslator {
    /**
     * Entries must alternate character then code, with an even count, or the constructor reads
     * past the end. Codes must be unique, since decodeMap keeps only the last character put for a
     * code.
     */
    private static final String[] TABLE = {
        "A", ".-", "B", "-...", "C", "-.-.", "D", "-..", "E", ".", "F", "..-.", "G", "--.", "H", "....",
        "I", "..", "J", ".---", "K", "-.-", "L", ".-..", "M", "--", "N", "-.", "O", "---", "P", ".--.",
        "Q", "--.-", "R", ".-.", "S", "...", "T", "-", "U", "..-", "V", "...-", "W", ".--", "X", "-..-",
        "Y", "-.--", "Z", "--..", "0", "-----", "1", ".----", "2", "..---", "3", "...--", "4", "....-",
        "5", ".....", "6", "-....", "7", "--...", "8", "---..", "9", "----.", ".", ".-.-.-", ",", "--..--",
        "?", "..--..", "'", ".----.", "!", "-.-.--", "/", "-..-.", "(", "-.--.", ")", "-.--.-", "&", ".-...",
        ":", "---...", ";", "-.-.-.", "=", "-...-", "+", ".-.-.", "-", "-....-", "_", "..--.-", "\"", ".-..-.",
        "$", "...-..-", "@", ".--.-."
    };
    private final Map<String, String> encodeMap = new HashMap<>();
    private final Map<String, String> decodeMap = new HashMap<>();

    public MorseTranslator() {
        for (int i = 0; i < TABLE.length; i += 2) {
            encodeMap.put(TABLE[i], TABLE[i + 1]);
            decodeMap.put(TABLE[i + 1], TABLE[i]);
        }
    }

    public String encode(String text) {
        StringBuilder out = new StringBuilder();
        // Splitting on runs of whitespace collapses repeated spaces. Empty input splits to one
        // empty word and yields "". Code points are used so a character outside the BMP passes
        // through whole. Upper-casing with Locale.ROOT lets 'i' find "I" in any device locale. For
        // example "sos" becomes "... --- ...".
        for (String word : text.trim().split("\\s+")) {
            if (out.length() > 0) out.append(" / ");
            StringBuilder letters = new StringBuilder();
            word.codePoints().forEach(cp -> {
                String ch = new String(Character.toChars(cp));
                String code = encodeMap.get(ch.toUpperCase(Locale.ROOT));
                if (letters.length() > 0) letters.append(' ');
                letters.append(code != null ? code : ch);
            });
            out.append(letters);
        }
        return out.toString();
    }

    public String decode(String code) {
        StringBuilder out = new StringBuilder();
        // Words are split on slashes with optional spaces around them, and empty groups are
        // skipped. Output letters are upper case, so "... --- ... / .." gives "SOS I". A character
        // that encode copied through unchanged comes back as "?".
        for (String word : code.trim().split("\\s*/\\s*")) {
            if (out.length() > 0) out.append(' ');
            for (String group : word.trim().split("\\s+")) {
                if (group.isEmpty()) continue;
                String ch = decodeMap.get(group);
                out.append(ch != null ? ch : "?");
            }
        }
        return out.toString();
    }
}
