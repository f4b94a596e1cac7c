package state;

/**
 * Nothing has been read yet.
 */
public final class InitialState extends State {
    public static final InitialState INSTANCE = new InitialState();

    private InitialState() {
        super(-1);
    }
}
