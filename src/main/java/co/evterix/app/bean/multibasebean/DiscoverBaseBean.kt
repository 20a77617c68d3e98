/*
 * Open base type with no members, so subclasses can share one common type.
 */
package co.evterix.app.bean.multibasebean

open class DiscoverBaseBean
