package app.motion;

import java.util.Map;

public class RequestParams extends BaseRequest {
    public DexDownloadItem request;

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
        return request.url;
    }

    public RequestParams(DexDownloadItem item) {
        super();
        request = item;
    }
}
