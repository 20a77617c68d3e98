/*
 * Mutable bean of six text settings, all empty by default.
 */
package co.evterix.badge.bean

class BadgeStyle {
    var zip: String = ""
    var styleName: String = ""
    var thumbUrl: String = ""
    var titleColor:String=""
    var iconColor:String=""
    var uidColor:String=""
    /**
     * Each value is wrapped in single quotes, so an empty field prints as two quotes rather than
     * vanishing.
     */
    override fun toString(): String {
        return "{" +
                "zip=\'" + zip + '\'' +
                ", styleName=\'" + styleName + '\'' +
                ", thumbUrl=\'" + thumbUrl + '\'' +
                ", titleColor=\'" + titleColor + '\'' +
                ", iconColor=\'" + iconColor + '\'' +
                ", uidColor=\'" + uidColor + '\'' +
                '}';
    }
}
