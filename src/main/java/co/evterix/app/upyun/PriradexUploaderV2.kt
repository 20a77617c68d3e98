/*
 * Uploads files to UpYun through its form API, returning the public URL of each stored file. Every
 * upload builds a policy from the bucket, a save-key template and an expiry time, then suspends
 * while the backend signature API signs that policy. The file, policy and signature then go to
 * UploadEngine, either through its callback API (wrapped as a suspending call) or through its
 * synchronous call. parseUrl turns the JSON reply into a full URL, with a host chosen by bucket
 * and a scheme chosen by the dev-mode HTTPS flag. The companion holds one lazily created uploader
 * per bucket, plus a signature API shared by all of them.
 */
package co.evterix.app.upyun

import android.text.TextUtils
import co.evterix.app.api.PriradexResponse
import co.evterix.app.exception.MyException
import com.upyun.library.common.UpConfig
import com.upyun.library.common.UploadEngine
import com.upyun.library.listener.UpCompleteListenerV2
import com.upyun.library.listener.UpProgressListener
import com.upyun.library.utils.UpYunUtils
import app.api.ApiFactory
import app.api.misc2.UpyunSignApi
import app.util.AppConfig
import app.util.Logger
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.supervisorScope
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import java.io.File
import java.util.Calendar
import org.json.JSONObject

/**
 * UpYun 图片/视频上传工具类（支持协程 + 上传进度）
 *
 * 功能：
 * - 上传图片/视频到又拍云
 * - 支持异步协程上传（无回调地狱）
 * - 支持上传进度回调
 * - 支持生成HTTPS链接
 * - 单例模式管理上传器
 */
class PriradexUploaderV2(private val bucket: String) {
    companion object {
        /**
         * Synchronized lazy creation gives exactly one uploader per bucket, built on first access
         * even when several threads race for it.
         */
        val imageUploader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PriradexUploaderV2("linked-runner")
        }
        private val fileUploader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PriradexUploaderV2("linked-runner-file")
        }
        val videoUploader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PriradexUploaderV2("priradex-video-upyun")
        }

        /**
         * The default lazy mode is also synchronized, so every uploader instance shares this one
         * API client.
         */
        private val signatureApi by lazy { ApiFactory.createForPhase(UpyunSignApi::class.java) }

        /**
         * Calendar months are zero-based, hence the +1, and no part is zero-padded: month index 2
         * on day 5 becomes "/3/5" after the year.
         */
        fun buildDatePath(): String {
            val calendar = Calendar.getInstance()
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            return "/$year/$month/$day"
        }
    }

    /**
     * 上传文件到又拍云（异步协程）
     * @param file 待上传文件
     * @param savePath 保存路径，例如 "/folder/{random32}{.suffix}"
     * @param progressListener 上传进度回调
     * @return 上传成功后的公开 URL
     */
    suspend fun uploadFileAsync(
        file: File,
        savePath: String = "/{year}{mon}{day}/{random32}{.suffix}",
        progressListener: UpProgressListener? = null
    ): String {
        // The expiration is in epoch seconds plus UpConfig.EXPIRATION. The policy must be built
        // before the signature request, because the signature is computed over it.
        val params = mapOf(
            "bucket" to bucket,
            "save-key" to savePath,
            "expiration" to System.currentTimeMillis() / 1000 + UpConfig.EXPIRATION
        )
        val policy = UpYunUtils.getPolicy(params)
        // Only the data of the signature response is used. Any exception thrown by the API call
        // propagates before an upload starts.
        val signature = requestSignature("POST", "/$bucket", policy).data

        // The coroutine stays suspended until onComplete resumes it, either with the parsed URL or
        // with an exception.
        return suspendCancellableCoroutine { continuation ->
            UploadEngine.getInstance().formUploadAsync(
                file,
                policy,
                "YOUR_UPYUN_OPERATOR",
                signature,
                object : UpCompleteListenerV2 {
                    // Runs on the upload engine's callback; a success whose body is missing or
                    // cannot be parsed resumes the coroutine with that exception.
                    override fun onComplete(isSuccess: Boolean, result: String?, error: Exception?) {
                        if (isSuccess) {
                            val url = try {
                                parseUrl(result!!)
                            } catch (e: Exception) {
                                continuation.resumeWithException(e)
                                return
                            }
                            Logger.log("文件上传成功 : $url")
                            continuation.resume(url)
                        } else {
                            Logger.log("上传文件失败 : ${error?.message}")
                            // The engine's own error is only logged; the caller always receives a
                            // MyException.
                            continuation.resumeWithException(MyException("文件上传失败"))
                        }
                    }
                },
                progressListener
            )
        }
    }

    /**
     * 上传文件到又拍云,同步方法
     * @param file 待上传文件
     * @param savePath 上传后的保存路径
     */
    @Throws(Exception::class)
    suspend fun uploadFileSync(
        file: File,
        savePath: String = "/{year}{mon}{day}/{random32}{.suffix}",
        progressListener: UpProgressListener? = null
    ): String {
        // 获取上传 policy 和 signature
        val params = mapOf(
            "bucket" to bucket,
            "save-key" to savePath,
            "expiration" to System.currentTimeMillis() / 1000 + UpConfig.EXPIRATION
        )
        val policy = UpYunUtils.getPolicy(params)
        val signature = requestSignature("POST", "/$bucket", policy).data

        // 调用同步上传
        try {
            // The signing steps are the same as in uploadFileAsync, but here the engine call
            // returns the response directly instead of using a listener.
            val response = UploadEngine.getInstance().formUploadSync(
                file, policy, "YOUR_UPYUN_OPERATOR", signature,
                progressListener
            )

            val body = response.body ?: throw Exception("ResponseBody is null")

            // The body text is read once and reused. An empty text is rejected with the same
            // message as a missing body.
            val respStr = body.string()
            if (TextUtils.isEmpty(respStr)) {
                throw Exception("ResponseBody is null")
            }

            return parseUrl(respStr)
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * 获取上传URL的host
     */
    fun getUploadHost(): String {
        // The video bucket has a fixed host. Any other bucket gets a host formed by appending a
        // fixed suffix to its own name.
        return if (bucket == "priradex-video-upyun") {
            "video-upyun.media.example"
        } else {
            "$bucket-upyun.media.example"
        }
    }

    fun parseUrl(uploaderResponse: String?): String {
        try {
            val json = JSONObject(uploaderResponse)
            // optInt returns 0 when "code" is absent, so a reply without a code fails this check
            // just like a non-200 one.
            if (!json.has("url") || json.optInt("code") != 200) {
                throw Exception("json has no url || code != 200")
            }
            val url = json.getString("url")
            // 最终url = 协议 + 上传host + url
            val devMode = AppConfig.getDevMode()
            // Every double slash in the returned path is collapsed, so "/a//b.jpg" becomes
            // "/a/b.jpg" before the scheme and host are prepended.
            return if (devMode.isOpenHttps) {
                "https://" + getUploadHost() + url.replace("//", "/")
            } else {
                "http://" + getUploadHost() + url.replace("//", "/")
            }
        } catch (e: Exception) {
            // Every failure, including the check above, surfaces as a generic Exception whose
            // cause is the original one.
            throw Exception(e)
        }
    }

    /**
     * 请求又拍云签名
     *
     * @param method HTTP 方法（POST/GET）
     * @param path 将要上传的路径，例如 "/linked-runner"
     * @param policy 已编码的 policy 字符串
     * @return PriradexResponse<String> 签名请求结果
     */
    suspend fun requestSignature(
        method: String,
        path: String,
        policy: String
    ): PriradexResponse<String> {
        // The upload methods pass "/" plus the bucket as the path and POST as the method.
        return signatureApi.getUpyunSign(method, path, policy)
    }

    /**
     * 上传多个文件并返回网络 URL
     *
     * @param fileFiles 待上传文件列表
     * @param savePath 保存路径
     * @return 上传成功后的网络 URL 列表
     */
    private suspend fun uploadFiles(
        fileFiles: List<File>,
        savePath: String = "/{year}{mon}{day}/{random32}{.suffix}"
    ): List<String> {
        // Files are uploaded one after another in list order. The first failure throws out of the
        // loop, and the URLs collected so far are dropped.
        val urlList = mutableListOf<String>()
        for (file in fileFiles) {
            val url = uploadFileAsync(file, savePath)
            urlList.add(url)
        }
        return urlList
    }

    private suspend fun uploadFilesConcurrently(
        filePaths: List<File>,
        savePath: String = "/{year}{mon}{day}/{random32}{.suffix}"
    ): List<String> = supervisorScope {
        // Each file's upload starts at once in its own async. Awaiting in list order keeps the
        // URLs aligned with the input. Under supervisorScope a failing upload does not cancel the
        // others, and its exception is rethrown from its await.
        filePaths.map { path ->
            async {
                uploadFileAsync(file = path, savePath)
            }
        }.map { it.await() }
    }
}
