/*
 * Checks that describe() joins versions as name/version separated by spaces, fixed ones first in
 * insertion order.
 */
package versioning;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.LinkedHashSet;

import org.junit.Test;

public class VersionSetTest {
    @Test
    public void describesFixedAndRegisteredVersions() {
        DelegatingHandler registry = new DelegatingHandler(0);
        LinkedHashSet fixed = new LinkedHashSet();
        fixed.add(new LibraryVersion("fire-android", "35"));
        fixed.add(new LibraryVersion("fire-core", "20.4.2"));
        VersionSet versions = new VersionSet(fixed, registry);
        assertEquals("fire-android/35 fire-core/20.4.2", versions.describe());

        ((HashSet) registry.target).add(new LibraryVersion("kotlin", "1.9.24"));
        // A version added to the registry's target after construction must also appear in
        // describe().
        assertEquals("fire-android/35 fire-core/20.4.2 kotlin/1.9.24", versions.describe());
    }
}
