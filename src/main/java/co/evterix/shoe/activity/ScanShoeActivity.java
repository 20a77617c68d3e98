/*
 * Camera screen that photographs a shoe, or takes an image from the gallery, and sends the image
 * path to ShoeAiViewModel for recognition. onCreate exits below Lollipop, requests storage and
 * camera permissions, and adds CameraFragmentX only once both are granted; it also sets up the
 * observers for the result. A camera shot and a gallery pick both lead to onImageSaved, which
 * shows the image in the preview overlay and starts recognition. A non-empty result opens the
 * result screen and finishes this one, while an empty result, a recognition error or a capture
 * error shows a toast and hides the overlay.
 */
package co.evterix.shoe.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.FlashMode;
import androidx.camera.core.ImageCapture;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.AppContext;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.fragment.CameraFragmentX;
import app.rx.SafeSubscriber;
import app.util.FileUtils;
import app.util.KeyValueStore;
import app.util.ScreenUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import app.util.image.ImagePicker;
import co.evterix.app.widget.GuidanceIndicatorView;
import co.evterix.shoe.R;
import co.evterix.shoe.activity.view.ScanShoeImageView;
import co.evterix.shoe.viewmodel.ShoeAiViewModel;

import com.torvador.GActivityCenter;
import com.torvador.RouterActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.android.schedulers.AndroidSchedulers;

import java.io.File;

@RouterActivity("scan_shoe,shoe_ai_reco")
public class ScanShoeActivity extends AppCompactBaseActivity implements ImageCapture.OnImageSavedListener {

    @OnClick(R.id.btn_take_photo)
    public void onTakePhoto() {
        //拍摄照片
        File file = new File(FileUtils.getTempPath(), System.currentTimeMillis() + "");
        cameraFragment.takePicture(file, this);
        AnalyticsManager.appClick("AI识鞋拍照页-拍照识别");
    }

    @OnClick(R.id.btn_close)
    public void onBtnClose() {
        finish();
    }

    @OnClick(R.id.btn_album)
    public void onBtnAlbum() {
        Intent getAlbum = new Intent();
        getAlbum.setType("image/*");
        getAlbum.setAction(Intent.ACTION_PICK);
        // The same request code is checked in onActivityResult to pick out the gallery result.
        startActivityForResult(getAlbum, 9162);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored; only an OK result for the gallery
        // request goes on.
        if (resultCode == Activity.RESULT_OK && requestCode == 9162) {
            try {
                ImagePicker picker = new ImagePicker();
                String filePath = picker.getImagePath(this, data);
                if (filePath!=null){
                    // A gallery image reuses the capture callback, so it goes through the same
                    // preview and recognition path as a photo.
                    onImageSaved(new File(filePath));
                }

            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    public CameraFragmentX cameraFragment;

    @BindView(R.id.btn_flash_switch)
    public ImageView btnFlashSwitch;

    @BindView(R.id.scan_shoe_imageview)
    public ScanShoeImageView scanShoeImageView;

    @BindView(R.id.btn_take_photo)
    public ImageView btn_take_photo;

    @BindView(R.id.root_view)
    public RelativeLayout root_view;
    public ShoeAiViewModel viewModel;

    @OnClick(R.id.btn_flash_switch)
    public void onBtnFlashSwitch() {
        // Toggles only between OFF and ON, so any mode other than OFF becomes OFF; the icon then
        // reads the mode back rather than assuming the switch worked.
        if (cameraFragment.getFlashMode() == FlashMode.OFF) {
            cameraFragment.setFlashMode(FlashMode.ON);
        } else {
            cameraFragment.setFlashMode(FlashMode.OFF);
        }
        btnFlashSwitch.setImageResource(cameraFragment.getFlashMode() == FlashMode.OFF ? R.drawable.sharp_lightning_close : R.drawable.sharp_lightning_open);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_shoe);
        ButterKnife.bind(this);
        // The return matters: below Lollipop the screen finishes before the view model, permission
        // request and observers are set up, so none of that runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finish();
            showToast("该设备暂不支持");
            return;
        }
        viewModel = ViewModelProviders.of(this).get(ShoeAiViewModel.class);
        RxPermissions rxPermissions = new RxPermissions(this);
        // The result comes on the main thread; a denial and an error both show the same toast and
        // finish, and only a granted result adds the camera fragment.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).observeOn(AndroidSchedulers.mainThread()).subscribe(new SafeSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    AppContext.getInstance().start();
                    initCameraFragment();
                } else {
                    showToast("请授予摄像头权限");
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast("请授予摄像头权限");
                finish();
            }
        });

        viewModel.recognizeResult.observe(this, shoes -> {
            // An empty or null list shows the error and stays on this screen.
            if (shoes == null || shoes.size() == 0) {
                onError();
                return;
            }
            // The recognised list is handed to the result screen, then the overlay is hidden and
            // this screen finishes.
            GActivityCenter.AiScanShoeResultActivity().recognizeShoeList(shoes).start(getContext());
            scanShoeImageView.setVisibility(View.GONE);
            finish();
        });

        viewModel.recognizeResult.errorLiveData.observe(this, throwable -> {
            onError();
        });
        // This close control belongs to the preview overlay and keeps the camera screen open,
        // unlike btn_close, which finishes the activity.
        scanShoeImageView.getBtnClose().setOnClickListener(v -> {
            scanShoeImageView.setVisibility(View.GONE);
            viewModel.unsubscribeAll();
        });

        showCameraTips();
    }

    public int previewWidth;
    public int previewHeight;

    public final void initCameraFragment() {
        // The preview takes the full screen width and the real screen height less 250dp; if
        // dp2px(250) returns 750, a 2340px-tall screen gives a preview height of 1590.
        previewWidth = ScreenUtils.getScreenWidth(this);
        previewHeight = ScreenUtils.getRealScreenHeight(this) - ScreenUtils.dp2px(250.0F);
        cameraFragment = new CameraFragmentX();
        Bundle bundle = new Bundle();
        bundle.putInt("width", previewWidth);
        bundle.putInt("height", previewHeight);
        cameraFragment.setArguments(bundle);
        // The commit is allowed after state is saved because it runs from the asynchronous
        // permission callback, which may arrive late.
        getSupportFragmentManager().beginTransaction().add(R.id.container, cameraFragment).commitAllowingStateLoss();
    }

    public final void showCameraTips() {
        // Posting waits until btn_take_photo has been laid out, so the guidance can be placed
        // against it and its parent.
        btn_take_photo.post(() -> {
            GuidanceIndicatorView.Builder2 builder = new GuidanceIndicatorView.Builder2();
            builder.setPosition(1);
            builder.setText("请将跑鞋侧面放入选景框内");
            builder.setOffset(ScreenUtils.dp2px(45.0F));
            builder.setDirection(4);
            builder.setTarget(btn_take_photo);
            builder.setParent(root_view);
            builder.build(getContext());
        });
        // The flag is written as true on every call; this class never reads it.
        KeyValueStore.getInstance().putBoolean("showCameraTips", true);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onImageSaved(@NonNull File file) {
        //识图回调
        runOnUiThread(() -> {
            scanShoeImageView.setImageUrl(file.getAbsolutePath());
            scanShoeImageView.setVisibility(View.VISIBLE);
            viewModel.recognizeShoes(file.getAbsolutePath(), getContext());
        });
    }

    /**
     * The single error path shared by an empty result, the error live data and capture failures;
     * it also runs on the UI thread, whichever thread calls it.
     */
    public final void onError() {
        runOnUiThread(() -> {
            showToast("无法识别,请重新上传");
            scanShoeImageView.setVisibility(View.GONE);
        });
    }

    @Override
    public void onError(@NonNull ImageCapture.ImageCaptureError error, @NonNull String message, @Nullable Throwable cause) {
        //拍摄错误回调
        onError();
    }
}
