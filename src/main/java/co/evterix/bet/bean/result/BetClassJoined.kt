/*
 * Join result carrying the same class, order and payment fields as BetPayOrder.
 */
package co.evterix.bet.bean.result

class BetClassJoined : BetPayOrder()
