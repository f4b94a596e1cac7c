package textutil;

/**
 * The app's outlined string joining: a text followed by a number.
 */
public final class StringFormat {
    private StringFormat() {
    }

    public static String concat(int number, String text) {
        return text + number;
    }
}
