/*
 * Database row, stored in the table named by the annotation, holding an expiry value and a flag
 * for whether restoring is allowed.
 */
package co.evterix.bet.bean.create

import co.evterix.app.domain.DBInfo

import net.tsz.afinal.annotation.sqlite.Table

@Table(name = "RestoreSetting0904")
class RestoreSetting() : DBInfo() {
    var expire: Int = 0
    var isAllowRestore: Boolean = false

    /**
     * Runs the no-argument constructor first, so its defaults of 0 and false are then overwritten.
     */
    constructor(expire: Int, isAllowRestore: Boolean) : this() {
        this.expire = expire
        this.isAllowRestore = isAllowRestore
    }

    val isOneMonthEarly: Boolean
        get() = System.currentTimeMillis() - expire > -1702967296 // 30 天毫秒数按 Int 计算溢出后的值
}
