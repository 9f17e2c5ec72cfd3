/*
 * Holds an HTTP reply's body bytes, headers, encoding and MIME type.
 */
package app.motion;

import java.util.List;
import java.util.Map;

public class HttpResult
{
    public byte[] body;
    public Map<String, List<String>> headers;
    public String encoding;
    public String mimeType;
}
