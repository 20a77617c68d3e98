/*
 * Holds a user's grade and limits on creating and joining classes.
 */
package co.evterix.bet.bean

//用户等级
class BetUserRole {

    object GRADE {
        const val PRIMARY = 1 //初级
        const val MIDDLE = 2 //中级
        const val HIGH = 3 //高级
    }

    //允许最大周期
    var allowMaxCycle: Int = 7
        get() = if (field < 7) 7 else field

    var isCanCreate: Int = 0 //能否创建班级

    //最大可参与数量
    var maxNum: Int = 0

    //等级，参考GRADE
    var grade: Int = 0

    fun canCreateClass(): Boolean {
        return isCanCreate == 1
    }
}
