/*
 * Adapts a Single's result to a consumer pair or to a downstream SingleObserver, choosing by the
 * constructor used and stored in mode. In mode 0 the inherited reference holds the upstream
 * Disposable, downstream is the success consumer and upstream is the error consumer. In mode 1 the
 * reference holds a Canceler, downstream is the wrapped observer, and upstream receives the
 * Disposable from onSubscribe. Each callback and dispose branches on mode, so the fields are read
 * only as the type that mode stored in them.
 */
package observers;

import io.reactivex.exceptions.ProtocolViolationException;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

import timesync.Canceler;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.functions.Consumer;

import io.reactivex.exceptions.CompositeException;

/**
 * Extending AtomicReference lets the observer act as its own disposable container without a
 * separate holder object.
 */
public final class CallbackObserver extends AtomicReference implements SingleObserver, Disposable {
    public final int mode;
    public final Object downstream;
    public Object upstream;

    public CallbackObserver(Consumer successConsumer, Consumer errorConsumer) {
        this.mode = 0;
        this.downstream = successConsumer;
        this.upstream = errorConsumer;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                // The marker is set before the consumer runs, so isDisposed already reports true
                // inside the callback and a later dispose does nothing.
                lazySet(DisposableHelper.DISPOSED);
                try {
                    ((Consumer) this.downstream).accept(obj);
                } catch (Throwable error) {
                    // Fatal errors are rethrown; any other consumer failure is handed to the
                    // global handler because a Single has no further place to send it.
                    Exceptions.throwIfFatal(error);
                    RxJavaPlugins.onError(error);
                }
                return;
            default:
                ((SingleObserver) this.downstream).onSuccess(obj);
        }
    }

    @Override
    public final void onError(Throwable error) {
        switch (this.mode) {
            case 0:
                lazySet(DisposableHelper.DISPOSED);
                try {
                    ((Consumer) this.upstream).accept(error);
                } catch (Throwable failure) {
                    Exceptions.throwIfFatal(failure);
                    // Both the original error and the consumer's failure are kept, wrapped
                    // together in one CompositeException.
                    RxJavaPlugins.onError(new CompositeException(error, failure));
                }
                return;
            default:
                ((SingleObserver) this.downstream).onError(error);
        }
    }

    /**
     * Mode 0 swaps the disposed marker into the reference and disposes the stored upstream. Mode 1
     * uses getAndSet(null) so the canceler runs at most once: a second call finds null and also
     * skips disposing upstream again.
     */
    @Override
    public final void dispose() {
        switch (this.mode) {
            case 0:
                DisposableHelper.dispose(this);
                return;
            default:
                Canceler canceler = (Canceler) getAndSet(null);
                if (canceler != null) {
                    try {
                        canceler.run();
                    } catch (Throwable error) {
                        Exceptions.throwIfFatal(error);
                        RxJavaPlugins.onError(error);
                    }
                    ((Disposable) this.upstream).dispose();
                }
        }
    }

    /**
     * Mode 0 is disposed once its reference holds the disposed marker, mode 1 once its upstream is.
     */
    @Override
    public final boolean isDisposed() {
        return this.mode == 0 ? get() == DisposableHelper.DISPOSED : ((Disposable) this.upstream).isDisposed();
    }

    /**
     * setOnce stores the first disposable; a second one is disposed and reported, and one arriving
     * after dispose is disposed at once.
     */
    @Override
    public final void onSubscribe(Disposable disposable) {
        switch (this.mode) {
            case 0:
                DisposableHelper.setOnce(this, disposable);
                return;
            default:
                // A non-null upstream means onSubscribe already ran, so the extra disposable is
                // disposed and a protocol violation is reported instead of replacing it.
                if (this.upstream != null) {
                    disposable.dispose();
                    RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set!"));
                    return;
                }
                this.upstream = disposable;
                ((SingleObserver) this.downstream).onSubscribe(this);
        }
    }

    public CallbackObserver(SingleObserver observer, Canceler canceler) {
        this.mode = 1;
        this.downstream = observer;
        lazySet(canceler);
    }
}
