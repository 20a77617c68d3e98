/*
 * Gson type token describing a List<ImgTextPost>, for deserializing generic lists.
 */
package co.evterix.feed.service

import co.evterix.app.bean.ImgTextPost

import com.google.gson.reflect.TypeToken

class ImgTextPostListToken : TypeToken<List<ImgTextPost>>()
