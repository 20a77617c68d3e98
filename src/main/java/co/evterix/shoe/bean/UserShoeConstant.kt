/*
 * Shared string key constants for a user shoe's id and name.
 */
package co.evterix.shoe.bean

object UserShoeConstant{
    const val USER_SHOE_ID = "user shoe id"
    const val USER_SHOE_NAME = "user_shoe_name"
}
