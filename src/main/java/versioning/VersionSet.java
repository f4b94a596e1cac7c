/*
 * Formats library versions as one space-separated string of name/version tokens. The fixed set
 * given at construction is joined once and cached; describe appends whatever the owner's HashSet
 * snapshot holds at call time.
 */
package versioning;

import java.util.Iterator;
import java.util.Set;

public final class VersionSet {
    public final String versions;
    public final DelegatingHandler owner;

    public VersionSet(Set set, DelegatingHandler owner) {
        this.owner = owner;
        this.versions = joinVersions(set);
    }

    /**
     * Example: a set holding a 1 and b 2 gives "a/1 b/2", in the set's iteration order; an empty
     * set gives an empty string.
     */
    public static String joinVersions(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            sb.append(libraryVersion.libraryName).append('/').append(libraryVersion.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        Set extraVersions = this.owner.getSnapshot();
        // With no extra versions the cached string is returned alone, so no trailing space is
        // added.
        if (extraVersions.isEmpty()) {
            return this.versions;
        } else {
            return this.versions + ' ' + joinVersions(this.owner.getSnapshot());
        }
    }
}
