/*
 * Shows a camera preview in a texture view and binds three use cases to this fragment's lifecycle:
 * preview, still capture and frame analysis. onViewCreated reads the target size from the
 * arguments and calls bindCameraUseCases, which unbinds everything and builds fresh use cases.
 * Changing flashMode repeats that rebind. The preview listener attaches each new surface texture
 * and counter-rotates it for the display. takePicture depends on imageCapture, which exists only
 * after a bind has run.
 */
package co.evterix.app.fragment

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraX
import androidx.camera.core.FlashMode
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageAnalysisConfig
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureConfig
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.PreviewConfig
import app.util.ThreadPoolManager
import co.evterix.app.base.R
import co.evterix.app.ui.BaseFragment
import kotlinx.android.synthetic.main.fragment_camera.*
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CameraFragmentX : BaseFragment() {

    /**
     * Default target resolution, overwritten in onViewCreated before the first bind.
     */
    private var previewWidth: Int = 1080
    private var previewHeight: Int = 1920

    /**
     * Assigned anew on every bind; calling takePicture before the first bind throws because this
     * property is still uninitialized.
     */
    private lateinit var imageCapture: ImageCapture

    /**
     * Setting this rebuilds all use cases so that a fresh ImageCapture config picks up the new
     * flash mode.
     */
    var flashMode: FlashMode = FlashMode.OFF
        set(value) {
            field = value
            bindCameraUseCases()
        }

    private var lensFacing = CameraX.LensFacing.BACK

    @SuppressLint("RestrictedApi")
    private fun createPreview(): Preview {
        val builder = PreviewConfig.Builder()
        builder.setTargetResolution(Size(previewWidth, previewHeight))
        builder.setLensFacing(lensFacing)
        val config = builder.build()
        val preview = Preview(config)
        // Fires whenever the preview output changes, so the texture view can receive a new surface
        // texture more than once.
        preview.onPreviewOutputUpdateListener = Preview.OnPreviewOutputUpdateListener {
            // Re-attach the texture view so it picks up the new surface texture
            val parent = textureView.parent as ViewGroup
            parent.removeView(textureView)
            // Index 0 makes the view the parent's first child again, so it keeps drawing beneath
            // its siblings.
            parent.addView(textureView, 0)

            textureView.surfaceTexture = it.surfaceTexture
            updateTextureTransform()
        }
        return preview
    }

    /**
     * Unbinding first makes each call replace the previous set of use cases rather than add to it;
     * all three are built anew on every call.
     */
    private fun bindCameraUseCases() {
        CameraX.unbindAll()
        CameraX.bindToLifecycle(
                this,
                createPreview(),
                createImageCapture(),
                createImageAnalysis()
        )
    }

    /**
     * Rotates the texture around its centre by the negative of the display rotation; for example,
     * ROTATION_90 gives -90 degrees about (width/2, height/2).
     */
    private fun updateTextureTransform() {
        val m = Matrix()

        val centerX = textureView.width / 2f
        val centerY = textureView.height / 2f

        val dspRotation = textureView.display.rotation
        val rotationDegrees = when (dspRotation) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> {
                // An unrecognized rotation value leaves the existing transform unchanged.
                return
            }
        }

        m.postRotate(-rotationDegrees.toFloat(), centerX, centerY)
        textureView.setTransform(m)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ensures no use case stays bound to the lifecycle once the view is gone.
        CameraX.unbindAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must be present or this throws; a missing key reads as 0.
        previewWidth = arguments!!.getInt("width")
        previewHeight = arguments!!.getInt("height")

        bindCameraUseCases()
    }

    private fun createImageAnalysis(): ImageAnalysis {
        val config = ImageAnalysisConfig.Builder()
                .apply {
                    // Older frames are dropped, so the analyzer sees only the newest frame when it
                    // falls behind.
                    setImageReaderMode(ImageAnalysis.ImageReaderMode.ACQUIRE_LATEST_IMAGE)

                }.build()

        val analysis = ImageAnalysis(config)
        analysis.setAnalyzer(ThreadPoolManager.getInstance().executor, FrameAnalyzer())
        return analysis
    }

    /**
     * Runs on the shared thread-pool executor; lastAnalyzedTime is read and written only in
     * analyze.
     */
    private class FrameAnalyzer : ImageAnalysis.Analyzer {
        private var lastAnalyzedTime = 0L

        private fun ByteBuffer.toByteArray(): ByteArray {
            rewind()    // Rewind the buffer to zero
            // After the rewind, remaining equals the buffer's limit, so the whole content is
            // copied even if an earlier read moved the position.
            val data = ByteArray(remaining())
            get(data)   // Copy the buffer into a byte array
            return data // Return the byte array
        }

        override fun analyze(image: ImageProxy, rotationDegrees: Int) {
            // A frame that arrives less than one second after the last processed frame is skipped
            // without updating the timestamp. For example, after processing at 1000 ms, a frame at
            // 1900 ms is skipped and one at 2000 ms is processed.
            val currentTime = System.currentTimeMillis()
            // Process at most one frame per second
            if (currentTime - lastAnalyzedTime >= TimeUnit.SECONDS.toMillis(1)) {

                val buffer = image.planes[0].buffer
                val data = buffer.toByteArray()
                // Masking turns signed bytes into the range 0..255, so -1 becomes 255.
                val pixels = data.map { it.toInt() and 0xFF }

                pixels.average()
                lastAnalyzedTime = currentTime
            }
        }

    }

    private fun createImageCapture(): ImageCapture {
        val config = ImageCaptureConfig.Builder().apply {
            // MIN_LATENCY favours capture speed over image quality.
            setCaptureMode(ImageCapture.CaptureMode.MIN_LATENCY)
            setFlashMode(flashMode)
        }.build()
        imageCapture = ImageCapture(config)
        return imageCapture
    }

    fun takePicture(file: File, listener: ImageCapture.OnImageSavedListener) =
            imageCapture.takePicture(file, ThreadPoolManager.getInstance().executor, listener)

}
