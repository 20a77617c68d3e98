package app.api.misc2

import co.evterix.app.upyun.PriradexUploaderV2
import kotlinx.coroutines.runBlocking
import rx.Observable
import rx.schedulers.Schedulers
import java.io.File

/**
 * Uploads files to one storage bucket for callers outside coroutines: uploadSync blocks until the
 * public URL is known, upload and uploadAsync give it through an rx Observable on the io thread.
 */
class UpyunUploader(val uploader: PriradexUploaderV2) {

    companion object {
        private val runner by lazy { UpyunUploader(PriradexUploaderV2.imageUploader) }
        private val file by lazy { UpyunUploader(PriradexUploaderV2("linked-runner-file")) }
        private val video by lazy { UpyunUploader(PriradexUploaderV2.videoUploader) }

        @JvmStatic
        fun getRunnerInstance(): UpyunUploader = runner

        @JvmStatic
        fun getFileInstance(): UpyunUploader = file

        @JvmStatic
        fun getVideoInstance(): UpyunUploader = video

        /** Today's folder, e.g. "/2024/3/5". */
        @JvmStatic
        fun dateFolder(): String = PriradexUploaderV2.buildDatePath()
    }

    @Throws(Exception::class)
    fun uploadSync(file: File, path: String): String = runBlocking {
        uploader.uploadFileSync(file, path)
    }

    fun upload(file: File, path: String): Observable<String> =
        Observable.fromCallable { uploadSync(file, path) }.subscribeOn(Schedulers.io())

    fun uploadAsync(file: File, path: String): Observable<String> = upload(file, path)
}
