package state;

/**
 * Reading failed; the next read tries again.
 */
public final class IdleState extends State {
    public IdleState(int generation) {
        super(generation);
    }
}
