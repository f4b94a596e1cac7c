package g4;

import androidx.media3.extractor.text.SubtitleOutputBuffer;

import java.util.ArrayDeque;

/** Stands in for media3's package-private CeaDecoder: b is its pool of free output buffers. */
public final class i {
    public final ArrayDeque<SubtitleOutputBuffer> b = new ArrayDeque<>();
}
