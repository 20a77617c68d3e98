/*
 * Plain holder for an image URL and its width and height.
 */
package co.evterix.feed.bean

class ImageItem(val imgWidth: Int, val imgHeight: Int, val imgUrl: String)
