package qktx.ixnolia.com.jsbridge;

/**
* @package qktx.ixnolia.com.jsbridge
* @fileName 最基本的resource文件，目前只有1中字符string文件定义
*/
public final class R {
  private R() {
  }
  public static final class string {
    private string() {
    }
    public static final int app_name = 2131689518;
  }
}
