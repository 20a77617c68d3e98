/*
 * Runs a photo editing screen. The image at the routed path is decoded, made square at screen
 * width and drawn by a GL renderer, with cover views masking the part of the square the image does
 * not fill. Filter rows change the renderer's shader. The crop, flip and rotate controls change
 * the shown image, and a finished crop replaces the rendered bitmap. Saving either captures the
 * rendered filter output, copies the cropped file, or reapplies flip and rotation to a decoded
 * bitmap. When a new file results, the picker gets its path and an event pairs the old and new
 * paths.
 */
package co.evterix.feed.activity.media;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.eventbus.media.PhotoEditEvent;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.utils.media.FilterHelper;
import co.evterix.app.utils.media.MediaHelper;
import co.evterix.app.widget.TopBar;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.bean.FilterBean;
import co.evterix.feed.ui.vh.PhotoEditFilterVH;

import app.media.picker.MediaPicker;
import app.util.FileUtils;
import app.util.ScreenUtils;
import app.util.image.ImageDecoder;
import app.util.reflect.ReflectUtils;
import app.feed.filter.FilterList;
import app.feed.text.GLLayerAnimator;

import com.example.filterlibrary.GLLayer;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.soundcloud.android.crop.Crop;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

@RouterActivity("photo_edit")
public class PhotoEditActivity extends AppCompactBaseActivity implements PhotoEditFilterVH.OnFilterClickListener {

    /**
     * Injected by the router in onCreate. It is the decoded source, the entry swapped out of the
     * picker's selection, and the old path in the edit event.
     */
    @RouterField("image_path")
    public String imagePath;

    @BindView(R2.id.gl_surface_view)
    public GLSurfaceView mGLSurfaceView;
    @BindView(R2.id.ll_filters)
    public LinearLayout ll_filters;
    @BindView(R2.id.layout_more_edit)
    public ViewGroup layout_more_edit;
    @BindView(R2.id.hsv_filters)
    public ViewGroup hsv_filters;       // 选择的特效

    @BindView(R2.id.layout_select_filter)
    public ViewGroup layout_select_filter;
    @BindView(R2.id.layout_select_more)
    public ViewGroup layout_select_more;

    @BindView(R2.id.layout_surface_view)
    public ViewGroup layout_surface_view;
    @BindView(R2.id.layout_surface_cover)
    public ViewGroup layout_surface_cover;  // 图片遮罩层

    /**
     * Renderer holding the drawn bitmap and the current shader id; its bitmap is read both
     * directly and through reflection.
     */
    public GLLayer glLayer;
    public FilterList filterList;
    /**
     * Image bounds inside the square surface; used to size the cover bars and to cut the saved
     * capture.
     */
    public RectF imageRect;
    /**
     * Drives flip and rotate animations on glLayer and reports at save time whether a shader, flip
     * or rotation is in effect.
     */
    public GLLayerAnimator transformHelper;

    /**
     * Sampled decode of the latest source (original or crop), before squaring; the no-shader save
     * path starts from it.
     */
    public Bitmap originalBitmap;
    /**
     * Path of the last completed crop; it stays empty until a crop succeeds, and the save branch
     * depends on it.
     */
    public String editedPath;
    /**
     * Pending crop output, promoted to editedPath only when the crop returns RESULT_OK.
     */
    private String cropPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_photo_edit);
        ButterKnife.bind(this);
        // Injection must run before initGlSurface reads imagePath.
        TorvaDor.inject(this);

        TopBar topBar = new TopBar(findViewById(R.id.top_bar));
        topBar.setTitle("编辑图片");
        topBar.setRightText(R.string.save);
        topBar.setLeftText(R.string.cancel);
        topBar.setBackgroundColor2(Color.parseColor("#141414"));
        // The activity receives the bar's left (cancel) and right (save) clicks.
        topBar.setListener(this);

        // The top bar's margin grows by the status bar height so the bar starts below the status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            //设置状态栏的高度
            int statusBarHeight = ScreenUtils.getSystemStatusBarHeight();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) topBar.getRootView().getLayoutParams();
            marginLayoutParams.topMargin += statusBarHeight;
        }
        // Opens on the filter tab; initFilters marks that tab selected.
        layout_more_edit.setVisibility(View.GONE);

        initGlSurface(getScreenWidth(), imagePath);
        initFilters();
    }

    /**
     * Adds one row per FilterList entry in order and binds each with its index, so a row's
     * position equals its child index in ll_filters.
     */
    public final void initFilters() {
        filterList = new FilterList();
        int count = filterList.getCount();
        for(int i = 0;i<count;i++){
            PhotoEditFilterVH vh = new PhotoEditFilterVH(getLayoutInflater(),ll_filters);
            vh.bindFilter(filterList.getFilter(i),i);
            ll_filters.addView(vh.itemView);
            vh.setListener(this);
        }
        layout_select_filter.setSelected(true);
    }

    /**
     * Decodes twice: bounds only, then with a sample size chosen from the longer side against
     * size. As a side effect it sets originalBitmap and imageRect and returns the squared bitmap.
     */
    public final Bitmap decodeScaledBitmap(int size, String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = ImageUtilsV2.calculateSampleSize(Math.max(options.outWidth, options.outHeight), size);
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(imagePath, options);

        // The renderer gets the squared copy; the raw sampled decode is kept for saving without a
        // shader.
        Bitmap sbm = FilterHelper.createBlackBorderBitmap(bm, size);
        originalBitmap = bm;
        imageRect = FilterHelper.getImageRectF(size, bm);
        return sbm;
    }


    /**
     * The surface is made a size-by-size square before the image is decoded into it.
     */
    public final void initGlSurface(int size, String imagePath) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGLSurfaceView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        mGLSurfaceView.setLayoutParams(layoutParams);

        // GLSurfaceView needs the GLES version set before setRenderer.
        mGLSurfaceView.setEGLContextClientVersion(2);
        Bitmap sbm = decodeScaledBitmap(size, imagePath);
        glLayer = new GLLayer(this);
        glLayer.setBitmap(sbm);
        transformHelper = new GLLayerAnimator(glLayer);

        mGLSurfaceView.setRenderer(glLayer);
        // imageRect was just set by decodeScaledBitmap.
        updateCover(size,imageRect);
    }

    /**
     * Masks the square outside the image with two bars. Views are cleared first so a later call
     * after a crop does not stack bars.
     */
    public final void updateCover(int size, RectF imgRectF) {
        layout_surface_cover.removeAllViews();
        View v1 = new View(this);
        v1.setBackgroundColor(Color.parseColor("#141414"));
        View v2 = new View(this);
        v2.setBackgroundColor(Color.parseColor("#141414"));
        // Example: size 1080, image width 810, so each bar is 135 wide and full height, and the
        // second sits at x = 945. When the width equals size, no bars are added.
        if (imgRectF.width() < size) {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int) ((size - imgRectF.width()) / 2), size);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(lp1.width, lp1.height);
            layout_surface_cover.addView(v1, lp1);

            layout_surface_cover.addView(v2, lp2);
            v2.setX(size - lp1.width);
        } else if (imgRectF.width() > size) {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(size, (int) ((size - imgRectF.height()) / 2));
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(lp1.width, lp1.height);
            layout_surface_cover.addView(v1, lp1);

            layout_surface_cover.addView(v2, lp2);
            v2.setY(size - lp1.height);
        }
    }

    @OnClick(R2.id.iv_crop)
    public void onCrop() {
        // Timestamped file in the cache subfolder; onActivityResult reads the result through
        // cropPath.
        cropPath = FileUtils.getCacheSubPath("edit_tmp") + System.currentTimeMillis() + ".jpg";
        final Uri source = Uri.parse("file://" + imagePath);
        final Uri destination = Uri.parse("file://" + cropPath);
        new Crop(source).output(destination).asSquare().start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                editedPath = cropPath;
                int screenWidth = getScreenWidth();
                // Also resets originalBitmap to the cropped decode.
                Bitmap sbm = decodeScaledBitmap(screenWidth, editedPath);

                // The old bitmap is fetched before replacement and recycled only after the
                // renderer has the new one and the surface was cycled.
                Bitmap bitmap = (Bitmap) ReflectUtils.getFieldValue(glLayer, "bitmap");
                glLayer.setBitmap(sbm);
                mGLSurfaceView.onPause();
                mGLSurfaceView.onResume();
                bitmap.recycle();

                // Recomputed from the squared bitmap, overriding the value decodeScaledBitmap just
                // set.
                imageRect = FilterHelper.getImageRectF(screenWidth, sbm);
                updateCover(screenWidth, imageRect);
            } else {
                // A cancelled crop drops its pending path, so saving keeps the last completed crop.
                cropPath = null;
            }
        }
    }

    @OnClick(R2.id.iv_reverse)
    public void onReverse() {
        transformHelper.animateReverse();
    }

    @OnClick(R2.id.iv_rotate)
    public void onRotate() {
        // Taps during an animation are ignored so the GL rotation and the cover rotation stay in
        // step.
        if (!transformHelper.isAnimating()) {
            transformHelper.animateRotate();

            float currentRotation = layout_surface_cover.getRotation();
            // View rotation is clockwise in degrees, so each tap turns the cover a quarter
            // counter-clockwise: 0, -90, -180 and so on.
            float newRotation = currentRotation - 90;

            ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(layout_surface_cover,"rotation",currentRotation,newRotation);
            valueAnimator.setDuration(400);
            valueAnimator.start();
        }
    }
    @OnClick(R2.id.layout_select_filter)
    public void onSelectFilter(){
        // The two tabs are exclusive: one shows the filter strip, the other the more-edit panel.
        layout_select_filter.setSelected(true);
        layout_select_more.setSelected(false);
        hsv_filters.setVisibility(View.VISIBLE);
        layout_more_edit.setVisibility(View.GONE);
    }
    @OnClick(R2.id.layout_select_more)
    public void onSelectMore(){
        layout_select_filter.setSelected(false);
        layout_select_more.setSelected(true);
        hsv_filters.setVisibility(View.GONE);
        layout_more_edit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the renderer, then recycles the sampled decode and the bitmap it was drawing.
        glLayer.requestDel();
        glLayer.onDestroy();
        mGLSurfaceView.destroyDrawingCache();
        ImageUtilsV2.recycleBitmap(originalBitmap);
        ImageUtilsV2.recycleBitmap(glLayer.bitmap);
    }

    @Override
    public void onResume() {
        // GLSurfaceView needs the activity's resume and pause forwarded to start and stop its
        // render thread.
        mGLSurfaceView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mGLSurfaceView.onPause();
        super.onPause();
    }

    @Override
    public void onTopBarLeftClick() {
        finish();
    }

    @Override
    public void onTopBarRightClick() {
        // With a shader, the rendered frame is captured asynchronously and every later step,
        // including finish, runs in the callback.
        if (transformHelper.hasShaderSelected()) {
            glLayer.savePic(new GLLayer.ScreenShotListener() {
                @Override
                public void finish(Bitmap bitmap) {
                    // Cuts the image area inset by one pixel. Example: imageRect (135, 0, 945,
                    // 1080) gives x 136, y 1, width 809, height 1079.
                    Bitmap cropBitmap = Bitmap.createBitmap(bitmap,
                            (int) imageRect.left + 1, (int) imageRect.top + 1, (int) imageRect.width() - 1, (int) imageRect.height() - 1);
                    System.out.println("result imgRectF = " + imageRect);

                    String resultPath = ImageUtilsV2.saveBitmapToCache(cropBitmap);
                    ImageUtilsV2.recycleBitmap(cropBitmap);

                    // Recycling is wrapped so a failure there still reports the path and closes
                    // the screen.
                    try {
                        Bitmap bitmap2 = (Bitmap) ReflectUtils.getFieldValue(glLayer, "bitmap");
                        bitmap2.recycle();
                        bitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    finishWithPath(PhotoEditActivity.this, resultPath);
                    glLayer.requestDel();
                    PhotoEditActivity.this.finish();
                }
            });
        } else {
            Bitmap bitmap = originalBitmap;
            try {
                // After a crop with no flip or rotation, the cropped file is copied as is;
                // otherwise the crop is re-decoded at most 1080 on a side.
                if (!TextUtils.isEmpty(editedPath)) {
                    if (!transformHelper.hasReverseRange() && !transformHelper.hasRotateRange()) {
                        String resultPath = ImageUtilsV2.copyFileToPictures(editedPath);
                        saveResult(resultPath);
                        glLayer.requestDel();
                        finish();
                        return;
                    } else {
                        ImageDecoder.Builder2 builder2 = new ImageDecoder.Builder2();
                        builder2.setMaxSize(1080);
                        bitmap = builder2.build().decodeFile(new File(editedPath));
                    }
                }

                if (transformHelper.hasReverseRange()) {
                    bitmap = ImageUtilsV2.flipHorizontal(originalBitmap);
                }
                // Rotation uses the renderer's accumulated angle.
                if (transformHelper.hasRotateRange()) {
                    bitmap = ImageUtilsV2.rotateBitmap(bitmap, (int) glLayer.getRotateRangle());
                }

                // If no transform produced a new bitmap, nothing is saved or reported and the
                // screen just closes.
                if (bitmap != originalBitmap) {
                    String resultPath = ImageUtilsV2.saveBitmapToCache(bitmap);
                    ImageUtilsV2.recycleBitmap(bitmap);
                    saveResult(resultPath);
                }

                glLayer.requestDel();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "抱歉，程序异常，请换一张图片。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFilterSelected(FilterBean filterBean, int position) {
        int fid = filterBean.getFilter();
        // The shader changes only when a different filter is tapped; the loop then leaves only the
        // tapped row selected.
        if(glLayer.shader_selection != fid){
            glLayer.changeFilter(fid);
        }
        for(int i = 0 ;i<ll_filters.getChildCount();i++){
            ll_filters.getChildAt(i).setSelected(i == position);
        }
    }



    /**
     * Static entry used by the capture callback to report its result.
     */
    public static void finishWithPath(final PhotoEditActivity instance, final String resultPath) {
        instance.saveResult(resultPath);
    }

    public final void saveResult(final String resultPath) {
        MediaPicker guideManager = MediaPicker.getInstance();
        MediaHelper mediaHelper = guideManager.getMediaHelper();
        // The photo is added only when a MediaHelper exists; if the picker had the source path
        // selected, the result takes its place.
        if (mediaHelper != null) {
            mediaHelper.addPhoto(resultPath);
            if (guideManager.containsPath(imagePath)) {
                guideManager.removePath(imagePath);
                guideManager.addPath(resultPath);
            }
        }

        // The event is posted even when no MediaHelper is present.
        EventBus.getDefault().post(new PhotoEditEvent(imagePath, resultPath));
    }

}
