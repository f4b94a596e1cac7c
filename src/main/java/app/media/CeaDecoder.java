package app.media;

import androidx.media3.extractor.text.SubtitleOutputBuffer;

import java.util.ArrayDeque;

/**
 * Stands in for media3's package-private CeaDecoder: availableOutputBuffers is its pool of free
 * output buffers.
 */
public final class CeaDecoder {
    public final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers = new ArrayDeque<>();
}
