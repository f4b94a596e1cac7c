package state;

/**
 * The cache is closed; no state replaces this one.
 */
public final class FinalState extends State {
    public FinalState(int generation) {
        super(generation);
    }
}
