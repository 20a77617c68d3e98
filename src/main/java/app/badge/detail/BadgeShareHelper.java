/*
 * Renders a badge share card, saves it as a cached image file and hands that file's path to a
 * view. shareBadge shows progress and gets the badge artwork through loadBadgeObservable. It then
 * flatMaps into buildShareImage, which paints the background, badge, title, divider, optional week
 * number, nickname, padded ID, date, avatar and an optional decorator layer onto one canvas.
 * Finally it merges a QR code into a corner and saves the result. Rendering runs on the io
 * scheduler, and the path comes back on the main thread to onBadgeAction.
 */
package app.badge.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import cn.bertsir.zbar.QRUtils;

import co.evterix.app.bean.User;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.badge.R;
import co.evterix.badge.bean.BadgeV2;

import app.api.misc2.ImageUrls;
import app.badge.logic.BadgeUiHelper;
import badge.ui.BadgeShareResultView;
import app.loading.LoadingView;
import app.provider.UserProvider2;
import app.rx.CancellableSubscriber;
import app.analytics.ShareUrlBuilder;
import app.util.AppContextHolder;
import app.util.BitmapUtils2;
import app.util.DateUtils;
import app.util.FontUtil;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.TextPaintUtils;
import app.util.image.ImageDecoder;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import rx.Observable;
import rx.functions.Func1;

public class BadgeShareHelper {
    /**
     * Receives the saved image path through onBadgeAction once rendering succeeds.
     */
    public BadgeShareResultView view;
    /**
     * Shown before the chain starts and passed to the subscriber that ends it.
     */
    public LoadingView loadingView;

    public BadgeShareHelper(BadgeShareResultView view, UserProvider2 userProtocol, LoadingView loadingView) {
        this.view = view;
        this.loadingView = loadingView;
    }

    /**
     * 分享勋章
     */
    public void shareBadge(User user, final BadgeV2 badge) {
        // Progress appears before any work is scheduled, so it covers both the artwork load and
        // the rendering.
        loadingView.showProgressText("", true);
        // subscribeOn(io) moves the upstream load and drawing off the main thread, and observeOn
        // brings the single path back to it for the view.
        loadBadgeObservable(badge)
                .flatMap(createShareObservable(badge, user))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<String>(loadingView, true) {
                    @Override
                    public void onNext(String shareUrl) {
                        view.onBadgeAction(badge, shareUrl);
                    }
                });
    }

    /**
     * Adapts buildBadgeShareImage to Func1, so the bitmap emitted by loadBadgeObservable reaches
     * flatMap together with the captured badge and user.
     */
    private Func1<Bitmap, Observable<String>> createShareObservable(BadgeV2 badge, User user) {
        return bitmap -> buildBadgeShareImage(badge, user, bitmap);
    }

    public Observable buildBadgeShareImage(BadgeV2 badge, User user, Bitmap bitmap) {
        String title = BadgeUiHelper.getBadgeTitle(badge);
        // createtime is treated as seconds and multiplied into milliseconds for the date
        // formatter; a createtime of 0 gives 0, which suppresses the date line. No decorator is
        // passed.
        long timestamp = badge.getCreatetime() * 1000L;
        return buildShareImage(badge.getBadgeIdType(), badge.getMaxContinuousWeek(), bitmap, user, title, timestamp, null);
    }

    public static Observable<Bitmap> loadBadgeObservable(BadgeV2 badge) {
        // A bundled icon is decoded right here on the caller's thread and wrapped with just; other
        // badges are fetched from a thumbnail URL through ImageLoader.
        if (BadgeUiHelper.hasBadgeIcon(badge.getBadgeId(), badge.getBadgeIdType())) {
            ImageDecoder.Builder2 builder2 = new ImageDecoder.Builder2();
            builder2.setFormat(Bitmap.CompressFormat.PNG);
            Bitmap bitmap = builder2.build().decodeResource(BadgeUiHelper.getBadgeIconRes(badge.getBadgeId(), true, badge.getBadgeIdType()));
            return Observable.just(bitmap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            String badgeImgUrl = ImageUrls.buildThumbUrl(BadgeUiHelper.getBadgeImageUrl(badge, true), "!/compress/true/rotate/auto/format/webp/quality/90");
            return ImageLoader.loadBitmapObservable(badgeImgUrl);
        }
    }

    /**
     * number is the badge id type that decides whether a week number is drawn, and continuousCount
     * is that number. Observable.create defers all work until subscription, then emits one path
     * and completes, or emits one error.
     */
    public final Observable<String> buildShareImage(int number, int continuousCount, final Bitmap badgeBitmap, final User user,
                                               final String badgeTitle, final long timestamp, final ShareDecorator decorator) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> emitter) {
                // A null user is reported through RxJavaPluginUtils and surfaces as an error, so
                // no image is produced.
                if (user == null) {
                    RxJavaPluginUtils.b(new RuntimeException("(已捕获) userProtocol.getUser(uid) == null"));
                    emitter.onError(new RuntimeException("生成图片失败"));
                    return;
                }

                ImageDecoder.Builder2 builder2 = new ImageDecoder.Builder2();
                builder2.setFormat(Bitmap.CompressFormat.PNG);
                Bitmap bgResource = builder2.build().decodeResource(R.drawable.pic_badge_share_bg);

                // Coordinates are units of a 750-wide layout times scale, which is the background
                // width / 750; a 1500 px background gives scale 2, so the title size 46 becomes 92
                // px.
                float minDpScale = bgResource.getWidth();
                float scale = minDpScale / 750f;
                // Blank bitmap of the background's size and config; the background is drawn first,
                // so every later element paints over it.
                Bitmap dstBmp = Bitmap.createBitmap(bgResource.getWidth(), bgResource.getHeight(), bgResource.getConfig());
                Canvas canvas = new Canvas(dstBmp);

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(FontUtil.getTypeface());
                int centerX = canvas.getWidth() / 2;
                paint.setTextSize(scale * 46);

                canvas.drawBitmap(bgResource, 0, 0, paint);

                // Radius is 210 units, so at scale 2 it is 420, topY = 420 + 320 = 740, and the
                // rect spans top 320 to bottom 740 at centerX ± 420. topY is also the vertical
                // center of the week number.
                float radius = scale * 420 / 2;
                float topY = radius + scale * 160;
                float left = (int) (centerX - radius);
                float right = (int) (centerX + radius);
                float bottom = topY;
                float top = bottom - radius;
                RectF rectF = new RectF(left, top, right, bottom);

                Bitmap badgeBitmapCopy = badgeBitmap;
                // Only a badge wider than the diameter is scaled down to the diameter's width;
                // narrower ones keep their size and start at the rect's top-left.
                if (badgeBitmapCopy.getWidth() > radius * 2) {
                    badgeBitmapCopy = ImageUtilsV2.scaleToWidth(badgeBitmapCopy, (int) (radius * 2), Bitmap.CompressFormat.PNG);
                }

                canvas.drawBitmap(badgeBitmapCopy, rectF.left, rectF.top, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(badgeTitle, centerX, 740 * scale, paint);

                // line
                paint.setColor(Color.parseColor("#3A3A41"));
                paint.setStrokeWidth(ScreenUtils.dp2px(0.5f));
                float startX = 225 * scale;
                float startY = 792 * scale;
                // The divider ends 225 units in from each edge, since minDpScale holds the
                // background width.
                float stopX = minDpScale - 225 * scale;
                float stopY = startY;
                canvas.drawLine(startX, startY, stopX, stopY, paint);

                // text number
                if (BadgeUiHelper.isWeekBadgeType(number)) {
                    TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                    textPaint.setTypeface(FontUtil.getTypeface("fonts/Impact.ttf"));
                    textPaint.setTextAlign(Paint.Align.CENTER);

                    int week = continuousCount;
                    String text = week + "";
                    // Under 10 weeks uses 70 dp, 10 to 98 uses 60 dp, and 99 or more uses 40 dp,
                    // each times scale; for example, week 12 at scale 2 is 2 × dp2px(60).
                    float textSize = scale * (week < 10 ? ScreenUtils.dp2px(70) : week < 99 ? ScreenUtils.dp2px(60) : ScreenUtils.dp2px(40));
                    textPaint.setTextSize(textSize);

                    // Drawn twice at one baseline: a thick white fill-and-stroke pass forms an
                    // outline, then a green fill pass sits inside it.
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    textPaint.setColor(ResourceUtils.getColor(R.color.white));
                    textPaint.setStrokeWidth(scale * ScreenUtils.dp2px(9));
                    canvas.drawText(text, centerX, TextPaintUtils.centerTextBaseline(topY, textPaint), textPaint);

                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setColor(Color.parseColor("#568021"));
                    canvas.drawText(text, centerX, TextPaintUtils.centerTextBaseline(topY, textPaint), textPaint);
                }

                // user name
                paint.setColor(Color.WHITE);
                paint.setTextSize(scale * 32);
                canvas.drawText(user.getNick(), centerX, scale * 986, paint);
                paint.setTextSize(scale * 22);
                // user ID
                paint.setColor(Color.parseColor("#999999"));
                // %06d pads the uid to at least six digits, so uid 42 becomes 000042.
                String uidText = "ID：" + String.format("%06d", user.getUid());
                canvas.drawText(uidText, centerX, scale * 1026, paint);

                // date
                if (timestamp > 0) {
                    String dateStr = DateUtils.getFormat("yyyy.MM.dd").format(timestamp);
                    paint.setColor(Color.parseColor("#CCCCCC"));
                    paint.setTextSize(scale * 24);
                    canvas.drawText("于" + dateStr + "获取这枚勋章", centerX, scale * 1086, paint);
                }

                // head
                Context context = AppContextHolder.getContext();
                // Blocking load, run inside the io-scheduled block; a null result leaves the
                // avatar out without failing the image.
                Bitmap headBitmap = ImageLoader.loadBitmapSync(ImageUrls.defaultAvatar(ImageUrls.buildThumbUrl(user.getFaceurl(), "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"), user.gender));
                if (headBitmap != null) {
                    Bitmap circleCroppedBitmap = BitmapUtils2.cropCircle(headBitmap, (int) (scale * 10), context.getResources().getColor(user.isFemale() ? R.color.female : R.color.male));
                    Rect src = new Rect(0, 0, circleCroppedBitmap.getWidth(), circleCroppedBitmap.getHeight());

                    // The avatar is 95 units square with its top at 845 units, centered on
                    // centerX; the cropped bitmap is scaled into that rect and then recycled.
                    int headImgSize = (int) (scale * 95);
                    int headTop = (int) (scale * 845);
                    RectF dst = new RectF(centerX - headImgSize / 2, headTop, centerX + headImgSize / 2, headTop + headImgSize);

                    canvas.drawBitmap(circleCroppedBitmap, src, dst, paint);
                    ImageUtilsV2.recycleBitmap(circleCroppedBitmap);
                }

                // Recycled only when scaling produced a new bitmap, so the caller's badgeBitmap is
                // left untouched.
                if (badgeBitmapCopy != badgeBitmap) {
                    ImageUtilsV2.recycleBitmap(badgeBitmapCopy);
                }

                // The decorator draws after every built-in element and before the QR merge. It
                // gets the same scale and the shared paint in its last state (grey, 22 or 24 unit
                // text).
                if (decorator != null) {
                    decorator.decorate(canvas, scale, paint);
                }

                // 二维码
                Bitmap qrCodeBitmap = QRUtils.getInstance().createQRCode(ShareUrlBuilder.buildShareUrl("qrcode_badge"), ScreenUtils.dp2px(72), ScreenUtils.dp2px(72));
                qrCodeBitmap = BitmapUtils2.scaleBitmap(qrCodeBitmap, ScreenUtils.dp2px(44), ScreenUtils.dp2px(44));
                Bitmap merged = BitmapUtils2.watermarkAtCorner(AppContextHolder.getContext(), dstBmp, qrCodeBitmap, 10, 10);
                ImageUtilsV2.recycleBitmap(qrCodeBitmap);

                // 保存图片
                String path = ImageUtilsV2.saveBitmapToCacheDefault(merged);
                ImageUtilsV2.recycleBitmap(merged);

                ImageUtilsV2.recycleBitmap(bgResource);

                emitter.onNext(path);
                emitter.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Hook for buildShareImage callers to paint extra content after the avatar and before the QR
     * code is merged; scale is the background width / 750, so positions use the same 750-wide
     * units.
     */
    public interface ShareDecorator {
        void decorate(Canvas canvas, float scale, Paint paint);
    }
}
