/*
 * Immutable pair of a library name and its version string, with value-based equality, hashing and
 * a readable string form. The constructor rejects a null version with NullPointerException but
 * leaves the name unchecked. Instances serve as elements of the sets VersionSet joins.
 */
package versioning;

import text.StringBuilders;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        if (version != null) {
            this.version = version;
            return;
        }
        throw new NullPointerException("Null version");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            if (this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the name hash with the prime 1000003 and then XORs in the version hash, so equal
        // pairs always hash alike.
        return (1000003 * (this.libraryName.hashCode() ^ 1000003)) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{");
        sb.append("libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return StringBuilders.appendAndBuild(sb, this.version, "}");
    }
}
