/*
 * Sends a shoe comment through the API and blocks the calling thread until the first emitted
 * result arrives.
 */
package co.evterix.shoe.mvvm.comment

import co.evterix.shoe.bean.AddShoeCommentParams

/**
 * Images come from the caller, not from params.
 */
internal fun ShoeCommentRepository.addShoeCommentBlocking(params: AddShoeCommentParams, commentImgs: List<String>)=shoeCommentApi3.addShoeComment(
        params.beautyScore,
        params.breathScore,
        commentImgs,
        params.content,
        params.cushionScore,
        params.gripScore,
        params.lightScore,
        params.score,
        params.shoeId,
        params.title,
        params.wearScore
).toBlocking().first()
