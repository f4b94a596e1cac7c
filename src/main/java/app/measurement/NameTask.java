package app.measurement;

/**
 * Sends a name to the service; kind tells the two such calls apart.
 */
public final class NameTask {
    public final MeasurementClient service;
    public final String name;
    public final int kind;

    public NameTask(MeasurementClient service, String name, int kind) {
        this.service = service;
        this.name = name;
        this.kind = kind;
    }
}
