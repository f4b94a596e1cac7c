package streams;

import java.io.IOException;

/**
 * Reads an image header from a stream.
 */
public interface StreamReader {
    short readShort() throws IOException;

    int readUnsignedShort() throws IOException;

    int readFully(int length, byte[] buffer) throws IOException;

    long skip(long count) throws IOException;
}
