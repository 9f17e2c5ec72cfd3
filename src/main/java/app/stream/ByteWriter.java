/*
 * Abstract writer that sends a byte-array slice, given by offset and length, to an output stream,
 * and carries a public PrintStream field.
 */
package app.stream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class ByteWriter {
    public PrintStream printStream;

    public abstract void writeBytes(OutputStream out,
                                    byte[] buffer,
                                    int offset,
                                    int length) throws IOException;

}
