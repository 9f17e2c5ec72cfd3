/*
 * A message-less IOException subtype that callers can catch apart from other I/O errors.
 */
package app.stream;

import java.io.IOException;

public class EndOfStreamException extends IOException {
}
