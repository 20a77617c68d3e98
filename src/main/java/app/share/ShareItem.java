package app.share;

/**
 * 分享项的标记接口。
 */

public
interface ShareItem {

}
