/*
 * Wraps one volatile field that changes through a static field updater, giving atomic
 * compare-and-set without a separate AtomicReference per cell.
 */
package flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import flowstate.Sentinels;

/**
 * Holds one state, replaced by compare-and-set; null is stored as Sentinels.NONE.
 */
public final class StateCell {
    public static final AtomicReferenceFieldUpdater<StateCell, Object> STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(StateCell.class, Object.class, "state");

    private volatile Object state;

    public StateCell(Object initial) {
        this.state = initial == null ? Sentinels.NONE : initial;
    }

    public boolean compareAndSet(Object expected, Object update) {
        // Compares by reference; replacing a null initial state needs Sentinels.NONE as the
        // expected value, not null.
        return STATE_UPDATER.compareAndSet(this, expected, update);
    }
}
