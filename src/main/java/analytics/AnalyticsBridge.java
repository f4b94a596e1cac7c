/*
 * Declares the measurement calls as one interface: an id generator, senders that take two strings
 * with a Bundle, a Bundle alone or a single name, and getters that return strings, a raw List, a
 * raw Map or an int.
 */
package analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * The analytics calls the app's measurement code makes.
 */
public interface AnalyticsBridge {
    long generateId();

    void sendFirstBundle(String first, String second, Bundle bundle);

    void sendSecondBundle(String first, String second, Bundle bundle);

    String fetchFirstValue();

    String fetchSecondValue();

    String fetchFourthValue();

    String fetchFifthValue();

    List queryList(String first, String second);

    Map queryMap(String first, String second, boolean flag);

    int queryInt(String name);

    void sendBundle(Bundle bundle);

    void sendFirstName(String name);

    void sendSecondName(String name);
}
