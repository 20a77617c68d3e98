package co.evterix.app.activity.tools.media;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnLongClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.base.R;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.utils.media.QRCodeHelper;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.rx.SafeSubscriber;
import app.api.misc2.ImageUrls;
import app.util.ImageLoader;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RouterActivity("image")
public class ImageActivity extends AppCompactBaseActivity {
    /**
     * Filled by router injection in onCreate; the empty default keeps it non-null until then.
     */
    @RouterField("imageUrl")
    public String imageUrl = "";
    /**
     * Stays null when onCreate returns early on a null URL, which turns long presses into no-ops.
     */
    public QRCodeHelper qrCodeHelper;

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so this fade/zoom pair replaces the default exit animation; the
        // back key also ends up here.
        overridePendingTransition(R.anim.activity_fade_in_fast, R.anim.activity_zoom_fade_out);
    }

    @OnLongClick(R.id.iv_image_activity)
    public boolean onImageLongClick(View view) {
        // Returning true consumes the press even when nothing is shown, so no other long-click
        // handling runs.
        if (null == qrCodeHelper) {
            return true;
        }
        // Loads the image from imageUrl as rewritten in onCreate and scans it in onNext once the
        // bitmap arrives.
        ImageLoader.loadBitmap(imageUrl).subscribe(new SafeSubscriber<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                final String qrCode = qrCodeHelper.parseQRCode(bitmap);
                final List<String> list;
                // Menu positions depend on this flag: with a code the items are save, scan,
                // cancel; without one they are save, cancel, so position 1 is cancel.
                final boolean hasQRCode = !TextUtils.isEmpty(qrCode);
                if (hasQRCode) {
                    list = Arrays.asList("保存图片", "识别二维码", "取消");
                    System.out.println("识别到二维码：" + qrCode);
                } else {
                    list = Arrays.asList("保存图片", "取消");
                }

                new MyMaterialDialog
                        .SafeBuilder(view.getContext())
                        .items(list)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog,
                                                    View itemView, int which, CharSequence text) {
                                // Cancel has no case of its own and so does nothing here.
                                switch (which) {
                                    case 0:
                                        //保存图片
                                        doSaveImage();
                                        break;
                                    case 1:
                                        //识别二维码
                                        if (hasQRCode) {
                                            openUrl(qrCode);
                                        }
                                        break;
                                }
                            }
                        })
                        .show();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Shows the error's message as a toast after the base subscriber has handled the
                // error.
                showToast(e.getMessage());
            }
        });
        return true;
    }

    /**
     * 打开二维码内容
     */
    public void openUrl(String qrCode) {
        // Codes containing the fixed profile prefix are read as user links, using the text after
        // the prefix's length as the id. For example, prefix plus "42" opens user 42, while "abc"
        // throws NumberFormatException, which is caught. Ids of zero or below are ignored.
        if (qrCode.contains("http://sportsapp.example/")) {
            String id = qrCode.substring("http://sportsapp.example/".length());
            try {
                int userId = Integer.parseInt(id);
                if (userId > 0) {
                    new UserOnClickListener(userId, true).onClick(getWindow().getDecorView());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (qrCode.startsWith("http:") || qrCode.startsWith("https:")) {
            TorvaDor.getInstance().startActivity(this, qrCode);
        }
    }

    public final void doSaveImage() {
        // Fetches the image as a file and saves it into the album; failures go to the
        // SafeSubscriber default handling.
        ImageLoader.loadFile(imageUrl)
                   .subscribe(new SafeSubscriber<File>() {
                       @Override
                       public void onNext(File file) {
                           ImageUtilsV2.saveImageToAlbum(getContext(), file);
                       }
                   });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
        // Injection must happen before imageUrl is read below, or the URL stays empty.
        TorvaDor.inject(this);

        if (!TextUtils.isEmpty(imageUrl)) {
            // Non-empty URLs get compress, auto-rotate, webp and quality-90 options appended by
            // the thumbnail builder.
            imageUrl = ImageUrls.buildThumbUrl(imageUrl, "!/compress/true/rotate/auto/format/webp/quality/90");
        }
        // 如果是绝对路径，请转成 file://
        if (imageUrl != null && imageUrl.startsWith("/")) {
            imageUrl = "file://" + imageUrl;
        }

        if (null == imageUrl) {
            // Reports the launching activity and intent, then leaves the screen blank with no QR
            // helper.
            RxJavaPluginUtils.reportException(new Throwable(mFromActivity + " " + getIntent().toString()));
            return;
        }
        ImageView imageView = findViewById(R.id.iv_image_activity);
        ImageLoader.display(imageUrl, imageView);
        qrCodeHelper = new QRCodeHelper();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the screen; key repeats from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
