/*
 * Pairs a brand uid with whether the user holds its membership.
 */
package co.evterix.app.brand.bean

class BrandMember {
    var brandUid = 0
    var hasMember = false
}
