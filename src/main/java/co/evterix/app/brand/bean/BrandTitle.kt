/*
 * Holds a single title string; open so other types can extend it.
 */
package co.evterix.app.brand.bean

open class BrandTitle(var title: String)
