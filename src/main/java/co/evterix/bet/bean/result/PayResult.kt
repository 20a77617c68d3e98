/*
 * Payment result code; only 4 equals SUCCESS, so the default 0 does not.
 */
package co.evterix.bet.bean.result

class PayResult {
    var payResult = 0

    companion object {
        const val SUCCESS = 4
    }
}
