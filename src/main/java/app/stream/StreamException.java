/*
 * An IOException subtype whose only constructor requires a message string.
 */
package app.stream;

import java.io.IOException;

public class StreamException extends IOException {
    public StreamException(String msg) {
        super(msg);
    }
}
