package streams;

import java.io.IOException;

/**
 * The stream ended before the bytes asked for.
 */
public final class EndOfStreamException extends IOException {
}
