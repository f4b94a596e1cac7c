package q2;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import java.util.HashSet;
import java.util.Set;

/** Stands in for media3's package-private DefaultDrmSessionManager.PreacquiredSessionReference. */
public final class d_2 {
    /** True once released. */
    public boolean y;
    /** The preacquired session, or null. */
    public DrmSession x;
    public DrmSessionEventListener.EventDispatcher w;
    public Manager z;

    /** Stands in for the manager's private set of preacquired references. */
    public static final class Manager {
        public final Set<d_2> I = new HashSet<>();
    }
}
