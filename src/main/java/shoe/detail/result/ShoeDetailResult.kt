/*
 * Bundles a shoe's detail with its comments, news, talk items, grade, sales info and wear photos
 * into one immutable value.
 */
package shoe.detail.result

import co.evterix.shoe.bean.ShoeCommentInfo
import co.evterix.shoe.bean.ShoeDetail
import co.evterix.shoe.bean.ShoeDetailSalesInfo
import co.evterix.shoe.bean.ShoeGrade
import co.evterix.shoe.bean.ShoeNews
import co.evterix.talk.bean.TalkItemNew

/**
 * Only shoeDetail is non-null. Every other section may be null, and shoeComments alone is a
 * MutableList, so its items can be changed in place.
 */
data class ShoeDetailResult(val shoeDetail: ShoeDetail,
                            val shoeComments: MutableList<ShoeCommentInfo>?,
                            val shoeNews: List<ShoeNews>?,
                            val talkItemNews: List<TalkItemNew>?,
                            val shoeGrade: ShoeGrade?,
                            val shoeSalesInfos: List<ShoeDetailSalesInfo>?,
                            val userWearPhotoInfoWrapper: UserWearPhotoInfoWrapper?)
