/*
 * Joins id lists with commas and no spaces: [1, 2] becomes "1,2".
 */
package app.net.util

fun List<Long>.getFidsStr() = toString().replace("[", "").replace("]", "").replace(" ", "")
fun List<Int>.getUidsStr() = toString().replace("[", "").replace("]", "").replace(" ", "")
