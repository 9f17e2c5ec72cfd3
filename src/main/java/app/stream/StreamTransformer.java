/*
 * Abstract step that reads from a pushback input stream and writes to an output stream, given a
 * length argument.
 */
package app.stream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class StreamTransformer {

    public abstract void transform(final PushbackInputStream inputStream,
                                   OutputStream outputStream,
                                   int length) throws IOException;
}
