package app.tv.ui;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import java.util.HashSet;
import java.util.Set;

/** Stands in for media3's package-private DefaultDrmSessionManager.PreacquiredSessionReference. */
public final class PreacquiredSessionReference {
    /** True once released. */
    public boolean released;
    /** The preacquired session, or null. */
    public DrmSession session;
    public DrmSessionEventListener.EventDispatcher eventDispatcher;
    public Manager manager;

    /** Stands in for the manager's private set of preacquired references. */
    public static final class Manager {
        public final Set<PreacquiredSessionReference> references = new HashSet<>();
    }
}
