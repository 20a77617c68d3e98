/*
 * Result holding the id of a created class, 0 until set.
 */
package co.evterix.bet.bean.result

class BetClassCreated {
    var classId = 0
}
