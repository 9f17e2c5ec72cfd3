package app.motion;

/**
 * 统一的dex下载类
 */
public class DexDownloadItem {
  public boolean finished = false;
  public boolean verify = true;

  /**
   * 初始化计算下载
   * @param url 下载链接
   * @param dir 本地存储路径
   */
  public DexDownloadItem(
      String url,
      String dir,
      String md5,
      boolean verify)
  {
    this.url = url;
    this.savePath = dir;
    this.finished = false;
    this.verify = verify;
    // 文件名格式: module_arch_flavor_major_minor.ext
    try {
        final String[] seg = url.split("/");
        if (seg.length > 1) {
          fileName = seg[seg.length - 1];
          final String[]  s = fileName.split("_");
          this.module = s[0];
          this.flavor = s[2];
          this.arch = s[1];
          // For example ..._3_12.jar gives major 3 and minor 12.
          this.major = Integer.parseInt(s[3]);
          this.minor = Integer.parseInt(s[4].split("\\.")[0]);
        }
      }
    catch (Throwable e) {
        CrashReporter.reportError(e, "DexDownloadItem", "DexDownloadItem" );
      }
  }

  public boolean downloading = false;

  public String url;

  public String savePath;

  public String fileName;

  public String module;

  public String arch;

  public String flavor;

  public int major;

  public int minor;

}
