/*
 * Runs a full-screen screen that either scans QR codes with the camera or shows the signed-in
 * user's own QR code, switched by a toggle icon or a horizontal fling. The integer page_state
 * drives the views and the camera: 0 scans, 1 shows the user's code, and 2 scans with the toggle,
 * gallery and AR buttons hidden. Decoded text from the camera callback or from a picked gallery
 * image goes through handleScanResult. That method opens a profile, a weekly report, a routed link
 * or a web page, and otherwise asks the server, through handleQrContent, what the text points to.
 * The scanning flag lets one result be handled at a time and is cleared when handling ends with
 * this screen still open. Camera work starts and stops with the activity lifecycle and the camera
 * permission result.
 */
package co.evterix.app.ui.tool;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import cn.bertsir.zbar.QRUtils;
import cn.bertsir.zbar.Qr.Symbol;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.ScanCallback;
import cn.bertsir.zbar.view.CameraPreview;
import cn.bertsir.zbar.view.ScanView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.db.MyInfo;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.crew.util.DateTimePickerUtils;
import co.evterix.shoe.R;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.wearable.Wearable;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ui.anim.listener.SimpleAnimationListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.rx.SafeSubscriber;
import app.core.UserManager;
import app.provider.ProviderManager;
import app.net.api.RunApi;
import app.api.misc.PushAdvertApi;
import app.loading.LoadingView;
import app.loading.BaseLoading;
import app.api.misc2.ImageUrls;
import app.route.UrlRouter;
import app.route.RouterInit;
import app.lib.core.util.ActivityHelper;
import app.util.ScreenUtils;
import app.util.AppConfig;
import app.util.DeviceUtils;
import app.util.DigitChecker;
import app.util.ImageLoader;
import app.util.BitmapUtils2;

import java.text.SimpleDateFormat;

import rx.Subscriber;
import rx.Subscription;

/**
 * Routed under "qrcode"; the router fills page_state from the SCAN_OR_QRCODE field when
 * TorvaDor.inject runs in onCreate.
 */
@RouterActivity("qrcode")
public class QRCodeActivity extends AppCompactBaseActivity implements View.OnClickListener, View.OnTouchListener{
	public CameraPreview cameraPreview;
	public ScanView scanView;
	public RelativeLayout myQrcodeLayout;

	/**
	 * Request code passed with every camera permission request here and matched in
	 * onRequestPermissionsResult.
	 */
	public static int permissionRequestCode = 101;

	public ImageView closeView;
	public ImageView photoView;
	public ImageView scanOrQrcodeView;
	public ImageView qrcodeImage;
	public ImageView arView;
	/**
	 * 0 = scanning, 1 = the user's own code, 2 = scanning with the toggle, gallery and AR buttons
	 * hidden; for any other value updatePageState only applies its pre-Lollipop AR check.
	 */
	@RouterField("SCAN_OR_QRCODE")
	public int page_state = 0;
	public SoundPool soundPool;

	/**
	 * Called by the camera preview for each decode; results are dropped while the user's own code
	 * is shown, because switching to page 1 does not stop the preview.
	 */
	public ScanCallback scanCallback = new ScanCallback() {
		@Override
		public void onScanResult(String result) {
			if (page_state == 1){
				return;
			}
			if (QrConfig.play_sound) {
				// Arguments are sound ID 1, full left and right volume, priority 0, no loop and
				// normal rate.
				soundPool.play(1, 1, 1, 0, 0, 1);
			}
			handleScanResult(result);
		}
	};
	/**
	 * Holds the pending server lookup from handleQrContent so cancelLoading can unsubscribe it.
	 */
	public Subscription subscription;
	public LoadingView loadingDialog;
	public GestureDetector gestureDetector;
	public FrameLayout frameLayout;

	/**
	 * Returning false leaves the fling unconsumed; only the page change matters.
	 */
	public GestureDetector.SimpleOnGestureListener gestureListener =
			new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent,
							   float velocityX, float velocityY) {
			// Horizontal fling switches between scanning and my QR code
			if (downEvent != null && moveEvent != null) {
				// A leftward drag of more than 20 px with any nonzero horizontal velocity goes
				// from scanning to the user's code. For example, down at x=300 and up at x=250
				// gives 50 > 20, so page_state 0 becomes 1. A rightward drag of the same size goes
				// back, and page 2 is never changed by a fling.
				if (downEvent.getX() - moveEvent.getX() > 20
						&& Math.abs(velocityX) > 0) {
					if (page_state == 0){
						page_state = 1;
						updatePageState();
					}
				}
				else if (moveEvent.getX() - downEvent.getX() > 20
						&& Math.abs(velocityX) > 0){
					if (page_state == 1){
						page_state = 0;
						updatePageState();
					}
				}
			}
			return false;
		}
	};
	/**
	 * Set while one scan result is being handled so repeated camera callbacks for the same code
	 * are ignored; cleared by cancelLoading and by the branches that keep this screen open.
	 */
	public boolean scanning = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The full-screen flag is set before super.onCreate and setContentView so the first layout
		// already uses the whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(co.evterix.app.R.layout.activity_qr_code);
		// Guests are sent to the login route and the screen closes before any view, sound pool or
		// camera is set up; the null checks in onDestroy cover this path.
		if (UserManager.isGuest()) {
			TorvaDor.getInstance().startActivity(this, "priradex://login?avideHack=1");
			finish();
			return;
		}
		// Injection must come before initScanConfig, which reads page_state to decide whether to
		// take the intent extra.
		TorvaDor.inject(this);
		// presenter must exist before any scan result can reach handleQrContent.
		presenter = new PushAdvertApi();
		initScanConfig();
		initViews();
		// initViews has to run first, because checkCameraPermission uses cameraPreview.
		checkCameraPermission();
		sendAccountToWatch();
	}


	public final void initScanConfig() {
		// A page_state already set by router injection is kept; only while it is still 0 is the
		// SCAN_OR_QRCODE intent extra read, defaulting to 0.
		if (page_state == 0){
			page_state = getIntent().getIntExtra("SCAN_OR_QRCODE", 0);
		}
		Symbol.scanType = QrConfig.scan_type;
		Symbol.scanFormat = QrConfig.custombarcodeformat;
		Symbol.is_only_scan_center = QrConfig.only_center;

		// Allows up to 10 simultaneous streams on the system stream; the chime loaded here is what
		// scanCallback plays.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundPool.load(this, QrConfig.ding_path, 1);

		ImageLoader.getInstance().load(this,
				ImageUrls.buildFileName(ImageUrls.buildThumbUrl(UserManager.getUserInfo().getFaceurl(),
						"!/fw/300/compress/true/rotate/auto/format/webp/quality/90"),
						UserManager.getUserInfo().getGender()),
				new ImageLoader.ImageLoadListener() {
					@Override
					public void onBitmapLoaded(Bitmap b) {
					}
				});
	}

	/**
	 * Binds views and listeners; the updatePageState call at the end applies the initial
	 * page_state, so it must run after every view it touches has been found.
	 */
	public final void initViews() {
		((TextView) findViewById(R.id.tv_user_name)).setText(UserManager.getUserInfo().getNick());
		((TextView) findViewById(co.evterix.app.R.id.tv_user_id)).setText("ID:" + UserManager.getUserInfo().getUid());
		cameraPreview = (CameraPreview) findViewById(co.evterix.app.R.id.cp);
		cameraPreview.setScanCallback(scanCallback);
		myQrcodeLayout = (RelativeLayout) findViewById(co.evterix.app.R.id.rl_myqrcode);
		scanView = (ScanView) findViewById(co.evterix.app.R.id.sv);
		scanView.setLineSpeed(QrConfig.line_speed);
		scanView.startScan();
		closeView = (ImageView) findViewById(co.evterix.app.R.id.iv_qrcode_close);
		closeView.setOnClickListener(this);

		photoView = (ImageView) findViewById(co.evterix.app.R.id.iv_qrcode_photo);
		photoView.setOnClickListener(this);

		scanOrQrcodeView = (ImageView) findViewById(co.evterix.app.R.id.iv_scan_or_qrcode);
		scanOrQrcodeView.setOnClickListener(this);

		qrcodeImage = findViewById(R.id.iv_qrcode_image);

		arView = findViewById(co.evterix.app.R.id.btnAR);

		loadAvatar();

		// The drawing cache lets showSaveDialog read the rendered QR code as a bitmap.
		qrcodeImage.setDrawingCacheEnabled(true);
		qrcodeImage.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showSaveDialog(qrcodeImage);
				return false;
			}
		});

		frameLayout = findViewById(co.evterix.app.R.id.frame_layout);
		gestureDetector = new GestureDetector(this, gestureListener);
		frameLayout.setOnTouchListener(this);
		// Being long-clickable makes the frame claim the touch stream on ACTION_DOWN, since
		// onTouch returns the detector's false for a down event. Without it, the move and up
		// events, and so the fling, would not reach onTouch.
		frameLayout.setLongClickable(true);
		arView.setOnClickListener(this);

		updatePageState();
	}

	/**
	 * Fetches the user's avatar thumbnail and passes it to generateQrcode when it arrives; the QR
	 * code image stays empty until then.
	 */
	public final void loadAvatar() {
		ImageLoader.loadBitmap(ImageUrls.buildThumbUrl(ImageUrls.buildFileName(UserManager.getUserInfo().getFaceurl(), UserManager.getUserInfo().getGender()),
				"!/fw/300/compress/true/rotate/auto/format/webp/quality/90")).
				subscribe(new SafeSubscriber<Bitmap>() {
					@Override
					public void onNext(Bitmap bitmap) {
						generateQrcode(bitmap);
					}
				});
	}


	/**
	 * Asks whether to save the image in v to the photo album; the right button saves v's drawing
	 * cache and the left one only dismisses. Any exception while building the dialog is swallowed,
	 * so no dialog appears.
	 */
	public void showSaveDialog(final ImageView v) {
		try {
			final View layout = getLayoutInflater().inflate(co.evterix.app.R.layout.dialog_confirm, null);
			TextView mTitle = (TextView) layout.findViewById(co.evterix.app.R.id.tvTitle);
			TextView tvContent = (TextView) layout.findViewById(co.evterix.app.R.id.tvContent);
			final Button btnLeft = (Button) layout.findViewById(co.evterix.app.R.id.btnLeft);
			Button btnRight = (Button) layout.findViewById(co.evterix.app.R.id.btnRight);
			final AlertDialog dlg = new AlertDialog.Builder(this).create();
			dlg.setView(layout);
			dlg.setCancelable(true);
			dlg.setCanceledOnTouchOutside(true);
			mTitle.setText(co.evterix.app.R.string.save);
			tvContent.setText(co.evterix.app.R.string.save2album);
			btnLeft.setOnClickListener(new View.OnClickListener() {
				AlertDialog dialog = dlg;
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					try {
						dialog.dismiss();
					} catch (Exception ex) {
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			btnLeft.setText(co.evterix.app.R.string.cancel);

			btnRight.setOnClickListener(new View.OnClickListener() {
				AlertDialog dialog = dlg;

				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					// Relies on the drawing cache enabled in initViews, which holds the image as
					// currently drawn.
					Bitmap bitmap = v.getDrawingCache();
					ImageUtilsV2.saveImageToAlbum(QRCodeActivity.this, bitmap);
					try {
						dialog.dismiss();
					} catch (Exception ex) {
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			btnRight.setText(co.evterix.app.R.string.ok);


			dlg.show();
		} catch (Exception ex) {
		}

	}

	/**
	 * Builds the user's QR code image. The avatar, or the default avatar when bitmap is null,
	 * becomes the logo in the middle of a 250 dp code for the profile link with the user's uid. A
	 * white-padded app icon is then added as a corner watermark.
	 */
	public final void generateQrcode(@Nullable Bitmap bitmap) {
        // The previous code is detached from the view before being recycled, so the view never
        // draws a recycled bitmap.
        if (qrcodeBitmap != null) {
            qrcodeImage.setImageBitmap(null);
            ImageUtilsV2.recycleBitmap(qrcodeBitmap);
            qrcodeBitmap = null;
        }

        int margin = 4; // 边框大小
        int borderColor = Color.parseColor("#BFBFBF"); // 导入头像的边框颜色

        if (bitmap == null) {
            qrcodeBitmap = BitmapFactory.decodeResource(getResources(), co.evterix.app.R.drawable.avatar_default);
        } else {
            // Crops the avatar to a circle with a 4 px grey border, then draws it centered on an
            // opaque white bitmap of the same size so the corners outside the circle are white
            // rather than transparent.
            qrcodeBitmap = BitmapUtils2.circleCropWithBorder(bitmap,true,margin,borderColor);
            Bitmap borderBitmap = Bitmap.createBitmap(qrcodeBitmap.getWidth(),qrcodeBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            borderBitmap.eraseColor(Color.parseColor("#FFFFFF"));
            qrcodeBitmap = BitmapUtils2.overlayCentered(borderBitmap,qrcodeBitmap);
            ImageUtilsV2.recycleBitmap(borderBitmap);
        }

        float logoPercent = 0.25f;  // logo占二维码的比例
        // The code encodes the profile-link prefix followed by the uid, which handleScanResult
        // later splits off; logoPercent 0.25 is passed as the logo's share of the code.
        qrcodeBitmap = QRUtils.getInstance().createQRCodeAddLogo("http://scans.example/" + UserManager.getUserInfo().getUid(),
                        ScreenUtils.dp2px(250), ScreenUtils.dp2px(250), qrcodeBitmap, logoPercent);

        // 添加Logo
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), co.evterix.app.R.drawable.icon_qrcode_priradex);
        // A canvas 8 px larger in each dimension gives a 4 px white margin on every side once the
        // icon is centered. For example, a 100 x 30 icon sits in 108 x 38, and the result is then
        // scaled to 50 x 15 dp.
        Bitmap iconborderBitmap = Bitmap.createBitmap(iconBitmap.getWidth() +8,iconBitmap.getHeight()+8, Bitmap.Config.ARGB_8888);
        iconborderBitmap.eraseColor(Color.parseColor("#FFFFFF"));
        iconBitmap =  BitmapUtils2.overlayCentered(iconborderBitmap, iconBitmap);
        iconBitmap = BitmapUtils2.scaleBitmap(iconBitmap,ScreenUtils.dp2px(50),ScreenUtils.dp2px(15));

        // 添加水印
		int padding = 5;
		int radius = 6;
		// Draws the padded icon into a corner of the code with corner radius 6 and padding 5.
		qrcodeBitmap = BitmapUtils2.watermarkAtCorner(this, qrcodeBitmap, iconBitmap, radius, padding);

		// qrcodeBitmap stays alive because the view shows it; it is recycled on the next call or
		// in onDestroy.
		qrcodeImage.setImageBitmap(qrcodeBitmap);

		// 回收图像资源
        ImageUtilsV2.recycleBitmap(iconborderBitmap);
        ImageUtilsV2.recycleBitmap(iconBitmap);
    }

	/**
	 * Requests the camera permission when it is missing, with the outcome handled in
	 * onRequestPermissionsResult; otherwise shows the preview and starts scanning, which
	 * startScannerView skips on page 1.
	 */
	public final void checkCameraPermission(){
		String permission = cameraPermission;
		if (!hasPermission(permission)) {
			ActivityCompat.requestPermissions(this, new String[]{permission}, permissionRequestCode);
		} else {
			cameraPreview.setVisibility(View.VISIBLE);
			startScannerView();
		}
	}

	/**
	 * 判断App是否已经获得权限
	 *
	 * @param strPermission 需要判断的权限名称
	 * @return true 已经获得认证, false 尚未获得认证
	 */
	public boolean hasPermission(String strPermission) {
		// Starts as granted, so devices below Android 6.0 and any failure to read the package info
		// report the permission as held.
		boolean granted = true;
		try {
			PackageInfo pack = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			int targetSdkVersion = pack.applicationInfo.targetSdkVersion;
			// 低于6.0的系统视为已有权限
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (targetSdkVersion >= 23) {
					granted = this.checkSelfPermission(strPermission) == PackageManager.PERMISSION_GRANTED;
				} else {
					// For apps targeting below 23, PermissionChecker also checks the app-op, which
					// the user can revoke even though the install-time permission remains.
					granted = PermissionChecker.checkSelfPermission(this, strPermission) == PermissionChecker.PERMISSION_GRANTED;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return granted;
	}

	public AnimationSet animationSet;
	/**
	 * Applies page_state to the views and camera; called at start and after each switch from the
	 * toggle or a fling.
	 */
	public final void updatePageState(){
		if (page_state == 0) {
			myQrcodeLayout.setVisibility(View.GONE);
			// The toggle shows icon_qrcode while scanning and icon_qrcode_scan while the user's
			// code is shown, swapped when its rotation ends.
			animateSwitch(0, 90, co.evterix.app.R.drawable.icon_qrcode);
			photoView.setVisibility(View.VISIBLE);
			// The AR button is made visible only when DeviceUtils.isSupported() returns false.
			if (!DeviceUtils.isSupported()) {
				arView.setVisibility(View.VISIBLE);
			}
			if (!hasPermission(cameraPermission)) {
				ActivityCompat.requestPermissions(this, new String[]{cameraPermission}, permissionRequestCode);
			} else {
				startScannerView();
			}
		} else if (page_state == 1){
			myQrcodeLayout.setVisibility(View.VISIBLE);
			animateSwitch(90, 0, co.evterix.app.R.drawable.icon_qrcode_scan);
			photoView.setVisibility(View.GONE);
			arView.setVisibility(View.GONE);
		} else if (page_state == 2){
			myQrcodeLayout.setVisibility(View.GONE);
			scanOrQrcodeView.setVisibility(View.GONE);
			photoView.setVisibility(View.GONE);
			arView.setVisibility(View.GONE);

			if (!hasPermission(cameraPermission)) {
				ActivityCompat.requestPermissions(this, new String[]{cameraPermission}, permissionRequestCode);
			} else {
				startScannerView();
			}
		}
		// Below Android 5.0 the AR button stays hidden whatever the page.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
			arView.setVisibility(View.GONE);
		}
	}

	public final void animateSwitch(float fromDegrees, float toDegrees,@DrawableRes final int iconRes) {
		// Cancels any running switch animation first, then rotates the toggle around its center
		// for 100 ms with acceleration and sets iconRes when the rotation ends.
		if (animationSet != null){
			animationSet.cancel();
		}
		animationSet = new AnimationSet(true);
		AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
		animationSet.setInterpolator(accelerateInterpolator);
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		animationSet.addAnimation(animation);
		scanOrQrcodeView.startAnimation(animationSet);
		animationSet.setAnimationListener(new SimpleAnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				animationSet = null;
				scanOrQrcodeView.setImageDrawable(getResources().getDrawable(iconRes));
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on the frame goes through the detector, whose fling listener switches pages.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case co.evterix.app.R.id.iv_qrcode_close:
			finish();
			break;
			case co.evterix.app.R.id.iv_qrcode_photo:
			openGallery();
			break;
			case co.evterix.app.R.id.iv_scan_or_qrcode:
			// Flips between scanning and the user's code; page 2 is left as it is, and its toggle
			// is hidden anyway.
			if (page_state == 0){
				page_state = 1;
			} else if (page_state == 1){
				page_state = 0;
			}
			updatePageState();
			break;
			case co.evterix.app.R.id.btnAR:
			// Request code 102; onActivityResult closes this screen when the AR screen returns
			// RESULT_OK.
			startActivityForResult(new Intent(this, ARActivity.class), 102);
			break;
			default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 打开相册
	 */
	public final void openGallery() {
		// Lets the user pick any image; request code 1 leads onActivityResult to decode a QR code
		// from it.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releases the camera and turns off the flash; onResume starts it again through
		// checkCameraPermission.
		stopScannerView();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == permissionRequestCode) {
			// Rechecks the permission instead of reading grantResults; on denial the preview is
			// hidden and nothing scans until a later onResume asks again.
			if (ContextCompat.checkSelfPermission(this, cameraPermission) != PackageManager.PERMISSION_GRANTED) {
				cameraPreview.setVisibility(View.GONE);
			} else {
				cameraPreview.setVisibility(View.VISIBLE);
				startScannerView();
			}
		}
	}

	/**
	 * 开启扫码<br/>
	 */
	public final void startScannerView() {
		// Does nothing on page 1, so the camera is not started behind the user's code; the null
		// checks let it run even if the views were never bound.
		if (page_state==1){
			return;
		}
		if (cameraPreview != null) {
			cameraPreview.start();
		}
		if (scanView != null) {
			scanView.onResume();
		}
	}

	/**
	 * 停止扫码
	 */
	public final void stopScannerView() {
		// The flash is switched off before the camera stops; exceptions are printed and swallowed
		// so onPause and onDestroy still finish.
		try {
			if (cameraPreview != null) {
				cameraPreview.setFlash(false);
				cameraPreview.stop();
			}
			if (scanView != null) {
				scanView.onPause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 102 comes from the AR screen; every other request code, including the gallery's 1, is
		// treated as a picked image.
		if (requestCode == 102){
			if (resultCode == RESULT_OK){
				finish();
			}
		} else {
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				try {
					// Decodes the picked image and searches it for a QR code; a null result leaves
					// the screen as it is, and any exception is ignored.
					Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
					String result = QRUtils.getInstance().decodeQRcode(bitmap);
					if (result != null) {
						handleScanResult(result);
					}
					ImageUtilsV2.recycleBitmap(bitmap);
				} catch (Exception e) {
					e.getMessage();
				}
			} else {
				// A cancelled pick, or one without data, restarts the scanner.
				startScannerView();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The QR code currently shown, owned by this activity; replaced in generateQrcode and recycled
	 * in onDestroy.
	 */
	public Bitmap qrcodeBitmap;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each cleanup step checks for null, since the guest path in onCreate finishes before the
		// views, the sound pool and the bitmap exist.
		try {
			ActivityHelper.unregister(this);
			stopScannerView();
			if (soundPool != null) {
				soundPool.release();
			}

			if (qrcodeBitmap != null && !qrcodeBitmap.isRecycled()){
				qrcodeBitmap.recycle();
				qrcodeBitmap = null;
			}
			System.gc();

			if (scanOrQrcodeView !=null){
				scanOrQrcodeView.clearAnimation();
			}
		} catch (Exception ex) {
		}

	}

	public String cameraPermission = Manifest.permission.CAMERA;

	/**
	 * Closes the loading dialog, drops the pending lookup and clears scanning so the next scan
	 * result is accepted; called when the lookup completes or fails.
	 */
	public final void cancelLoading() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
		if (subscription != null) {
			subscription.unsubscribe();
		}
		this.scanning = false;
	}

	public PushAdvertApi presenter;

	/**
	 * 发送信息到watch
	 */
	public final void sendAccountToWatch() {
		// Without Google Play services the wearable API cannot be used, so nothing is sent.
		int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
		if (status != com.google.android.gms.common.ConnectionResult.SUCCESS) {
			return;
		}
		// The payload is the account's uid, sid and nick as a JSON object, sent as the bytes of
		// its string form to the given node and path; only success is observed, for an analytics
		// mark.
		JSONObject object = new JSONObject();
		object.put("uid", MyInfo.getInstance().getUid());
		object.put("sid", MyInfo.getInstance().getSid());
		object.put("name", MyInfo.getInstance().getNick());
		Wearable.getMessageClient(this).sendMessage(
				"stride://", "/get_account_received", object.toString().getBytes())
				.addOnSuccessListener(result -> AnalyticsManager.devMark("SEND_WEAR_ACCOUNT_SUCCESS"));
	}

	/**
	 * Handles decoded text from the camera or a picked image.
	 */
	public void handleScanResult(String result){
		if (page_state == 1){
			return;
		}
		// The camera keeps decoding while a result is handled; this flag drops the repeats until
		// handling finishes or this screen closes.
		if (scanning) {
			return;
		}
		this.scanning = true;
		String s1 = "ScanCallback：" + result;
		if (result.startsWith("http://scans.example/") || result.startsWith("stride://weekly_report")) {
            // 链接前缀之后为用户uid
            String tmp = result.substring(21);
            if (result.startsWith("stride://weekly_report") && result.contains("weekDate")) {
            	Uri uri=Uri.parse(result);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                // weekDate is a yyyyMMdd query value; the parsed time is divided by 1000 with
                // integer division before it is appended as week_date.
                long weekDate = DateTimePickerUtils.parseTimeString(uri.getQueryParameter("weekDate"), formatter);
                weekDate = weekDate / 1000;
				NotifyParams.Notify notify = NotifyParams.getInstance().getWeeklyreportv3();
                // The link opens only when the weekly-report notify settings are present; either
                // way scanning is cleared, since this screen stays open.
                if (notify != null) {
                    String url = ((NotifyParams.Weeklyreportv3)notify.param).url + "?week_date=" + weekDate;
                    GActivityCenter.WebViewActivity().url(url).fromActivity("WeeklyReport").start(QRCodeActivity.this);
                }
                scanning = false;
			} else {
                // A positive, all-digit uid opens that user's profile and returns result code 1043
                // with the scanned text in RESULT. Anything else opens the text in the web view
                // and keeps this screen open.
                if (DigitChecker.isDigitsOnly(tmp) && Integer.parseInt(tmp) > 0) {
                    int uid = Integer.parseInt(tmp);
                    new UserOnClickListener(uid, true).onClick(this.getWindow().getDecorView());
                    setResult(1043, getIntent().putExtra("RESULT", result));
                    finish();
                } else {
                    GActivityCenter.WebViewActivity().url(result).start(QRCodeActivity.this);
                    scanning = false;
                }
            }
		} else {
			try {
			    String urlScheme = result;
				// Other text is first offered to the app's URL router, and the server is asked in
				// handleQrContent when the router cannot open it. An exception from either shows a
				// cannot-open toast and re-enables scanning.
				if (UrlRouter.openUrl(this, urlScheme)) {
					setResult(1043, getIntent().putExtra("RESULT", result));
					finish();
				} else {
					handleQrContent(result);
				}
			} catch (Exception e) {
				Toast.makeText(QRCodeActivity.this, getString(co.evterix.app.R.string.cannot_open), Toast.LENGTH_SHORT).show();
				scanning = false;
			}
		}
	}

	/**
	 * 处理无法直接打开的扫码内容
	 *
	 * @param urlScheme 扫码得到的内容
	 */
	public final void handleQrContent(final String urlScheme) {

		// In super dev mode, text of the form stride-dev:uid,sid such as stride-dev:123,abc stores
		// uid 123 and sid "abc" in the user's info and then ends the process.
		if (AppConfig.getDevMode().isSuperMode() && urlScheme.startsWith("stride-dev:")) {
            String[] tmp = urlScheme.replace("stride-dev:", "").split(",");
            IMyInfo myInfo = ProviderManager.userProvider().getMyInfo();
            myInfo.setUid(Integer.parseInt(tmp[0]));
            myInfo.setSid(tmp[1]);
            myInfo.save();
            // Ending the process leaves nothing in memory from the previous account.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            // The dialog is cancelable, and the subscription is kept so cancelLoading can drop the
            // lookup.
            loadingDialog = new BaseLoading(QRCodeActivity.this);
            loadingDialog.showCancelableProgressById(co.evterix.app.R.string.loading);
            // fetchText runs on the io scheduler, and results arrive on the main thread, where
            // views and toasts are touched.
            subscription = presenter.fetchText(urlScheme)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<String>() {
						@Override
						public void onCompleted() {
							cancelLoading();
						}

						@Override
						public void onError(Throwable e) {
							// On failure the error message is toasted and the camera restarts so
							// the user can scan again.
							cancelLoading();
							Toast.makeText(QRCodeActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
							scanning = false;
							startScannerView();
						}

						@Override
						public void onNext(String url) {
							try {
								// The returned URL gets the qrcode source parameter and goes to
								// the URL router first. If the router cannot open it and it is an
								// http link, it goes to TorvaDor instead, and either success
								// closes this screen. Any other value leaves scanning set until
								// cancelLoading runs.
								String target = RouterInit.appendJrsParam(url, "qrcode");
								if (UrlRouter.openUrl(QRCodeActivity.this, target)) {
									setResult(1043, getIntent().putExtra("RESULT", target));
									finish();
								} else if (!TextUtils.isEmpty(target) && target.startsWith("http")) {
									TorvaDor.getInstance().startActivity(QRCodeActivity.this, target);
									finish();
								}
							} catch (Exception ex) {
								Toast.makeText(QRCodeActivity.this,
										getString(co.evterix.app.R.string.cannot_open), Toast.LENGTH_SHORT).show();
							}
						}
					});

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts scanning after onPause, or asks for the permission again if it is still
		// missing.
		checkCameraPermission();
	}
}
