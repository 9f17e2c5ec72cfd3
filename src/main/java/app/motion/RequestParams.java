/*
 * Request whose URL is read from the wrapped DexDownloadItem, which must therefore be non-null;
 * parameters and headers both come back null.
 */
package app.motion;

import java.util.Map;

public class RequestParams extends BaseRequest {
    public DexDownloadItem downloadItem;

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public String getUrl() {
        return downloadItem.url;
    }

    public RequestParams(DexDownloadItem item) {
        super();
        downloadItem = item;
    }
}
