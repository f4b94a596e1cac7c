package app.media;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.media3.decoder.SimpleDecoderOutputBuffer;
import androidx.media3.decoder.ffmpeg.FfmpegAudioDecoder;
import androidx.mediarouter.app.MediaRouteButton;

import b2.a2_2;
import b2.g2_2;
import b2.n0_2;
import b2.p0_2;
import b2.t0_2;
import b2.u0_2;
import b2.y0_2;
import b2.z1;

import com.google.android.gms.internal.measurement.j4_2;

import e2.l0;

import eb.h0_2;
import eb.h1_2;
import eb.k0_2;
import eb.m1_2;
import eb.s1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import o9.f2_2;

/**
 * Dispatches to one of several behaviours selected by {@code kind},
 * acting on {@code target}.
 */
public final class ConsumerAdapter
        implements s9.c_2, e2.h_2, e2.n_2, k2.j_2, c3.n_2, db.l_2, s9.g_2, h1_2,
                i3.g_2, q2.n_2 {
    public final int kind;

    /** Receiver; its type depends on {@code kind}. */
    public final Object target;

    /**
     * The type of target must match what kind's branches cast it to, or the call throws
     * ClassCastException.
     */
    public ConsumerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public s1 a(int type, a2_2 group, int[] flags) {
        c3.l_2 params = (c3.l_2) target;
        h0_2 builder = k0_2.i();
        // There must be at least group.a entries in flags, one per index.
        for (int i = 0; i < group.a; i++) {
            builder.c(new c3.i(type, group, i, params, flags[i]));
        }
        return builder.g();
    }

    @Override
    public void accept(Object t) {
        switch (kind) {
            case 1: {
                ((MediaRouteButton) target).setRouteSelector((u4.s_2) t); return;
            }
            default: {
                ((h0_2) target).c((f4.a_2) t); return;
            }
        }
    }

    @Override
    public Object apply(Object t) {
        c4.t_2 owner = (c4.t_2) target;
        c4.z_2 item = (c4.z_2) t;
        if (item == null) {
            return null;
        }
        // The item is dropped only when bit 0x400 of owner.b is set and the check on item.g
        // passes. A null item stays null.
        if ((owner.b & 0x400) != 0 && e2.e_2.e(item.g)) {
            return null;
        }
        return item;
    }

    @Override
    public void b(Object t) {
        switch (kind) {
            case 2: { ((y0_2) t).P((z1) target, 1); return; }
            case 3: { ((y0_2) t).N((g2_2) target); return; }
            case 4: { ((y0_2) t).O((u0_2) target); return; }
            case 5: { ((y0_2) t).q((b2.k0_2) target, 2); return; }
            case 6: { ((y0_2) t).D((b2.m_2) target); return; }
            case 18: { ((y0_2) t).s((n0_2) target); return; }
            case 19: { ((y0_2) t).Q((d2.c_2) target); return; }
            case 20: { ((y0_2) t).s(((l2.t_2) target).w.m0); return; }
            case 21: { ((y0_2) t).l((p0_2) target); return; }
            case 22: { ((y0_2) t).r((List) target); return; }
            case 24: { ((m2.j_2) t).o = (t0_2) target; return; }
            case 25: {
                l2.c_2 c = (l2.c_2) target;
                m2.j_2 r = (m2.j_2) t;
                // The values accumulate rather than replace, so repeated calls add c.g and c.e
                // again each time.
                r.y += c.g;
                r.z += c.e;
                return;
            }
            // This branch also covers kind 26 from the five-argument constructor.
            default: {
                z2.y_2 data = (z2.y_2) target;
                m2.j_2 r = (m2.j_2) t;
                r.w = data.a;
                return;
            }
        }
    }

    @Override
    public q2.m_2 c(b2.k0_2 mediaItem) {
        // The same target is returned whatever mediaItem is passed.
        return (q2.e_2) target;
    }

    @Override
    public void d(k2.k_2 outputBufferToRelease) {
        switch (kind) {
            case 7: { ((FfmpegAudioDecoder) target).p((SimpleDecoderOutputBuffer) outputBufferToRelease); return; }
            // The buffer is cleared before it goes back into owner.b, so a reused buffer carries
            // no earlier data.
            default: {
                g4.i owner = (g4.i) target;
                f4.j_2 buffer = (g4.h_2) outputBufferToRelease;
                buffer.clear();
                owner.b.add(buffer);
                return;
            }
        }
    }

    @Override
    public long e(long timestampUs) {
        i3.u_2 source = (i3.u_2) target;
        // The timestamp is scaled by source.e per second and bounded by 0 and j - 1. For example,
        // with e = 1000, 1,500,000 µs gives 1500.
        return l0.k(timestampUs * source.e / 1000000L, 0L, source.j - 1L);
    }

    @Override
    public Object f(Object obj, Object obj2) {
        m1_2 owner = (m1_2) target;
        List list = (List) obj2;
        k6.c_2 value = owner.B;
        return eb.s_2.u(list, new f2_2(value, obj, false));
    }

    @Override
    public void u(s9.o_2 task) {
        CastContextLoader loader = (CastContextLoader) target;
        boolean successful = task.k();
        int j = 0;
        if (successful) {
            j8.a_2 castContext = (j8.a_2) task.i();
            a9.a_2.y();
            // The listeners are registered with the session manager first, so each one receives
            // later session events.
            loader.loading = false;
            loader.castContext = castContext;
            u8.x_2.d();
            j8.m_2 manager = castContext.c;
            ArrayList listeners = (ArrayList) loader.listeners;
            int size = listeners.size();
            int i = 0;
            while (i < size) {
                Object listener = listeners.get(i);
                i++;
                manager.a((j8.n_2) listener);
            }
            j8.l_2 session = manager.c();
            String sessionId = null;
            if (session != null) {
                u8.x_2.d();
                j8.b0_2 proxy = session.a;
                if (proxy != null) {
                    try {
                        // Reads the session id over the binder.
                        com.google.android.gms.internal.cast.a_2 binder = (j8.z_2) proxy;
                        // The parcel is recycled after the id is read. A RemoteException leaves
                        // sessionId null, so no listener is told about the current session.
                        Parcel parcel = binder.Y0(binder.b0(), 3);
                        String id = parcel.readString();
                        parcel.recycle();
                        sessionId = id;
                    } catch (RemoteException e) {
                        j8.l_2.b.a(e, "Unable to call %s on %s.", "getSessionId", j8.b0_2.class.getSimpleName());
                    }
                }
            }
            // Listeners are notified of an existing session only when session.a() holds and an id
            // was read.
            if (session != null && session.a() && sessionId != null) {
                int count = listeners.size();
                while (j < count) {
                    Object listener = listeners.get(j);
                    j++;
                    ((j8.n_2) listener).h(session, sessionId);
                }
            }
            // Clearing the pending listeners stops a later load from registering them twice.
            listeners.clear();
            u4.s_2 selector = castContext.a();
            // A null selector from the context is replaced by u4.s_2.c.
            loader.updateRouteSelector(selector == null ? u4.s_2.c : selector);
            return;
        }
        Throwable e = task.h();
        loader.loading = false;
        if (e == null) {
            // This makes loadError non-null after every failed load, even when the task reports no
            // exception.
            e = new UnknownError("Cast context load failed with a null exception.");
        }
        loader.loadError = e;
        e2.b_2.h("Cast", "Failed to load CastContext", e);
        loader.updateRouteSelector(u4.s_2.c);
    }

    @Override
    public s9.o_2 y(Object obj) {
        cd.h_2 source = (cd.h_2) target;
        return j4_2.q(source);
    }

    /**
     * Only vid is kept; the other arguments are ignored.
     */
    public ConsumerAdapter(m2.a_2 A, z2.t_2 D, z2.y_2 vid, IOException cache, boolean transferStarted) {
        this.kind = 26;
        this.target = vid;
    }

    /**
     * A is ignored here; f becomes the target and i becomes the kind.
     */
    public ConsumerAdapter(m2.a_2 A, Object f, int i) {
        this.kind = i;
        this.target = f;
    }
}
