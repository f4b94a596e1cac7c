package app.logging;

import java.io.PrintStream;
import java.io.PrintWriter;

// Prints lines to a PrintStream (mode 0) or a PrintWriter (any other mode).
public final class PrintLogSink {
    public final int mode;
    public final Object stream;

    public PrintLogSink(int mode, Object stream) {
        this.mode = mode;
        this.stream = stream;
    }

    public final void println(String str) {
        switch (this.mode) {
            case 0:
                ((PrintStream) this.stream).println(str);
                break;
            default:
                ((PrintWriter) this.stream).println(str);
                break;
        }
    }
}
