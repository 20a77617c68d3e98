/*
 * Holds a link's thumbnail, title, content, target url and source, each defaulting to empty.
 */
package co.evterix.app.bean

import java.io.Serializable

class FeedLink(var thumb: String = "",	// 缩略图
               var title: String = "", // 标题
               var content: String = "",// 内容
               var url: String = "",	// 跳转链接
               var source: String = ""// 来源
) : JsonInfo(), Serializable
