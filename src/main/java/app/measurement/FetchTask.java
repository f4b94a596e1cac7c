package app.measurement;

/**
 * Asks the service for the value numbered kind; the answer goes to receiver.
 */
public final class FetchTask {
    public final MeasurementClient service;
    public final AnswerReceiver receiver;
    public final int kind;

    public FetchTask(MeasurementClient service, AnswerReceiver receiver, int kind) {
        this.service = service;
        this.receiver = receiver;
        this.kind = kind;
    }
}
