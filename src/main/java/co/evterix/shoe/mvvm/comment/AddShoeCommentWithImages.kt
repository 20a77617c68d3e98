package co.evterix.shoe.mvvm.comment

import co.evterix.shoe.bean.AddShoeCommentParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Uploads the images first, then posts the comment off the caller's thread
internal suspend fun ShoeCommentRepository.addShoeCommentWithImages(params: AddShoeCommentParams)=uploadImages(params.commentImgs).let { withContext(Dispatchers.IO) { addShoeCommentBlocking(params, it) } }
