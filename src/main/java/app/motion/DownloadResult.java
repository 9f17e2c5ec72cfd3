/*
 * Pairs a download's HTTP response with any CoreException it raised.
 */
package app.motion;

/** 下载结果 */
public class DownloadResult {

  public HttpResponse response;

  public CoreException error;
}
