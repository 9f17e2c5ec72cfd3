/*
 * Describes one dex download: its URL, save directory, verify flag and progress flags, plus the
 * module, arch, flavor and version parsed from the file name.
 */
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
        // For a URL ending in mod_arm_full_3_7.dex this gives module mod, arch arm, flavor full,
        // major 3 and minor 7. A name that doesn't fit the pattern is reported, and the fields
        // after the failing part stay unset.
        final String[] segments = url.split("/");
        if (segments.length > 1) {
          fileName = segments[segments.length - 1];
          final String[]  parts = fileName.split("_");
          this.module = parts[0];
          this.flavor = parts[2];
          this.arch = parts[1];
          this.major = Integer.parseInt(parts[3]);
          this.minor = Integer.parseInt(parts[4].split("\\.")[0]);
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
