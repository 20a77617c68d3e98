/*
 * Mutable bean holding two type ids, a sort number, a name and an icon URL, with a no-arg form and
 * a fill-all form.
 */
package co.evterix.badge.bean

class BadgeSecondType() {
    /**
     * Delegates to the empty primary constructor, so the property defaults are assigned first and
     * then overwritten by these five arguments.
     */
    constructor(firstType: Int, secondType: Int, sortNo: Int, secondTypeName: String, iconUrl: String):this(){
        this.firstType=firstType
        this.secondType=secondType
        this.sortNo=sortNo
        this.secondTypeName=secondTypeName
        this.iconUrl=iconUrl
    }
    var firstType = 0
    var secondType = 0
    var secondTypeName:String=""
    var sortNo = 0
    var iconUrl = ""

    override fun toString(): String {
        return "{" +
                "firstType=" + firstType +
                ", secondType=" + secondType +
                ", secondTypeName='" + secondTypeName + '\''+
                ", sortNo=" + sortNo +
                ", iconUrl='" + iconUrl + '\''+
                '}';
    }

}
