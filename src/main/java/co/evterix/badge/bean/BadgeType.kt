/*
 * Top-level badge category holding a list of BadgeSecondType children, which starts empty in both
 * constructors.
 */
package co.evterix.badge.bean

import co.evterix.app.bean.JsonInfo
import app.util.ListUtils

/**
badge目前两级分区
 */
class BadgeType : JsonInfo {

    var badgeType:Int=0
    var badgeTypeName: String = ""
    var secondTypes:MutableList<BadgeSecondType> = ArrayList()

    constructor( badgeType: Int, badgeTypeName: String) {
        this.badgeType = badgeType
        this.badgeTypeName = badgeTypeName
    }

    constructor(){}

    /**
     * Prints only the secondType value of each child, picked out by the field name string
     * "secondType", so renaming that property in BadgeSecondType means updating this string too.
     */
    override fun toString(): String {
        return "{" +
                "badgeType=" + badgeType +
                ", badgeTypeName='" + badgeTypeName + '\'' +
                ", secondTypes=" + ListUtils.pluckFieldValuesAs(secondTypes, "secondType", Int::class.javaPrimitiveType).toString() +
                '}';
    }
}
