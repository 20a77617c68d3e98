/*
 * Run record of a feed id and a timestamp, writable only inside this module.
 */
package co.evterix.bet.bean

/**
 * 跑步记录
 */
class ClassFeedResult {
    var fid: Int = 0
    internal set
    var dateline: Int = 0
    internal set

    constructor()

    constructor(fid: Int, dateline: Int) {
        this.fid = fid
        this.dateline = dateline
    }
}
