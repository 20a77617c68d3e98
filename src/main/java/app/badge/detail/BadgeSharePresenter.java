/*
 * Builds one tall image of the acquired badges of a type, grouped into sections by second type,
 * and passes its cached file path to the view. shareBadges fetches the badges on the io thread and
 * orders the sections with sortSecondTypes. It then calls renderBadges, which sizes a bitmap from
 * the row count and stacks, per section, a frame top with title and icon, rows of three badges on
 * repeating frame strips, and a frame bottom. A header image is then drawn over the blank band
 * left at the top. The three frame bitmaps are shared fields, loaded and released within each
 * render.
 */
package app.badge.detail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.badge.R;
import co.evterix.badge.bean.BadgeSecondType;
import co.evterix.badge.bean.BadgeV2;

import app.badge.logic.BadgeRepository;
import app.badge.logic.BadgeUiHelper;
import badge.filter.BadgeGrouping;
import badge.ui.BadgeShareView;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.api.misc2.ImageUrls;
import app.util.FontUtil;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.util.image.ImageDecoder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import rx.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BadgeSharePresenter extends BaseRxPresenter {
    public BadgeRepository badgeRepository;
    /**
     * Used for section titles and as the paint for every bitmap draw.
     */
    public Paint titlePaint;
    /**
     * drawBadge resets its typeface, size, style and color for each week number.
     */
    public Paint numberPaint;
    public LoadingView loadingView;
    public BadgeShareView shareView;
    /**
     * Last saved image path, written on the io thread.
     */
    public String shareUrl;

    /**
     * Non-null only between loadFrames and releaseFrames inside renderBadges; drawSectionHeader,
     * drawBadgeRow and drawFooter need them loaded.
     */
    public Bitmap frameTop;
    public Bitmap frameBottom;
    public Bitmap frameRepeat;

    public BadgeSharePresenter(BadgeShareView shareView, LoadingView loadingView) {
        this.loadingView = loadingView;
        this.shareView = shareView;

        badgeRepository = new BadgeRepository();

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(Color.WHITE);
        // dpToPx(14) is 42 px with the fixed factor of 3.
        titlePaint.setTextSize(dpToPx(14));

        numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setColor(Color.WHITE);
    }

    public void loadFrames() {
        // Loaded at the 1080 px canvas width so each frame spans the canvas from x 0.
        int width = 1080;
        frameTop = ImageUtilsV2.loadBitmapResource(R.drawable.bg_badge_frame_top, width, Bitmap.CompressFormat.PNG);
        frameBottom = ImageUtilsV2.loadBitmapResource(R.drawable.bg_badge_frame_bottom, width, Bitmap.CompressFormat.PNG);
        frameRepeat = ImageUtilsV2.loadBitmapResource(R.drawable.bg_badge_frame_repeat, width, Bitmap.CompressFormat.PNG);
    }

    public void releaseFrames() {
        ImageUtilsV2.recycleBitmap(frameTop);
        ImageUtilsV2.recycleBitmap(frameBottom);
        ImageUtilsV2.recycleBitmap(frameRepeat);
        // Nulled after recycling so no recycled bitmap stays reachable through these fields.
        frameRepeat = null;
        frameBottom = null;
        frameTop = null;
    }

    /**
     * Sorts a copy, leaving the caller's list as is. Sections are ordered by their first type's
     * position in 1,3,2,4,5,6, so 3 precedes 2; an unlisted first type gets index -1 and sorts
     * ahead of all listed ones. Within one first type, a higher sortNo comes first, e.g. 5 before
     * 2.
     */
    public final List<BadgeSecondType> sortSecondTypes(List<BadgeSecondType> types) {
        // sort first type
        List<BadgeSecondType> newTypes = new ArrayList<>(types);
        final List<Integer> firstTypeOrder = Arrays.asList(1, 3, 2, 4, 5, 6);

        Collections.sort(newTypes, new Comparator<BadgeSecondType>() {
            @Override
            public int compare(BadgeSecondType o1, BadgeSecondType o2) {
                int i1 = firstTypeOrder.indexOf(o1.getFirstType());
                int i2 = firstTypeOrder.indexOf(o2.getFirstType());
                if (i1 == i2) {
                    return -(o1.getSortNo() - o2.getSortNo());
                }
                return i1 - i2;
            }
        });
        return newTypes;
    }

    public void shareBadges(final List<BadgeSecondType> secondTypes, int badgeType) {
        loadingView.showCancelableProgressById(R.string.sharing);
        Observable.just(badgeType)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, String>() {
                    @Override
                    public String call(Integer badgeType) {
                        List<BadgeV2> badges = badgeRepository.getAcquiredBadges(badgeType);
                        if (badges.size() == 0) {
                            // With no acquired badges the map throws, and the subscriber receives
                            // an error instead of a path.
                            throw new RuntimeException("没获得勋章");
                        }

                        List<BadgeSecondType> sortedSecondTypes = sortSecondTypes(secondTypes);

                        ImageDecoder.Builder2 builder2 = new ImageDecoder.Builder2();
                        // Decoded with a max size of 1080 to fit the canvas; renderBadges only
                        // uses its height, leaving that many pixels blank at the top for this
                        // header, which is drawn afterwards.
                        builder2.setMaxSize(1080);
                        builder2.setFormat(Bitmap.CompressFormat.PNG);
                        Bitmap header = builder2.build().decodeResource(R.drawable.pic_badge_share_header);
                        Bitmap result = renderBadges(sortedSecondTypes, badges, header.getHeight());
                        new Canvas(result).drawBitmap(header, 0, 0, titlePaint);
                        ImageUtilsV2.recycleBitmap(header);

                        // The path is stored and emitted; the full bitmap is recycled once saved.
                        shareUrl = ImageUtilsV2.saveBitmapToCacheDefault(result);
                        ImageUtilsV2.recycleBitmap(result);
                        return shareUrl;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(loadingView) {
                    @Override
                    public void onNext(String s) {
                        shareView.onItemClick(s);
                    }
                });
    }

    /**
     * synchronized because each call loads and then recycles the shared frame fields, which an
     * overlapping render would also be drawing with.
     */
    public synchronized Bitmap renderBadges(List<BadgeSecondType> badgeSecondTypes, List<BadgeV2> badges, int offsetTop) {
        List<BadgeSecondType> filtedTypes = filterSecondTypes(badgeSecondTypes, badges);

        // number of badge rows, three badges per row
        int totalHeight = 0;
        for (BadgeSecondType type : filtedTypes) {
            List<BadgeV2> badgesBySecond = BadgeGrouping.filterBySecondType(type.getSecondType(), badges);
            // Rows per section are the badge count / 3 rounded up, so 7 badges give 2 + 1 = 3
            // rows.
            totalHeight += badgesBySecond.size() / 3 + (badgesBySecond.size() % 3 > 0 ? 1 : 0);
        }

        int width = 1080;
        // Assumes 345 px per row and 330 px per section, plus the header band; one section of 7
        // badges under a 400 px header gives 3 × 345 + 330 + 400 = 1765. Actual advances come from
        // the frame heights and drawSectionHeader's fixed 240.
        int height = totalHeight * 345 + 330 * filtedTypes.size() + offsetTop;
        // ARGB_4444 stores two bytes per pixel.
        Bitmap.Config config = Bitmap.Config.ARGB_4444;
        Bitmap dstBmp = Bitmap.createBitmap(width, height, config);

        Canvas canvas = new Canvas(dstBmp);
        int bgColor = ResourceUtils.getColor(R.color.black_bg);
        canvas.drawColor(bgColor);

        loadFrames();

        int offsetY = offsetTop;
        for (BadgeSecondType type : filtedTypes) {
            // group
            List<BadgeV2> filtedBadges = BadgeGrouping.filterBySecondType(type.getSecondType(), badges);
            // sort
            List<BadgeV2> sortedBadges = BadgeUiHelper.sortUnacquiredFirst(filtedBadges);

            // A section whose grouping yields no badges draws neither header nor footer.
            if (sortedBadges.size() == 0) {
                continue;
            }

            offsetY += drawSectionHeader(canvas, type, titlePaint, offsetY);
            // Steps by three; badge0 always exists, while badge1 and badge2 may be null on a short
            // last row, and drawBadge skips null badges.
            for (int i = 0; i < sortedBadges.size(); i+=3) {
                BadgeV2 badge0 = i < sortedBadges.size() ? sortedBadges.get(i) : null;
                BadgeV2 badge1 = i + 1 < sortedBadges.size() ? sortedBadges.get(i + 1) : null;
                BadgeV2 badge2 = i + 2 < sortedBadges.size() ? sortedBadges.get(i + 2) : null;
                offsetY += drawBadgeRow(canvas, badge0, badge1, badge2, titlePaint, offsetY);
            }

            int footerHeight = drawFooter(canvas, titlePaint, offsetY);
            offsetY += footerHeight;
        }

        releaseFrames();
        return dstBmp;
    }

    public int drawFooter(Canvas canvas, Paint paint, int offsetY) {
        canvas.drawBitmap(frameBottom, 0, offsetY, paint);
        return frameBottom.getHeight();
    }

    /**
     * Title baseline is offsetY + 42 + 75 = offsetY + 117 px, and the icon, present only if
     * cached, starts at x centerX - 117 and y offsetY + 150. Returns a fixed 240 px advance
     * whatever frameTop's height.
     */
    public int drawSectionHeader(Canvas canvas, BadgeSecondType secondType, Paint paint, int offsetY) {
        int centerX = canvas.getWidth() / 2;
        canvas.drawBitmap(frameTop, 0, offsetY, paint);

        canvas.drawText(secondType.getSecondTypeName(), centerX, offsetY + dpToPx(14) + dpToPx(25), paint);


        Bitmap iconBitmap = loadIconBitmap(secondType, 234);
        if (iconBitmap != null) {
            canvas.drawBitmap(iconBitmap, centerX - 234 / 2f, offsetY + dpToPx(50), paint);
        }

        ImageUtilsV2.recycleBitmap(iconBitmap);
        return 240;
    }

    /**
     * With dpToPx's factor 3, margin is 97, image size 240 and top inset 49 px; on the 1080 canvas
     * centerX is 540, so the badges start at x 83, 420 and 757. Returns frameRepeat's height as
     * the row advance.
     */
    public int drawBadgeRow(Canvas canvas, BadgeV2 badge0, BadgeV2 badge1, BadgeV2 badge2, Paint paint, int offsetY) {
        int canvasWidth = canvas.getWidth();
        int centerX = canvasWidth / 2;

        int margin = dpToPx(32.5f);
        int imgSize = dpToPx(80);
        int imgOffsetY = dpToPx(16.5f);
        canvas.drawBitmap(frameRepeat, 0, offsetY, paint);

        int imgOffsetX = centerX - imgSize / 2;
        drawBadge(canvas, badge0, imgOffsetX - imgSize - margin, offsetY + imgOffsetY, imgSize, paint, numberPaint);
        drawBadge(canvas, badge1, imgOffsetX, offsetY + imgOffsetY, imgSize, paint, numberPaint);
        drawBadge(canvas, badge2, imgOffsetX + imgSize + margin, offsetY + imgOffsetY, imgSize, paint, numberPaint);

        return frameRepeat.getHeight();
    }

    public final void drawBadge(Canvas canvas, BadgeV2 badge, int imgOffsetX, int imgOffsetY, int imgSize,
                           Paint paint, Paint numberPaint) {
        Bitmap badgeImg = loadBadgeBitmap(badge, imgSize);
        if (badgeImg == null) {
            return;
        }

        canvas.drawBitmap(badgeImg, imgOffsetX, imgOffsetY, paint);

        // Week number centered on the image at 45 dp (135 px) below 100, else 40 dp; a green
        // stroke pass then a white fill pass give an outlined number.
        if (badge.isWeekBadge()) {
            int week = badge.getNumber();
            String text = week + "";

            int centerImgX = imgOffsetX + imgSize / 2;
            int centerY = imgOffsetY + imgSize / 2;
            int textSize = dpToPx(week < 100 ? 45 : 40);
            numberPaint.setTextAlign(Paint.Align.CENTER);
            numberPaint.setTypeface(FontUtil.getTypeface("fonts/roboto_bold.ttf"));
            numberPaint.setTextSize(textSize);

            int baseline = baselineOffset(numberPaint, centerY);

            numberPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            numberPaint.setColor(Color.parseColor("#2c7608"));
            numberPaint.setStrokeWidth(dpToPx(4));
            canvas.drawText(text, centerImgX, baseline, numberPaint);
            numberPaint.setStyle(Paint.Style.FILL);
            numberPaint.setColor(Color.WHITE);
            canvas.drawText(text, centerImgX, baseline, numberPaint);
        }

        ImageUtilsV2.recycleBitmap(badgeImg);
    }

    /**
     * Adds half the height of the digit 0 to a center y, so digits drawn at the result sit
     * vertically centered; a 96 px digit around center 300 gets baseline 348. Depends on the
     * current text size, so it must be called after setTextSize.
     */
    public final int baselineOffset(Paint titlePaint, int baseline) {
        Rect rect = new Rect();
        titlePaint.getTextBounds("0", 0, 1, rect);
        return baseline + rect.height() / 2;
    }

    /**
     * Never downloads: uses a bundled icon, else a cached file for the thumbnail URL, then for
     * that URL with the width suffix. Returns null when none exists, and drawBadge then draws
     * nothing.
     */
    public Bitmap loadBadgeBitmap(BadgeV2 badge, int targetSize) {
        if (badge == null) {
            return null;
        }

        Bitmap badgeImg = null;
        // local badge
        if (BadgeUiHelper.hasBadgeIcon(badge.getBadgeId(), badge.getBadgeIdType())) {
            int resId = BadgeUiHelper.getBadgeIconRes(badge.getBadgeId(), true, badge.getBadgeIdType());
            badgeImg = ImageUtilsV2.loadBitmapResource(resId, targetSize, Bitmap.CompressFormat.PNG);
        } else {
            String url = BadgeUiHelper.getBadgeImageUrl(badge, true);
            url = ImageUrls.buildThumbUrl(url, "!/compress/true/rotate/auto/format/webp/quality/90");
            String bigUrl = url + "!/fw/350/compress/true/rotate/auto/format/webp/quality/90";
            File file = ImageLoader.getCacheFile(url);
            if (file != null && file.exists()) {
                badgeImg = ImageUtilsV2.loadBitmap(file, targetSize, Bitmap.CompressFormat.PNG);
            }

            if (badgeImg == null) {
                file = ImageLoader.getCacheFile(bigUrl);
                if (file != null && file.exists()) {
                    badgeImg = ImageUtilsV2.loadBitmap(file, targetSize, Bitmap.CompressFormat.PNG);
                }
            }
        }
        return badgeImg;
    }

    /**
     * Returns null when the icon URL has no cached file, so the header goes without an icon.
     */
    public Bitmap loadIconBitmap(BadgeSecondType type, int targetSize) {
        Bitmap bitmap = null;
        File file = ImageLoader.getCacheFile(type.getIconUrl());
        if (file != null && file.exists()) {
            bitmap = ImageUtilsV2.loadBitmap(file, targetSize, Bitmap.CompressFormat.PNG);
        }

        return bitmap;
    }

    /**
     * Keeps the input order and drops sections without any badge of that second type; duplicate
     * entries in secondTypes stay duplicated.
     */
    public List<BadgeSecondType> filterSecondTypes(List<BadgeSecondType> secondTypes, List<BadgeV2> badges) {
        Set<Integer> secondTypeSet = new HashSet<>();
        for (BadgeV2 badge : badges) {
            secondTypeSet.add(badge.getSecondType());
        }

        List<BadgeSecondType> resultList = new ArrayList<>();
        for (BadgeSecondType secondType : secondTypes) {
            if (secondTypeSet.contains(secondType.getSecondType())) {
                resultList.add(secondType);
            }
        }

        return resultList;
    }

    /**
     * Uses a fixed density of 3 rather than the device's and truncates fractions, so 32.5 dp gives
     * 97 px.
     */
    public int dpToPx(float dp) {
        float density = 3;
        return (int) (dp * density);
    }
}
