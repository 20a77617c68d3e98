/*
 * On long press, loads the image named by the share text, scans it for a QR code and opens a
 * dialog to save the image, recognize the code when one was found, or cancel. Saving loads the
 * image file on an IO thread, may stamp a cached watermark at a width-scaled offset, and hands the
 * file to QrSaveSubscriber for the album. The watermark is built asynchronously after the dialog
 * opens, kept in the watermark field, and freed and cleared when the dialog is cancelled.
 * Recognized text opens a user by numeric id or is passed on as a link.
 */
package app.core.record.ui.share.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import co.evterix.app.bean.User;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.app.utils.SaveImageWatermarkCreater;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.utils.media.QRCodeHelper;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.rx.SafeSubscriber;
import app.ui.listener.DismissRunnable;
import app.util.ImageLoader;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class QrCodeLongClickListener implements View.OnLongClickListener {
    /**
     * Image source passed both to loadBitmap, for scanning, and to loadFile, for saving.
     */
    public String mShareText;
    public QRCodeHelper qrHelper;
    /**
     * Null until generated, and null again after the dialog is cancelled.
     */
    public Bitmap watermark;
    /**
     * Values above zero turn watermarking on; the one-argument constructor passes 0, so saving
     * never stamps.
     */
    public int watermarkType;
    public User user;

    public QrCodeLongClickListener(String shareText) {
        this(shareText, 0, null);
    }

    public QrCodeLongClickListener(String shareText, int watermarkType, User user) {
        mShareText = shareText;
        this.watermarkType = watermarkType;
        this.user = user;
        qrHelper = new QRCodeHelper();
    }

    @Override
    public boolean onLongClick(final View view) {
        ImageLoader.loadBitmap(mShareText)
                .subscribe(new SafeSubscriber<Bitmap>() {
                    @Override
                    public void onNext(final Bitmap bitmap) {
                        String s = qrHelper.parseQRCode(bitmap);
                        boolean withQRCode = !TextUtils.isEmpty(s);
                        List<String> list = withQRCode ?
                                Arrays.asList("保存图片", "识别二维码", "取消") :
                                Arrays.asList("保存图片", "取消");
                        if (withQRCode) {
                            System.out.println("识别到二维码：" + s);
                        }

                        new MyMaterialDialog
                                .SafeBuilder(view.getContext())
                                .items(list).itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        switch (which) {
                                            case 0:
                                                // subscribeOn applies upstream, so loading and the
                                                // watermark map run on the IO thread; only the
                                                // subscriber's callbacks run on the main thread.
                                                ImageLoader.loadFile(mShareText)
                                                        .map(file -> {
                                                            if (watermarkType > 0) {
                                                                Bitmap src = BitmapFactory.decodeFile(file.getAbsolutePath());
                                                                File result = addWatermark(view.getContext(), src);
                                                                // A null from addWatermark, for example when the
                                                                // watermark is not generated yet, falls back to
                                                                // saving the unmarked file.
                                                                return result != null ? result : file;
                                                            }
                                                            return file;
                                                        }).subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new QrSaveSubscriber(QrCodeLongClickListener.this, view));
                                                break;

                                            case 1:
                                                // Without a code the list has only two items, so
                                                // index 1 is then the cancel item; the check keeps
                                                // that tap from acting.
                                                if (withQRCode)
                                                    handleQrResult(itemView, s);
                                                break;

                                            default:
                                                break;
                                        }
                                    }
                                }).cancelListener(new DismissRunnable() {
                                    @Override
                                    public void run() {
                                        // Frees the bitmap and clears the field so the next long
                                        // press builds a fresh watermark.
                                        ImageUtilsV2.recycleBitmap(watermark);
                                        setWatermark(null);
                                    }
                                })
                                .show();
                        // Starts only once the dialog is open and no watermark is cached, so a
                        // save chosen before it arrives is not stamped.
                        if (watermark == null && watermarkType > 0 && user != null) {
                            new SaveImageWatermarkCreater(view.getContext(), user)
                                    .createBitmapObservable()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SafeSubscriber<Bitmap>() {
                                        @Override
                                        public void onNext(Bitmap bitmap) {
                                            System.out.println("水印已生成");
                                            setWatermark(bitmap);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load only shows the error message; no dialog opens.
                        Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        // True marks the long press as consumed.
        return true;
    }

    public void handleQrResult(View itemView, String s) {
        // With the track prefix followed by "42", the tail parses to uid 42 and is passed to
        // UserOnClickListener; a non-numeric tail or an id of 0 or less does nothing.
        if (s.contains("http://track.example/")) {
            // the user id follows the 21-character host prefix
            String substring = s.substring(21);
            try {
                int uid = Integer.parseInt(substring);
                if (uid > 0) {
                    new UserOnClickListener(uid, true).onClick(itemView);
                }
            } catch (NumberFormatException ignored) {
            }
        } else if (s.startsWith("http:") || s.startsWith("https:") || s.startsWith("track:")) {
            // Other http, https or track-scheme text goes to the router; any other text is
            // ignored.
            TorvaDor.getInstance().startActivity(itemView.getContext(), s);
        }
    }

    public void setWatermark(Bitmap bitmap) {
        watermark = bitmap;
    }

    public File addWatermark(Context context, Bitmap src) {
        File ret = null;

        // Null tells the save step to keep the original file.
        if (watermark == null || watermarkType <= 0) {
            return null;
        }
        // offset scales with the image width relative to a 375-wide layout
        int offset = (int) ((src.getWidth() / 375.0f) * 10);
        // With a 1080-pixel-wide image the offset is 1080 / 375 × 10 = 28.8, truncated to 28, used
        // for both left and top.
        Paint paint = new Paint();
        // Canvas draws only onto a mutable bitmap, and a decoded one may be immutable, so a
        // mutable ARGB_8888 copy is stamped and src stays as it was.
        Bitmap target = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(watermark, offset, offset, paint);
        // The stamped copy is written to the cache and recycled afterwards; the returned File
        // points at the cached copy.
        String pathname = ImageUtilsV2.saveBitmapToCacheDefault(target);
        File file = new File(pathname);
        ret = file;
        ImageUtilsV2.recycleBitmap(target);
        return ret;
    }


}
