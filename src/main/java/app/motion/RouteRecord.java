/*
 * Plain public-field holder with no behaviour; fields stay zero or null until assigned.
 */
package app.motion;

public class RouteRecord {
    public String label;
    public long timestamp;
    public String url;
    public int pageSize;
    public Codec codec;
    public Renderer sink;
    public Options source;
    public int retries;
    public String owner;
}
