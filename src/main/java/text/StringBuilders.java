package text;

/** The app's shared string-building helper. */
public final class StringBuilders {
    /** Appends first and then second to sb and returns its contents. */
    public static String appendAndBuild(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }
}
