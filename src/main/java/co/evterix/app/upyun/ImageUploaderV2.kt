/*
 * Compresses local images to at most 1080 pixels and uploads them through the shared
 * PriradexUploaderV2 image uploader, under a normalized base path. Remote keys are built from a
 * date path, the account uid, and either a millisecond timestamp or a {random32} placeholder. Each
 * batch method clears and refills the original-to-compressed map, compressing one file at a time.
 * It then uploads the files either concurrently with async or one after another. The map therefore
 * reflects only the most recent batch.
 */
package co.evterix.app.upyun

import co.evterix.app.AccountConfig
import app.util.FileUtils
import app.util.image.ImageDecoder
import co.evterix.app.utils.image.ImageUtilsV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import java.io.File

class ImageUploaderV2 private constructor(upyunPath: String) {

    private val basePath: String
    /**
     * Maps each original path to the file actually uploaded, which is the compressed copy or the
     * original path itself.
     */
    private val uploadedUrls = mutableMapOf<String, String>()
    private val priradexUploaderV2: PriradexUploaderV2 by lazy { PriradexUploaderV2.imageUploader }

    companion object {
        @Synchronized
        // 每次使用使用全新实例
        fun create(upyunPath: String): ImageUploaderV2 = ImageUploaderV2(upyunPath)
    }

    init {
        // The path is trimmed, stripped of all spaces and given a leading slash, so " my dir"
        // becomes "/mydir".
        basePath = upyunPath.trim()
                .replace(" ", "")
                .let { if (!it.startsWith("/")) "/$it" else it }
    }

    // 原图路径到压缩后路径的映射
    fun getCompressedPaths(): Map<String, String> = uploadedUrls

    suspend fun uploadFile(path: String): String {
        val time = PriradexUploaderV2.buildDatePath()
        val uid = AccountConfig.getInstance().uid
        // Skips compression and leaves uploadedUrls untouched; {.suffix} is passed on literally
        // for the uploader to resolve.
        val save = "$basePath/${time}/android_u_${uid}_${System.currentTimeMillis()}{.suffix}"

        val uploader = priradexUploaderV2
        return uploader.uploadFileAsync(File(path), save)
    }

    /**
     * Results are awaited in list order, so they line up with filePaths; await rethrows the first
     * failure met in that order.
     */
    suspend fun uploadImagesConcurrent(filePaths: List<String>): List<String> = supervisorScope {
        uploadedUrls.clear()

        val processedFiles = filePaths.map { path ->
            compress(path, 1080).also {
                // Recorded before any upload starts, so the map is filled even if an upload later
                // fails.
                uploadedUrls[path] = it
            }.let { File(it) }
        }

        processedFiles.map { file ->
            async {
                val baseKeyPath = "$basePath/${PriradexUploaderV2.buildDatePath()}" +
                        "/android_u_${AccountConfig.getInstance().uid}_{random32}{.suffix}"
                priradexUploaderV2.uploadFileAsync(file, baseKeyPath, null)
            }
        }.map { it.await() }
    }

    suspend fun uploadImagesAsync(filepaths: List<String>): List<String> = supervisorScope {
        uploadedUrls.clear()

        val processedFiles = filepaths.map { path ->
            compress(path, 1080)
                .also { uploadedUrls[path] = it }
                .let { File(it) }
        }

        processedFiles.map { file ->
            // 生成保存路径
            val save = "$basePath/${PriradexUploaderV2.buildDatePath()}" +
                    "/android_u_${AccountConfig.getInstance().uid}_${System.currentTimeMillis()}{.suffix}"
            // Each call suspends before the next key is built, so uploads run one after another in
            // list order.
            priradexUploaderV2.uploadFileAsync(file, save, null)
        }
    }

    suspend fun uploadImagesSync(filepaths: List<String>): List<String> = supervisorScope {
        uploadedUrls.clear()

        val processedFiles = filepaths.map { path ->
            compress(path, 1080)
                .also { uploadedUrls[path] = it }
                .let { File(it) }
        }

        processedFiles.map { file ->
            // 生成保存路径
            val save = "$basePath/${PriradexUploaderV2.buildDatePath()}" +
                    "/android_u_${AccountConfig.getInstance().uid}_${System.currentTimeMillis()}{.suffix}"
            priradexUploaderV2.uploadFileSync(file, save, null)
        }
    }

    suspend fun compress(path: String, maxWidth: Int): String {
        return withContext(Dispatchers.Default) {
            val decoder = ImageDecoder.Builder2().apply {
                setMaxSize(maxWidth)
            }.build()

            // Files that need no sampling are not decoded or re-saved.
            val compressed = if (decoder.needsSampling(File(path))) {
                val bitmap = decoder.decodeFile(File(path))
                bitmap?.let {
                    val saved = ImageUtilsV2.saveBitmap(it, "${FileUtils.getTempPath()}compress_${System.currentTimeMillis()}", 92)
                    // Recycled right after saving to release the bitmap's pixel memory.
                    it.recycle()
                    saved
                }
            } else {
                null
            }
            // A null bitmap, a failed save or a skipped decode all fall back to the original path.
            compressed ?: path
        }
    }

}
