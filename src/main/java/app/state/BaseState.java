package app.state;

public abstract class BaseState {

    /**
     * Transient, so a deserialized state has no owner and notifies no one.
     */
    public transient ObserverList owner;

    public BaseState() {

    }

    // The argument is ignored.
    public BaseState(int ignored) {

    }
}
