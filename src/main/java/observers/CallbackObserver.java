package observers;

import common.ProtocolStateException;

import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.z3_2;

import java.util.concurrent.atomic.AtomicReference;

import timesync.Canceler;

import reactive.ResultObserver;

import disposables.DisposableHandle;

import disposal.DisposalState;

import consumers.ValueConsumer;

import app.logging.CompositeFailure;

/**
 * Mode 0 pairs two consumers, and this reference holds the upstream disposable. Mode 1 wraps an
 * observer, and this reference holds the canceler while upstream holds the disposable.
 */
public final class CallbackObserver extends AtomicReference implements ResultObserver, DisposableHandle {
    public final int mode;
    public final Object downstream;
    public Object upstream;

    public CallbackObserver(ValueConsumer successConsumer, ValueConsumer errorConsumer) {
        this.mode = 0;
        this.downstream = successConsumer;
        this.upstream = errorConsumer;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                // Marked disposed before the consumer runs, so the observer counts as finished
                // even if the consumer throws. Its exception is not rethrown.
                lazySet(DisposalState.DISPOSED);
                try {
                    ((ValueConsumer) this.downstream).accept(obj);
                } catch (Throwable error) {
                    z3_2.u(error);
                    e_2.v(error);
                }
                return;
            default:
                ((ResultObserver) this.downstream).onSuccess(obj);
        }
    }

    @Override
    public final void onError(Throwable error) {
        switch (this.mode) {
            case 0:
                lazySet(DisposalState.DISPOSED);
                try {
                    ((ValueConsumer) this.upstream).accept(error);
                } catch (Throwable failure) {
                    z3_2.u(failure);
                    // Both the original error and the consumer's failure are kept together.
                    e_2.v(new CompositeFailure(error, failure));
                }
                return;
            default:
                ((ResultObserver) this.downstream).onError(error);
        }
    }

    @Override
    public final void dispose() {
        switch (this.mode) {
            case 0:
                DisposalState.dispose(this);
                return;
            default:
                // getAndSet(null) lets only the first dispose run the canceler and dispose
                // upstream. A throwing canceler still lets upstream be disposed.
                Canceler canceler = (Canceler) getAndSet((Object) null);
                if (canceler != null) {
                    try {
                        canceler.cancel();
                    } catch (Throwable error) {
                        z3_2.u(error);
                        e_2.v(error);
                    }
                    ((DisposableHandle) this.upstream).dispose();
                }
        }
    }

    @Override
    public final void onSubscribe(DisposableHandle disposable) {
        switch (this.mode) {
            case 0:
                DisposalState.setOnce(this, disposable);
                return;
            default:
                // A second subscription is disposed at once and reported, and the downstream is
                // not notified again.
                if (((DisposableHandle) this.upstream) != null) {
                    disposable.dispose();
                    e_2.v(new ProtocolStateException("Disposable already set!"));
                    return;
                }
                this.upstream = disposable;
                ((ResultObserver) this.downstream).onSubscribe(this);
        }
    }

    public CallbackObserver(ResultObserver observer, Canceler canceler) {
        this.mode = 1;
        this.downstream = observer;
        lazySet(canceler);
    }
}
