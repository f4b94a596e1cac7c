package state;

/**
 * Holds a value read at its generation.
 */
public final class VersionedState extends State {
    public VersionedState(int generation) {
        super(generation);
    }
}
