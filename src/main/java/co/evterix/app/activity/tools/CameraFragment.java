/*
 * Shows a live camera preview with a top and bottom cover that slide away or back to switch
 * between a square frame and a full 3:4 frame, and turns each shot into a cropped image handed to
 * the picture editor. onResume opens the camera at cameraId and onPause releases it; openCamera
 * picks 9:16 preview and picture sizes, attaches the camera to the SurfaceView holder and the
 * CameraPreview, then starts the preview. takePicture hands the JPEG bytes to SavePictureTask,
 * which decodes, mirrors for camera index 1, crops by scaleState, rotates, caches the file and
 * opens the editor with the RunRecord from the arguments. The camera, scaleState and animating
 * fields are shared by all these paths.
 */
package co.evterix.app.activity.tools;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.bean.feed.FeedEditImage;
import co.evterix.app.bean.feed.FeedTheme;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.ui.BaseFragment;
import co.evterix.app.ui.picture.PictureEditActivity;
import co.evterix.app.utils.image.ImageUtilsV2;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.util.BitmapUtils2;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照界面
 */
public class CameraFragment extends BaseFragment implements View.OnTouchListener {
    /**
     * Marks the square frame state of scaleState; SavePictureTask compares against it through
     * getSmallScale to pick the square crop, and it is stored in each FeedEditImage.
     */
    public static int SCALE_SMALL = 11;
    /**
     * Marks the full-frame state; enlarge sets it, and it is the state right after layout because
     * onViewCreated posts enlarge.
     */
    public static int SCALE_BIG = 169;
    @BindView(R.id.iv_camera_scale)
    public ImageView iv_camera_scale;
    @BindView(R.id.sv_surface_view)
    public SurfaceView mSurfaceView;
    @BindView(R.id.fl_camera)
    public FrameLayout fl_camera;
    @BindView(R.id.iv_camera_flash)
    public ImageView iv_camera_flash;
    @BindView(R.id.layout)
    public View layout;
    @BindView(R.id.view_cover_top)
    public View view_cover_top;
    @BindView(R.id.view_cover_bottom)
    public View view_cover_bottom;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    public Camera camera;
    /**
     * Index passed to Camera.open; switchCamera steps it modulo the camera count, and
     * SavePictureTask mirrors the picture when it equals 1.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Holds SCALE_SMALL or SCALE_BIG once enlarge or shrink has run; before that it is 0, which
     * onScaleClick treats like the big state and so shrinks.
     */
    public int scaleState;
    /**
     * Each set is built on first use and then reused, so its travel distances are the cover
     * heights measured at that first call.
     */
    public AnimatorSet shrinkAnimatorSet, enlargeAnimatorSet;
    /**
     * True while either set runs; enlarge and shrink do nothing while it is set, so a tap
     * mid-animation is dropped instead of reversing the covers.
     */
    public boolean animating;
    /**
     * Read from the arguments in onViewCreated; when present, the saved image gets a FeedTheme
     * built from it and the editor is told a record exists.
     */
    public RunRecord runRecord;
    /**
     * Defaults to true when the arguments lack the key, and is forwarded unchanged to the editor.
     */
    public boolean isEdit;
    public Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
        }
    };
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };
    /**
     * Receives the finished JPEG bytes; the platform stops the preview after a capture, so
     * startPreview restarts it while the bytes are processed on a background thread.
     */
    public Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            new SavePictureTask(data).execute();
            startPreview();
        }
    };
    /**
     * Added over the preview layout in onViewCreated; openCamera and startPreview hand it the
     * camera, onPause clears it, and onTouch forwards touches to its startTouchFocus.
     */
    public CameraPreview preview;

    /**
     * Returns a fixed 90 degrees, the same angle openCamera sets on the preview.
     */
    public int getDisplayRotation() {
        //TODO:暂时没有考虑横屏显示的情况
        return 90;
    }

    /**
     * Cycles to the next camera index and reopens it: with two cameras 0 becomes 1 and 1 becomes
     * 0; with no cameras nothing happens.
     */
    public final void switchCamera() {
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras > 0) {
            cameraId = (cameraId + 1) % numberOfCameras;
            openCamera(cameraId);
        }
    }

    /**
     * If the capture throws, for example when camera is null after onPause, the user is told and
     * the preview is restarted; a second failure there is only logged.
     */
    public final void takePicture() {
        try {
            camera.takePicture(shutterCallback, pictureCallback, jpegCallback);
        } catch (Throwable ex) {
            ex.printStackTrace();
            Toast.makeText(getActivity(), "拍照失败，请重试！", Toast.LENGTH_LONG).show();
            try {
                camera.startPreview();
            } catch (Throwable ex1) {
                ex1.printStackTrace();
            }
        }
    }

    /**
     * Any state other than SCALE_SMALL leads to shrink, including the initial 0.
     */
    @OnClick(R.id.iv_camera_scale)
    public void onScaleClick() {
        if (scaleState == SCALE_SMALL) {
            //变大
            enlarge();
        } else {
            //变小
            shrink();
        }
    }

    /**
     * 定义一个内部的AsyncTask处理数据
     */
    public class SavePictureTask extends AsyncTask<Void, Void, String> {
        /**
         * JPEG bytes delivered by jpegCallback, processed off the main thread.
         */
        public byte[] jpegData;

        public SavePictureTask(byte[] jpegData) {
            this.jpegData = jpegData;
        }

        /**
         * Returns the cached file name, or an empty string when decoding or cropping fails, in
         * which case the editor is never opened.
         */
        public String doInBackground(Void... unused) {
            Bitmap source;
            int w;
            try {
                // A failed decode leaves source null, so the later crop throws and the task also
                // returns an empty string.
                source = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
                Matrix mx = new Matrix();
                mx.setRotate(getDisplayRotation());
                //前置摄像头图片翻转
                if (cameraId == 1) {
                    // A scale of -1 on x mirrors the picture left to right.
                    Matrix matrix = new Matrix();
                    matrix.setScale(-1, 1);
                    source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            // The picture is still landscape here, since openCamera chose a size whose height is
            // the short side; that height becomes the width after the later 90 degree rotation.
            if (scaleState == CameraFragment.getSmallScale()) {
                try {
                    //截取正方形
                    int cropDimension = (int) (source.getHeight() / (double) ScreenUtils.getScreenWidth(getActivity()) * view_cover_top.getHeight());
                    // cropDimension scales the top cover's on-screen height into picture pixels: a
                    // 1080-pixel-tall picture on a 1080-wide screen with a 200-pixel cover gives
                    // 200. A square with side equal to the picture height is cut from that x
                    // offset along the long side; if it runs past the picture width, createBitmap
                    // throws and the task returns an empty string.
                    source = Bitmap.createBitmap(source, cropDimension, 0, source.getHeight(), source.getHeight());
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                    return "";
                }
            } else {
                try {
                    // Keeps a 4:3 strip from the left edge: a 1080 by 1920 picture gives w = 1080
                    // / 3.0 * 4 = 1440, which becomes a 3:4 portrait after rotation.
                    w = (int) (source.getHeight() / 3.0 * 4);
                    source = Bitmap.createBitmap(source, 0, 0, w, source.getHeight());
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                    return "";
                }
            }
            String fileName = "";
            try {
                // Turns the landscape crop into portrait before it is cached, so the editor gets
                // the upright image.
                source = BitmapUtils2.rotateBitmap(90, source);
                fileName = ImageUtilsV2.saveBitmapToCache(source);
                ArrayList<FeedEditImage> images = new ArrayList<>();
                // With a run record, the image carries a FeedTheme built from it; without one it
                // is added plain.
                if (runRecord != null) {
                    FeedTheme theme = new FeedTheme(0, 50, runRecord, null);
                    images.add(new FeedEditImage(fileName, scaleState, true, theme));
                } else {
                    images.add(new FeedEditImage(fileName, scaleState, true));
                }
                // The list holds only the new image; whether a run record exists and the isEdit
                // flag from the arguments are passed along.
                PictureEditActivity.startEditor(getActivity(), images, runRecord != null, 66, CameraFragment.this.isEdit);
                return fileName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fileName;
        }

        /**
         * The result is not used once the task finishes.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view from the base class is replaced by the inflated camera layout, to which the
        // annotated fields and click handlers are bound.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.layout_camera, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int topHeight = getResources().getDimensionPixelSize(R.dimen.topbar_height);
        // From KitKat on, the toolbar and top cover grow by the status bar height and the toolbar
        // is padded down by it, so the content starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtils.getSystemStatusBarHeight();
            topHeight += statusBarHeight;
            toolbar.setPadding(0, statusBarHeight, 0, 0);
            toolbar.getLayoutParams().height = topHeight;
            view_cover_top.getLayoutParams().height = topHeight;
        }
        toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Without arguments runRecord stays null and isEdit stays false.
        if (getArguments() != null) {
            runRecord = (RunRecord) getArguments().getSerializable("runRecord");
            isEdit = getArguments().getBoolean("isEdit", true);
        }

        // The camera frame is four thirds of the screen width tall: a 1080-wide screen gives 1440.
        int height = ScreenUtils.getScreenWidth(getContext()) * 4 / 3;
        ViewGroup.LayoutParams layoutParams = fl_camera.getLayoutParams();
        layoutParams.height = height;
        fl_camera.setLayoutParams(layoutParams);
        // The bottom cover fills what is left below the top area and a screen-width square: 1440 -
        // 200 - 1080 = 160 with a 200-pixel top area.
        view_cover_bottom.getLayoutParams().height = height - topHeight - ScreenUtils.getScreenWidth(getContext());
        preview = new CameraPreview(getActivity(), mSurfaceView);
        preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout previewLayout = view.findViewById(R.id.layout);
        previewLayout.addView(preview);
        preview.setKeepScreenOn(true);
        // Touches on the surface reach onTouch for tap focus.
        mSurfaceView.setOnTouchListener(CameraFragment.this);

        // Posted so it runs after layout, when the covers have real heights for the animation
        // distances; the screen therefore starts in the full frame.
        layout.post(this::enlarge);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        //releases the camera immediately on pause event
        try {
            if (camera != null) {
                camera.stopPreview();
                preview.setCamera(null);
                camera.release();
                camera = null;
                preview.resetSizes();
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reopens the last used index, so a switch to another camera survives a pause.
        super.onResume();
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras > 0) {
            openCamera(cameraId);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 打开相机（会首先判断摄像头是否开启过）
     */
    public final void openCamera(int id) {
        //保存cameraId用于拍照
        cameraId = id;
        // Any open camera is stopped, detached and released before Camera.open, since the device
        // cannot be opened while held. Any failure in these steps ends in the catch with a toast
        // and no preview.
        try {
            if (camera != null) {
                camera.stopPreview();
                preview.setCamera(null);
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            //进行尺寸设置
            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            // Takes the first supported size whose height over width is within 0.01 of 9/16, such
            // as 1920x1080 (0.5625); if none matches, the camera's default size stays.
            for (Camera.Size i : supportedPreviewSizes) {
                double ratio = (double) i.height / (double) i.width;
                if (Math.abs(ratio - (double) 9 / 16) < 0.01) {
                    parameters.setPreviewSize(i.width, i.height);
                    break;
                }
            }
            // The picture size is chosen the same way, so captures have the landscape shape the
            // crop in SavePictureTask works from.
            for (Camera.Size i : parameters.getSupportedPictureSizes()) {
                double ratio = (double) i.height / (double) i.width;
                if (Math.abs(ratio - (double) 9 / 16) < 0.01) {
                    parameters.setPictureSize(i.width, i.height);
                    break;
                }
            }
            camera.setParameters(parameters);
            //通过预览把相机初始化
            camera.setPreviewDisplay(mSurfaceView.getHolder());
            preview.setCamera(camera);
            int rotation = 90;
            //设置相机显示方向
            camera.setDisplayOrientation(rotation);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "未发现相机1", Toast.LENGTH_LONG).show();
        }
    }

    public final void startPreview() {
        // Expects an open camera; with a null camera this throws. Here it runs from jpegCallback
        // right after a capture.
        camera.startPreview();
        preview.setCamera(camera);
    }

    @OnClick(R.id.iv_camera_flash)
    public void onFlashClick() {
        // Errors while reading or setting parameters are only logged, leaving the flash mode as it
        // was.
        try {
            toggleFlash(camera);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Cycles off to on to auto to off, skipping modes the camera lacks: from on without auto
     * support it goes straight to off. Any other current mode is left as is, and the icon changes
     * only on moves into auto or off.
     */
    public final void toggleFlash(Camera camera) {
        // The early return covers a closed camera and a camera that reports no flash modes.
        if (camera == null || camera.getParameters() == null
                || camera.getParameters().getSupportedFlashModes() == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String flashMode = camera.getParameters().getFlashMode();
        List<String> supportedModes = camera.getParameters().getSupportedFlashModes();
        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)
                && supportedModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            camera.setParameters(parameters);
        } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
            if (supportedModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                iv_camera_flash.setImageResource(R.drawable.icon_camera_flash);
                camera.setParameters(parameters);
            } else if (supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                iv_camera_flash.setImageResource(R.drawable.icon_camera_flash_close);
                camera.setParameters(parameters);
            }
        } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode)) {
            if (supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                iv_camera_flash.setImageResource(R.drawable.icon_camera_flash_close);
            }
        }
    }

    //切换相机
    @OnClick(R.id.iv_camera_type)
    public void onTypeClick() {
        switchCamera();
    }

    //获取小范围的倍数
    public static int getSmallScale() {
        return SCALE_SMALL;
    }

    //放大
    public final void enlarge() {
        // Ignored when already big or while either animation runs; scaleState and the icon change
        // at once, before the covers move.
        if (this.scaleState != SCALE_BIG && !this.animating) {
            scaleState = SCALE_BIG;
            iv_camera_scale.setImageResource(R.drawable.icon_camera_scale_bigger);
            if (enlargeAnimatorSet == null) {
                // Slides the top cover up and the bottom cover down by their own heights over 300
                // ms, moving both out of the frame to reveal the full 3:4 area.
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view_cover_top, "TranslationY", 0, -view_cover_top.getHeight());
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view_cover_bottom, "TranslationY", 0, view_cover_bottom.getHeight());
                enlargeAnimatorSet = new AnimatorSet();
                enlargeAnimatorSet.playTogether(objectAnimator1, objectAnimator2);
                enlargeAnimatorSet.setDuration(300);
                enlargeAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animation) {
                        animating = true;
                    }

                    // animating is cleared on both end and cancel, so a cancelled run does not
                    // leave the toggle locked.
                    @Override public void onAnimationEnd(Animator animation) {
                        animating = false;
                    }

                    @Override public void onAnimationCancel(Animator animation) {
                        animating = false;
                    }

                    @Override public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            enlargeAnimatorSet.start();
        }
    }

    //缩小
    public final void shrink() {
        // Reverses enlarge: both covers slide from their off-frame offsets back to 0, leaving the
        // square between them.
        if (this.scaleState != SCALE_SMALL && !this.animating) {
            this.scaleState = SCALE_SMALL;
            iv_camera_scale.setImageResource(R.drawable.icon_camera_scale_smaller);
            if (shrinkAnimatorSet == null) {
                // The start values are fixed offsets, so the covers jump out of the frame first
                // even if enlarge never ran.
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view_cover_top, "TranslationY", -view_cover_top.getHeight(), 0);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view_cover_bottom, "TranslationY", view_cover_bottom.getHeight(), 0);
                shrinkAnimatorSet = new AnimatorSet();
                shrinkAnimatorSet.playTogether(objectAnimator1, objectAnimator2);
                shrinkAnimatorSet.setDuration(300);
                shrinkAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animation) {
                        animating = true;
                    }

                    @Override public void onAnimationEnd(Animator animation) {
                        animating = false;
                    }

                    @Override public void onAnimationCancel(Animator animation) {
                        animating = false;
                    }

                    @Override public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            shrinkAnimatorSet.start();
        }
    }

    //点击拍照
    @OnClick(R.id.btn_take_picture)
    public void onTakePicture() {
        takePicture();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Focus errors are only logged; returning false leaves the touch unconsumed.
            preview.startTouchFocus(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * ishide is stored under the key isEdit, which onViewCreated reads back into isEdit.
     */
    public static CameraFragment newInstance(RunRecord runRecord, boolean ishide) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("runRecord", runRecord);
        bundle.putBoolean("isEdit", ishide);
        CameraFragment cameraFragment = new CameraFragment();
        cameraFragment.setArguments(bundle);
        return cameraFragment;
    }
}
