/*
 * Holds a file-private ImageExifHelper built lazily on first access.
 */
package co.evterix.shoe.mvvm.comment

import app.feed.text.ImageExifHelper

private val imgeTextUtils by unsafeLazy {
    ImageExifHelper()
}
