/*
 * Holds a file-private, lazily created image uploader for the shoe comment image folder.
 */
package co.evterix.shoe.mvvm.comment

import co.evterix.app.upyun.ImageUploaderV2

private val imageUploader by unsafeLazy { ImageUploaderV2.create("shoe/shoeCommentImg/") }
