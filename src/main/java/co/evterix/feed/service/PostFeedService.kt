/*
 * Background service that publishes a feed post from a JSON PostParams extra. It uploads local
 * images, the video and an optional GIF preview, writes the returned remote URLs back into that
 * same PostParams object, then calls one of three FeedApi create endpoints and reports the outcome
 * to PostFeedManager. Because the helpers share and mutate one params object, their order matters:
 * GIF conversion must read the local video path before uploadVideoFile replaces it, and
 * uploadVideoImages reads the GIF URL set just before it.
 */
package co.evterix.feed.service

import android.app.IntentService
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.TextUtils

import app.core.UserManager
import app.api.ApiFactory
import app.util.FileUtils
import app.core.json.GsonHolder
import app.feed.api.FeedApi
import app.feed.manager.PostFeedManager
import app.feed.text.ImageExifHelper
import app.net.util.SoLibraryUtils

import co.evterix.app.bean.ImgText
import co.evterix.app.bean.ImgTextPost
import co.evterix.app.bean.feed.FeedEditImage
import co.evterix.app.exception.MyException
import co.evterix.app.exception.ServerErrorException
import co.evterix.app.exception.ServiceException
import co.evterix.app.upyun.ImageUploaderV2
import co.evterix.app.upyun.PriradexUploaderV2
import co.evterix.feed.bean.PostParams

import com.priradex.ffmpeg.FFmpegCommandUtils
import com.priradex.ffmpeg.PriradexFFmpegUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit2.HttpException

import java.io.File

class PostFeedService : IntentService("PostFeedService") {
    private lateinit var mFeedApi: FeedApi

    private lateinit var mImageUploaderV2: ImageUploaderV2
    private lateinit var mVideoUploader: PriradexUploaderV2
    /**
     * onHandleIntent returns right after launching, so uploads and posting run on this scope's
     * Default threads, not the IntentService worker thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Default)


    /**
     * Every lateinit field is assigned here, so the upload and post helpers depend on onCreate
     * having run first.
     */
    override fun onCreate() {
        super.onCreate()
        mFeedApi = ApiFactory.createForPhase(FeedApi::class.java)
        mImageTextUtils = ImageExifHelper()
        mImageUploaderV2 = ImageUploaderV2.create("feed")
        mVideoUploader = PriradexUploaderV2.videoUploader
    }

    private lateinit var mImageTextUtils: ImageExifHelper


    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) return
        val postParamsStr = intent.getStringExtra("post_params_json")
        // The whole post travels as JSON under the post_params_json extra and is rebuilt with the
        // shared Gson instance.
        val postParams = GsonHolder.gson.fromJson(postParamsStr, PostParams::class.java)

        scope.launch {
            try {
                // Types 1 and 7 use the run endpoint, 2 the media endpoint, 3 text only; any other
                // type posts nothing and reports neither success nor failure.
                when (postParams.type) {
                    1,
                    7 -> {

                        // An empty videoUrl selects the image branch; otherwise videoUrl still
                        // holds the local video file path at this point.
                        if (TextUtils.isEmpty(postParams.videoUrl)) {
                            // 图文跑步动态
                            val imageList = postParams.imageList.toMutableList()
                            val localPaths = imageList.map { it.editedPath }

                            val netImages = mImageUploaderV2.uploadImagesConcurrent(localPaths)
                            val imgTexts = buildImgTexts(imageList, netImages)
                            postParams.imgTextList = imgTexts
                            postRunFeed(postParams)
                        } else {
                            // 视频跑步动态
                            uploadGifIfPossible(postParams)
                            // Runs after the GIF step because it overwrites videoUrl with the
                            // remote URL, which convertVideoToGif could not read.
                            uploadVideoFile(postParams)
                            uploadVideoImages(postParams)
                            postRunFeed(postParams)
                        }
                    }

                    2 -> {
                        if (TextUtils.isEmpty(postParams.videoUrl)) {
                            // 纯图文
                            val imageList = postParams.imageList.toMutableList()
                            val localPaths = imageList.map { it.editedPath }
                            val netImages = mImageUploaderV2.uploadImagesConcurrent(localPaths)

                            val imgTexts = buildImgTexts(imageList, netImages)
                            postParams.imgTextList = imgTexts
                            postImgsVideoText(postParams)
                        } else {
                            // 视频动态
                            uploadGifIfPossible(postParams)
                            uploadVideoFile(postParams)
                            uploadVideoImages(postParams)
                            postImgsVideoText(postParams)
                        }
                    }

                    3 -> {
                        postText(postParams)
                    }
                }
            } catch (e: Exception) {
                // Failures from any upload or post call end here: the message goes on the first
                // tracked post, the manager gets the failure, then resync runs.
                PostFeedManager.getInstance().posts[0].failMessage = MyException.getException(e).message
                PostFeedManager.getInstance().onPostFailure(postParams, MyException.getException(e))

                PostFeedManager.getInstance().resync()
            }
        }
    }


    /**
     * 如果有需要则对视频生成GIF，并上传获取网络地址
     */
    private suspend fun uploadGifIfPossible(params: PostParams) {
        // 所需的 so 库都存在时才生成 GIF
        val allRequiredNames = SoLibraryUtils.getRequiredLibNames()
        val hasLibs = SoLibraryUtils.hasAllLibs(allRequiredNames)
        // A GIF is made only when every required native library is present; otherwise videoGIF
        // keeps whatever value it already had.
        val gifPath = if (hasLibs) {
                convertVideoToGif(params.videoUrl)
        } else {
            null
        }
        gifPath?.let {
            params.videoGIF = mImageUploaderV2.uploadFile(gifPath)
        }
    }

    /**
     * 上传视频文件
     */
    private suspend fun uploadVideoFile(params: PostParams) {
        // 上传视频
        val serverUid = UserManager.getUserInfo().uid

        // For uid 42 and millis 1000 this gives "/feed/video" + date path +
        // "/android_u_42_1000.mp4".
        val videoPath = "/feed/video" + PriradexUploaderV2.buildDatePath() +
                "/android_u_" + serverUid + "_" +
                System.currentTimeMillis() + ".mp4"
        // The !! makes a null videoUrl throw, which reaches the catch in onHandleIntent.
        params.videoUrl = mVideoUploader.uploadFileSync(File(params.videoUrl!!), videoPath)
    }

    /**
     * 上传视频帧图片
     * 如果有且仅有一张且有GIF，设置videoImage
     */
    private suspend fun uploadVideoImages(params: PostParams) {
        val imageList = params.imageList
        val localPaths = imageList.map { it.editedPath }
        val netImages = mImageUploaderV2.uploadImagesConcurrent(localPaths)

        val imgTexts = buildImgTexts(imageList, netImages)
        // A GIF URL becomes the video image only when exactly one frame image exists and the URL
        // ends in ".gif".
        if (imgTexts.size == 1) {
            // 有且仅有一张
            if (!TextUtils.isEmpty(params.videoGIF) && params.videoGIF?.endsWith(".gif") == true){
                imgTexts[0].setVideoImage(params.videoGIF)
            }
        }

        params.imgTextList = imgTexts
    }

    /**
     * Builds one ImgText per image, in imageList order, pairing each with the uploaded URL at the
     * same index as its editedPath.
     */
    private fun buildImgTexts(imageList: List<FeedEditImage>, netImages: List<String>): List<ImgText> {
        val localPaths = imageList.map { it.editedPath }
        val imgTexts = mutableListOf<ImgText>()
        imageList.forEach {
            val localPath = it.editedPath
            // The uploader's compressed-path map, keyed by edited path, supplies the file passed
            // to loadImgText.
            val origin = mImageUploaderV2.getCompressedPaths().get(localPath)
            val imgText = mImageTextUtils.loadImgText(origin)
            // indexOf returns the first match, so two images with the same editedPath both get the
            // URL at that first index.
            imgText.setImgurl(netImages.get(localPaths.indexOf(localPath)))
            // 设置标签
            it.tags?.let { tags ->
                if (tags.isNotEmpty()) {
                    imgText.tagInfo = GsonHolder.gson.toJson(tags)
                }
            }
            imgTexts += imgText
        }
        return imgTexts
    }

    /**
     * Success here is judged by response.isSuccessful, and the returned fid may be null when data
     * is absent.
     */
    suspend fun postRunFeed(params: PostParams) {
        // 以 ImgTextPost 的形式重新序列化 imgTextList
        val imgTextsJson = serializeImgTexts(params.imgTextList)
        try {
            val response = mFeedApi.createPostRun(
                params.postRunId,
                params.title,
                params.memo,
                imgTextsJson,
                params.videoUrl,
                params.videoGIF,
                params.country,
                params.province,
                params.city,
                params.domainId,
                params.visibleType,
                GsonHolder.gson.toJson(params.topics),
                530,
                params.feedUuid
            )

            if (response.isSuccessful) {
                PostFeedManager.getInstance().onPostSuccess(params, response.data?.fid)
            } else {
                // This ServiceException is caught by the catch below and rewrapped; a non-numeric
                // ret makes parseInt throw instead, wrapped the same way.
                throw ServiceException(Integer.parseInt(response.ret), response.ret, response.msg)
            }
        } catch (exception: Exception) {
            // HTTP errors become ServerErrorException carrying the status code; everything else is
            // passed through MyException.getException.
            when (exception) {
                is HttpException -> throw MyException.getException(ServerErrorException(exception.code()))
                else -> throw MyException.getException(exception)
            }
        }
    }

    /**
     * Posts a text-only feed with no image or video fields; a ret other than "0" counts as
     * failure.
     */
    suspend fun postText(params: PostParams) {
        try {
            val result = mFeedApi.createPost(
                3,
                params.title,
                params.memo,
                params.country,
                params.province,
                params.city,
                params.visibleType,
                GsonHolder.gson.toJson(params.topics),
                530,
                params.feedUuid,
                null, null
            )

            if (result.ret != "0") {
                throw ServiceException(Integer.parseInt(result.ret), result.ret, result.msg)
            }

            PostFeedManager.getInstance().onPostSuccess(params, result.fid)
        } catch (exception: Exception) {
            when (exception) {
                is HttpException -> throw MyException.getException(ServerErrorException(exception.code()))
                else -> throw MyException.getException(exception)
            }
        }
    }

    /**
     * Serves both image-only posts, where videoUrl is empty, and video posts, where it now holds
     * the uploaded URL.
     */
    suspend fun postImgsVideoText(params: PostParams) {
        // 以 ImgTextPost 的形式重新序列化 imgTextList
        val imgTextsJson = serializeImgTexts(params.imgTextList)

        val videoUrl = params.videoUrl

        try {
            val result = mFeedApi.createPostWithMedia(
                2,
                params.title,
                params.memo,
                imgTextsJson,
                videoUrl,
                params.videoGIF,
                params.country,
                params.province,
                params.city,
                params.visibleType,
                GsonHolder.gson.toJson(params.topics),
                530,
                params.feedUuid,
                null, null
            )

            if (result.ret != "0") {
                throw ServiceException(Integer.parseInt(result.ret), result.ret, result.msg)
            }

            PostFeedManager.getInstance().onPostSuccess(params, result.fid)
        } catch (exception: Exception) {
            when (exception) {
                is HttpException -> throw MyException.getException(ServerErrorException(exception.code()))
                else -> throw MyException.getException(exception)
            }
        }
    }


    /**
     * 将视频按比例缩放（长边 426）后转为 GIF，失败时返回 null
     */
    private fun convertVideoToGif(videoPath: String?): String? {

        // A null or blank path yields no GIF rather than an error.
        if (videoPath.isNullOrBlank()) return null

        val mmr = MediaMetadataRetriever()


        mmr.setDataSource(videoPath)


        var width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
        var height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt()


        // Rotation metadata is only read on JELLY_BEAN_MR1 and later; earlier versions treat every
        // video as unrotated.
        val rotate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION).toInt()
        } else {
            0
        }

        // 旋转角度不为0，需要交错宽高
        if (rotate != 0) {
            // Any nonzero rotation swaps width and height, so a 1920x1080 video tagged 90 is
            // scaled as 1080x1920.
            val temp = width
            width = height
            height = temp
        }


        val w: Int
        val h: Int

        val standard = 426


        // Long side becomes 426: 1920x1080 gives 426 by (426/1920*1080)=239, and 1080x1920 gives
        // 239 by 426; a square takes the else branch.
        if (width > height) { //横版
            w = standard
            h = (standard.toFloat() / width * height).toInt()

        } else {
            h = standard
            w = (standard.toFloat() / height * width).toInt()
        }


        // The millisecond timestamp keeps each conversion's output file name distinct.
        val path = FileUtils.getTempPath() + File.separator + "feed_video_" + System.currentTimeMillis() + ".gif"


        val command = FFmpegCommandUtils.videoConvertGIF(videoPath, 0, 3, w, h, 7, path)


        PriradexFFmpegUtil.getInstance().executeFFmpegCommand(command)

        val result = File(path)

        // Only a non-empty file counts as success, so a failed FFmpeg run returns null and skips
        // the GIF upload.
        return if (result.isFile && result.exists() && result.length() > 0) {
            result.absolutePath
        } else null
    }

    /**
     * Round-trips the list through Gson as ImgTextPost, so only fields ImgTextPost declares
     * survive in the JSON sent to the server.
     */
    fun serializeImgTexts(list: List<ImgText>): String? {
        val list = GsonHolder.gson.fromJson<List<ImgTextPost>>(
                GsonHolder.gson.toJson(list),
                ImgTextPostListToken().type
        )
        return GsonHolder.gson.toJson(list)
    }
}
