/*
 * Declares a read-only notice: an enabled flag plus title, content and link strings.
 */
package app.provider;

public interface NotifyProvider {

    /**
     * 启用状态
     */
    boolean isEnabled();

    /**
     * 获取title
     */
    String getTitle();

    /**
     * 获取内容
     */
    String getContent();

    /**
     * 获取链接
     */
    String getLink();
}
