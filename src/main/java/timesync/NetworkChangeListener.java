/*
 * Starts and stops time fetches as network connectivity changes. On a true value it subscribes one
 * RxJava Single per configured NTP server and per time server, each running a TimeFetcher on the
 * io scheduler, retried through RetryWithDelay, and delivering on the main thread to a new
 * instance of this class, whose accept forwards the time to TimeSyncService.onTimeReceived. Every
 * subscription is kept in the service's CompositeDisposable; on a false value clearing it disposes
 * them all, which fires each Canceler to close the socket or connection still in use.
 */
package timesync;

import android.util.Log;

import androidx.lifecycle.Observer;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import observers.CallbackObserver;

/**
 * Implementation of {@link Observer} to observe the network connectivity changes
 * and to receive the fetched times.
 */
public final class NetworkChangeListener implements Observer, Consumer {
	public final TimeSyncService owner;

	public NetworkChangeListener(TimeSyncService service) {
		this.owner = service;
	}

	@Override
	public void onChanged(Object connected) {
        TimeSyncService service = owner;
        CompositeDisposable disposables = service.disposables;
        if ((Boolean) connected) {
			Log.i("g", "Network connection is available.");

			// NTP
			if (service.ntpEnabled) {
				// Each server gets an independent request, so several times may arrive and each
				// one is passed on.
				for (String server : service.ntpServers) {
                    RetryWithDelay errorHandler = new RetryWithDelay(server, 1);
                    TimeFetcher fetcher = new TimeFetcher(service, server, 1);
                    // retryWhen hands failures to RetryWithDelay, which decides whether the Single
                    // is resubscribed; a resubscription runs TimeFetcher.call again from the
                    // start.
                    Single request = Single.fromCallable(fetcher).retryWhen(errorHandler);
                    Scheduler subscribeScheduler = Schedulers.io();
                    Canceler canceler = new Canceler(service, 1);
                    Scheduler observeScheduler = AndroidSchedulers.mainThread();
                    if (observeScheduler == null) {
                        throw new NullPointerException("scheduler == null");
                    }
                    // The success consumer is a fresh listener bound to the same service; an error
                    // that ends the chain is only logged.
                    CallbackObserver observer = new CallbackObserver(new NetworkChangeListener(service), error -> Log.w("g", "Exception while requesting Ntp time", (Throwable) error));
                    try {
                        try {
                            try {
                                // doOnDispose sits between subscribeOn and observeOn, so disposing
                                // the observer runs a kind 1 Canceler that closes the NTP client.
                                request.subscribeOn(subscribeScheduler).doOnDispose(canceler).observeOn(observeScheduler).subscribe(observer);
                            } catch (NullPointerException e) {
                                throw e;
                            } catch (Throwable e) {
                                Exceptions.throwIfFatal(e);
                                NullPointerException failure = new NullPointerException("subscribeActual failed");
                                failure.initCause(e);
                                throw failure;
                            }
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            Exceptions.throwIfFatal(e);
                            NullPointerException failure = new NullPointerException("subscribeActual failed");
                            failure.initCause(e);
                            throw failure;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        Exceptions.throwIfFatal(e);
                        NullPointerException failure = new NullPointerException("subscribeActual failed");
                        failure.initCause(e);
                        throw failure;
                    }
                    // Only a subscription that started without throwing is tracked for later
                    // disposal.
                    disposables.add(observer);
				}
			}

			// Time server
			if (service.timeServerEnabled) {
				for (String server : service.timeServers) {
                    RetryWithDelay errorHandler = new RetryWithDelay(server, 1);
                    // Mode 0 selects the HTTP Date-header fetch, and the matching kind 0 Canceler
                    // disconnects the HttpURLConnection.
                    TimeFetcher fetcher = new TimeFetcher(service, server, 0);
                    Single fetch = Single.fromCallable(fetcher).retryWhen(errorHandler);
                    Canceler canceler = new Canceler(service, 0);
                    // Here doOnDispose is applied before subscribeOn, unlike the NTP chain;
                    // disposal still propagates up to it.
                    Single request = fetch.doOnDispose(canceler);
                    Scheduler subscribeScheduler = Schedulers.io();
                    Scheduler observeScheduler = AndroidSchedulers.mainThread();
                    if (observeScheduler == null) {
                        throw new NullPointerException("scheduler == null");
                    }
                    CallbackObserver observer = new CallbackObserver(new NetworkChangeListener(service), error -> Log.w("g", "Exception while requesting time from server", (Throwable) error));
                    try {
                        try {
                            request.subscribeOn(subscribeScheduler).observeOn(observeScheduler).subscribe(observer);
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            Exceptions.throwIfFatal(e);
                            NullPointerException failure = new NullPointerException("subscribeActual failed");
                            failure.initCause(e);
                            throw failure;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        Exceptions.throwIfFatal(e);
                        NullPointerException failure = new NullPointerException("subscribeActual failed");
                        failure.initCause(e);
                        throw failure;
                    }
                    disposables.add(observer);
                }
            }
            return;
        }
        Log.i("g", "Network connection has lost.");
        // clear disposes every tracked observer and empties the set, so the container stays usable
        // for the next reconnect.
        disposables.clear();
    }

    @Override
    public void accept(Object time) {
        // Unboxes the epoch milliseconds emitted by TimeFetcher; any value that is not a Long
        // throws ClassCastException.
        owner.onTimeReceived((Long) time);
    }
}
