package co.evterix.app.bean

/**
 * The UnionPay trade number and mode ("00" production, "01" test) the server returns for an order.
 */
class UnionPayParams {
    var tn: String = ""
    var mode: String = ""
}
