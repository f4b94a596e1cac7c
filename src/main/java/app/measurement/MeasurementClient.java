package app.measurement;

import java.util.List;
import java.util.Map;

/**
 * The measurement service: execute takes a task to carry out, the other methods answer at once.
 * localIdCount counts the ids made locally when the service gave none.
 */
public abstract class MeasurementClient {
    public int localIdCount;

    public abstract void execute(Object task);

    public abstract List queryList(String first, String second);

    public abstract int queryInt(String name);

    public abstract Map queryMap(String first, String second, boolean flag);
}
