package timesync;

import android.util.Log;

import androidx.lifecycle.Observer;

import bf.q_2;

import com.google.android.gms.internal.measurement.z3_2;

import java.util.LinkedHashSet;

import we.a_2;

/**
 * Implementation of {@link Observer} to observe the network connectivity changes
 * and to receive the fetched times.
 */
public final class NetworkChangeListener implements Observer, a_2 {
	public final TimeSyncService owner;

	public NetworkChangeListener(TimeSyncService service) {
		this.owner = service;
	}

	/**
	 * true starts one fetch per configured server and false disposes every pending fetch. A null
	 * value fails on the Boolean cast.
	 */
	@Override
	public void onChanged(Object connected) {
        TimeSyncService service = owner;
        ue.a_2 disposables = service.disposables;
        if ((Boolean) connected) {
			Log.i("g", "Network connection is available.");

			// NTP
			if (service.ntpEnabled) {
				// Each NTP server gets its own request and subscription.
				for (String server : (LinkedHashSet<String>) service.ntpServers) {
                    dc.a_2 errorHandler = new dc.a_2(server, 1);
                    // Mode 1 selects the NTP path in TimeFetcher, matching Canceler kind 1, which
                    // closes the NTP socket.
                    TimeFetcher fetcher = new TimeFetcher(service, server, 1);
                    q_2 request = new cf.b_2(fetcher).s(errorHandler);
                    se.e_2 subscribeScheduler = lf.f_2.b;
                    ye.a_2.a(subscribeScheduler, "scheduler is null");
                    Canceler canceler = new Canceler(service, 1);
                    te.e_2 observeScheduler = te.b_2.a;
                    if (observeScheduler == null) {
                        throw new NullPointerException("scheduler == null");
                    }
                    // A fresh listener receives the fetched time through accept, which forwards it
                    // to onTimeReceived.
                    af.a_2 observer = new af.a_2(new NetworkChangeListener(service), new m2.c_2(24));
                    // Each nested level rethrows NullPointerException unchanged and wraps any
                    // other Throwable as the cause of a new NullPointerException.
                    try {
                        cf.c_2 observeObserver = new cf.c_2(observer, observeScheduler);
                        try {
                            se.f_2 disposeObserver = new af.a_2(observeObserver, canceler);
                            try {
                                cf.d_2 subscribeObserver = new cf.d_2(disposeObserver, request);
                                disposeObserver.e(subscribeObserver);
                                ue.b_2 task = subscribeScheduler.b(subscribeObserver);
                                xe.a_2.c(subscribeObserver.x, task);
                            } catch (NullPointerException e) {
                                throw e;
                            } catch (Throwable e) {
                                z3_2.u(e);
                                NullPointerException failure = new NullPointerException("subscribeActual failed");
                                failure.initCause(e);
                                throw failure;
                            }
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            z3_2.u(e);
                            NullPointerException failure = new NullPointerException("subscribeActual failed");
                            failure.initCause(e);
                            throw failure;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        z3_2.u(e);
                        NullPointerException failure = new NullPointerException("subscribeActual failed");
                        failure.initCause(e);
                        throw failure;
                    }
                    // Added only after subscribing succeeded; losing the network disposes
                    // everything collected here.
                    disposables.a(observer);
				}
			}

			// Time server
			if (service.timeServerEnabled) {
				for (String server : (LinkedHashSet<String>) service.timeServers) {
                    dc.a_2 errorHandler = new dc.a_2(server, 1);
                    // Mode 0 selects the HTTP time server path, and Canceler kind 0 disconnects
                    // that connection.
                    TimeFetcher fetcher = new TimeFetcher(service, server, 0);
                    q_2 fetch = new cf.b_2(fetcher).s(errorHandler);
                    Canceler canceler = new Canceler(service, 0);
                    // Here the canceler wraps the request itself, not the observer chain as in the
                    // NTP loop.
                    cf.a_2 request = new cf.a_2(fetch, canceler);
                    se.e_2 subscribeScheduler = lf.f_2.b;
                    ye.a_2.a(subscribeScheduler, "scheduler is null");
                    te.e_2 observeScheduler = te.b_2.a;
                    if (observeScheduler == null) {
                        throw new NullPointerException("scheduler == null");
                    }
                    af.a_2 observer = new af.a_2(new NetworkChangeListener(service), new m2.c_2(23));
                    try {
                        se.f_2 observeObserver = new cf.c_2(observer, observeScheduler);
                        try {
                            cf.d_2 subscribeObserver = new cf.d_2(observeObserver, request);
                            observeObserver.e(subscribeObserver);
                            ue.b_2 task = subscribeScheduler.b(subscribeObserver);
                            xe.a_2.c(subscribeObserver.x, task);
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            z3_2.u(e);
                            NullPointerException failure = new NullPointerException("subscribeActual failed");
                            failure.initCause(e);
                            throw failure;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        z3_2.u(e);
                        NullPointerException failure = new NullPointerException("subscribeActual failed");
                        failure.initCause(e);
                        throw failure;
                    }
                    disposables.a(observer);
                }
            }
            // Skips the dispose below, which applies only when the connection is lost.
            return;
        }
        Log.i("g", "Network connection has lost.");
        disposables.d();
    }

    /**
     * Fetched times arrive here as Long; any other type fails the cast.
     */
    @Override
    public void accept(Object l) {
        owner.onTimeReceived((Long) l);
    }
}
