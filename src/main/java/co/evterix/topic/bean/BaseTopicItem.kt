/*
 * Open base class carrying an immutable itemType given at construction.
 */
package co.evterix.topic.bean

open class BaseTopicItem(val itemType: Int)
