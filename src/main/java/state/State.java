package state;

/**
 * A cached value's state; a higher generation is newer.
 */
public abstract class State {
    public final int generation;

    protected State(int generation) {
        this.generation = generation;
    }
}
