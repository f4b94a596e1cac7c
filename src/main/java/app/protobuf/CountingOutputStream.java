/*
 * Counts the bytes it is given and discards them, so the length of an encoding can be learned
 * before it is written for real.
 */
package app.protobuf;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {

    public long bytesWritten;

    @Override // java.io.OutputStream
    public final void write(int b) {
        this.bytesWritten++;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] buffer) {
        this.bytesWritten += buffer.length;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] buffer, int offset, int length) {
        // A bad range throws before counting, so bytesWritten never grows from a failed write.
        if (offset >= 0 && offset <= buffer.length && length >= 0 && offset + length <= buffer.length && offset + length >= 0) {
            this.bytesWritten += length;
            return;
        }
        throw new IndexOutOfBoundsException();
    }
}
