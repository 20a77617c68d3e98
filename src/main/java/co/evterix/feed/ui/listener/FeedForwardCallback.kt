/*
 * Reposts an existing feed item each time the observed String source emits. onChanged shows a
 * loading dialog and launches a coroutine in the context's lifecycle scope. forwardFeed sends the
 * repost request on the IO dispatcher, choosing the endpoint by feed type. A successful result is
 * turned into a local copy of the feed owned by the current user, which is saved and announced on
 * the "feed_change" bus. Any failure, including a non-"0" result code, ends in a toast that shows
 * a mapped exception message.
 */
package co.evterix.feed.ui.listener

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import co.evterix.app.bean.ImgText
import co.evterix.app.bean.ImgTextPost
import co.evterix.app.domain.Feed
import co.evterix.app.eventbus.FeedChangeEvent
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.feed.R
import co.evterix.feed.bean.FeedResult

import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus

import app.api.ApiFactory
import app.core.UserManager
import app.core.json.GsonHolder
import co.evterix.feed.api.FeedApiV2
import app.feed.filter.FeedFilter
import app.loading.BaseLoading
import app.util.ResourceUtils
import app.util.RunIdGenerator
import feed.comment.cache.PublishFeedEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

/**
 * The emitted string is never read. The context must also be a LifecycleOwner, because onChanged
 * casts it to get a coroutine scope, and any other context throws ClassCastException.
 */
class FeedForwardCallback(
    private val context: Context,
    private val feed: Feed
) : Observer<String> {
    /**
     * Shown before the request, then cancelled on both the success path and the failure path.
     */
    private val loadingDialog = BaseLoading(context)

    /**
     * Built on the first forwardFeed call, not when the callback is constructed.
     */
    private val feedApiV2 by lazy { ApiFactory.createForPhase(FeedApiV2::class.java) }

    override fun onChanged(content: String?) {
        loadingDialog.showProgress(ResourceUtils.getString(R.string.loading))
        EventBus.getDefault().post(PublishFeedEvent(0))
        (context as LifecycleOwner).lifecycleScope.launch {
            try {
                // Suspends while the request runs on IO, then resumes in lifecycleScope for the UI
                // work that follows.
                val result = forwardFeed()
                loadingDialog.cancel()
                // Any code other than "0" counts as failure. For example, the unsupported-type
                // result "-1" becomes ServiceException(-1, "-1", msg) and ends in the catch below.
                // A non-numeric ret makes toInt throw, which is caught the same way.
                if (result.ret != "0") {
                    throw ServiceException(result.ret.toInt(), result.ret, result.msg)
                }

                val newFid = result.fid
                // The Gson round trip produces a separate Feed object, so the edits below leave
                // the original feed untouched.
                val newFeed =
                    GsonHolder.gson.fromJson(
                        GsonHolder.gson.toJson(feed),
                        Feed::class.java
                    )
                // The original author is recorded in the brand fields before user is replaced by
                // the current user.
                newFeed.brandUid = newFeed.user.uid
                newFeed.brandName = newFeed.user.name
                newFeed.user = UserManager.getUserInfo().toUser()
                newFeed.fid = newFid
                // Time in seconds, not milliseconds.
                newFeed.lasttime = System.currentTimeMillis() / 1000
                newFeed.likestotal = 0
                newFeed.hasliked = 0
                newFeed.restotal = 0
                FeedFilter().save(newFeed)
                LiveEventBus.get(
                    "feed_change",
                    FeedChangeEvent::class.java
                ).post(FeedChangeEvent(1, newFid))
                loadingDialog.cancel()
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                loadingDialog.cancel()
                // HTTP errors are wrapped by status code before mapping. All other exceptions are
                // mapped as they are.
                val exception = if (e is HttpException) {
                    MyException.getException(ServerErrorException(e.code()))
                } else {
                    MyException.getException(e)
                }
                Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Only types 3 and 2 reach the server, and both send a fresh creationId plus the original
     * author uid and fid as the repost source. Every other type returns a local failure result
     * without a network call.
     */
    suspend fun forwardFeed(): FeedResult {
        return withContext(Dispatchers.IO) {
            when (feed.type) {
                3 -> {
                    return@withContext feedApiV2.postCreateNotext(
                        type = 3,
                        title = feed.title,
                        memo = feed.memo,
                        country = feed.country,
                        province = feed.province,
                        city = feed.city,
                        visibleType = feed.visibleType,
                        topicInfosStr = GsonHolder.gson.toJson(feed.topicInfos),
                        sportType = 530,
                        creationId = RunIdGenerator.generateUuid(),
                        repostUid = feed.user.uid,
                        repostFid = feed.fid
                    )
                }
                2 -> {
                    var imgtext: ImgText
                    // The cover comes from imgtext when it has a videoImage. Otherwise it is taken
                    // from the first image, which throws if imgs is empty.
                    if (feed.imgtext != null && !TextUtils.isEmpty(feed.imgtext.videoImage)) {
                        imgtext = feed.imgtext
                    } else {
                        imgtext = feed.imgs[0]
                        if (feed.run != null && !TextUtils.isEmpty(feed.run.videoImage)) {
                            // This writes into the original feed's first image object in place.
                            imgtext.videoImage = feed.run.videoImage
                        }
                    }

                    // Converts the images to ImgTextPost, and serializeImgTexts then converts them
                    // again before the JSON string is sent.
                    val list =
                        GsonHolder.gson.fromJson<List<ImgTextPost>>(
                            GsonHolder.gson.toJson(feed.imgs),
                            object : TypeToken<List<ImgTextPost>>() {}.type
                        )

                    val imgAudioJsonStr = serializeImgTexts(list)

                    return@withContext feedApiV2.postCreateWithMedia(
                        type = 2,
                        title = feed.title,
                        memo = feed.memo,
                        imgtext = imgAudioJsonStr,
                        video = feed.video,
                        videoImage = imgtext.videoImage,
                        country = feed.country,
                        province = feed.province,
                        city = feed.city,
                        visibleType = feed.visibleType,
                        topicInfosStr = GsonHolder.gson.toJson(feed.topicInfos),
                        sportType = 530,
                        creationId = RunIdGenerator.generateUuid(),
                        repostUid = feed.user.uid,
                        repostFid = feed.fid
                    )
                }
                else -> {
                    // Returned for any type other than 2 or 3, so onChanged shows msg.
                    val result = FeedResult()
                    result.ret = "-1"
                    result.msg = "无法转发此动态"
                    return@withContext result
                }
            }
        }
    }

    // Re-serializes the images as a JSON list of ImgTextPost entries.
    private fun serializeImgTexts(detailImages: List<*>): String {
        // Elements of any type go through JSON, and Gson drops fields that ImgTextPost does not
        // declare when parsing.
        return GsonHolder.gson.toJson(
            GsonHolder.gson.fromJson<List<ImgTextPost>>(
                GsonHolder.gson.toJson(detailImages),
                object : TypeToken<List<ImgTextPost>>() {}.type
            )
        )
    }

}
