package common;

/** The app's shared string-joining helper. */
public final class StringConcat {
    /** Returns text followed by the builder's contents. */
    public static String concat(String text, StringBuilder sb) {
        return text + sb;
    }
}
