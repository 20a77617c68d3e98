/*
 * Holds a "more" label, its jump link and a divider visibility flag.
 */
package co.evterix.app.brand.bean

class BrandMore(var more: String, var jumpUrl: String, var dividerVisibility: Boolean)
