/*
 * Marker annotation with no members, kept only in source and dropped from compiled classes.
 */
package co.evterix.bet.bean.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class BetClassDataType
