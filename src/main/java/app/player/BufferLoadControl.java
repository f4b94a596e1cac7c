package app.player;

import c3.s_2;

import d3.b_2;
import d3.h_2;

import e2.l0;

import l2.f0_2;
import l2.g0_2;

import m2.k_2;

/**
 * Sets a byte target from the renderers' track types and decides loading from buffered time. Below
 * 60 s it always loads, above 120 s it never does, and in between it loads only until the
 * allocated bytes reach the target.
 */
public final class BufferLoadControl implements g0_2 {
    public final h_2 allocator;
    /**
     * Both limits are in microseconds: 60,000,000 µs is 60 s and 120,000,000 µs is 120 s.
     */
    public final long minBufferUs = 60000 * 1000L;
    public final long maxBufferUs = 120000 * 1000L;
    public final long bufferForPlaybackUs = 2500000L;
    public final long bufferForPlaybackAfterRebuffer;

    public boolean isLoading;
    public int targetBufferBytes;

    public BufferLoadControl() {
        allocator = new h_2();
        bufferForPlaybackAfterRebuffer = 5_000_000L;
    }

    @Override
    public final void b(k_2 timeline) {
        targetBufferBytes = 0;
        isLoading = false;
    }

    @Override
    public final void f(k_2 timeline) {
        targetBufferBytes = 0;
        isLoading = false;
        // Checked and changed under the allocator's lock, the same lock g uses when it reads the
        // allocated size.
        synchronized (allocator) {
            if (allocator.w) {
                allocator.b(0);
            }
        }
    }

    @Override
    public final void h(k_2 timeline) {
        targetBufferBytes = 0;
        isLoading = false;
        synchronized (allocator) {
            if (allocator.w) {
                allocator.b(0);
            }
        }
    }

    @Override
    public final void d(f0_2 loadParameters, s_2[] renderers) {
        targetBufferBytes = 0;
        for (s_2 renderer : renderers) {
            if (renderer != null) {
                int trackType = renderer.i().c;
                // Each renderer adds a fixed amount for its track type. Any type code not listed
                // throws, so a new type must get a case here.
                targetBufferBytes += switch (trackType) {
                    case -2 -> 0;
                    case -1, 1 -> 13107200;
                    case 0 -> 144310272;
                    case 2 -> 131072000;
                    case 3, 4, 5, 6 -> 131072;
                    default -> throw new IllegalArgumentException();
                };
                // The whole running total is quadrupled, not only this renderer's share. For
                // example, type 1 then type 2 gives (13107200 + 131072000) × 4 = 576716800 bytes.
                if (renderer.i().c == 2) {
                    targetBufferBytes *= 4;
                }
            }
        }
        allocator.b(targetBufferBytes);
    }

    @Override
    public final b_2 e(k_2 timeline) {
        return allocator;
    }

    @Override
    public final long j() {
        return 0L;
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final boolean g(f0_2 loadParameters) {
        long bufferedUs = l0.G(loadParameters.d, loadParameters.e);

        int loadingState;
        if (bufferedUs > maxBufferUs) {
            loadingState = 0;
        } else if (bufferedUs < minBufferUs) {
            loadingState = 2;
        } else {
            loadingState = 1;
        }

        int totalBytesAllocated;
        synchronized (allocator) {
            // Both fields are read inside one lock so the product comes from a single allocator
            // state.
            totalBytesAllocated = allocator.z * allocator.x;
        }
        boolean targetBufferReached = totalBytesAllocated >= targetBufferBytes;
        // Between the two limits, loading continues only while the allocated bytes stay under
        // targetBufferBytes.
        isLoading = (loadingState == 2) || (loadingState == 1 && !targetBufferReached);
        return isLoading;
    }

    @Override
    public final boolean i(f0_2 loadParameters) {
        long bufferedUs = l0.G(loadParameters.d, loadParameters.e);

        long requiredBuffer;
        if (loadParameters.f) {
            requiredBuffer = bufferForPlaybackAfterRebuffer;
        } else {
            requiredBuffer = bufferForPlaybackUs;
        }

        // When loadParameters.f is set, the 5,000,000 µs threshold applies; otherwise 2,500,000
        // µs. A non-positive threshold means playback can start at once.
        return requiredBuffer <= 0 || bufferedUs >= requiredBuffer;
    }

    @Override
    public final boolean c() {
        // Reflects the last result of g. It is also true before g first runs and after any reset
        // clears isLoading.
        return !isLoading;
    }
}
