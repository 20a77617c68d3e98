/*
 * Shows a JSON list of image paths full screen, opening on the given current path and showing a
 * page indicator. The watermark type and uid are passed to the adapter, and tapping an image
 * closes the screen through onBackPressed with a fast fade transition. Swipe-back is turned off
 * for this screen.
 */
package co.evterix.app.activity.tools.media;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.activity.tools.media.adapter.ImagesAdapterV2;
import co.evterix.app.base.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.util.ActivityUtils;
import app.util.ScreenUtils;

import java.util.List;

@RouterActivity("images_v2")
public class ImagesActivityV2 extends AppCompactBaseActivity implements ImagesAdapterV2.OnImageClickListener {

    @RouterField("current_path")
    public String currentPath;
    @RouterField("image_paths")
    public String imagePathsJson;

    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.vp_images)
    public ViewPager vp_images;

    /**
     * Zero when the route omits it; onCreate changes it to 2 when a uid is present.
     */
    @RouterField("watermark_type")
    public int watermarkType;

    @RouterField("uid")
    public int uid;

    public List<String> imagePaths;
    public ImagesAdapterV2 adapter;

    public PageIndicatorListener pageListener;

    @Override
    public void onImageClick(String imagePath) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The transition is applied right after finish so the fast fade replaces the default exit.
        finish();
        ActivityUtils.fastFadeInTransition(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_v2);
        setToolbarColorRes(R.color.black_bg);
        ButterKnife.bind(this);
        TorvaDor.inject(this);

        getSwipeBackLayout().setEnableGesture(false);

        // For example, uid 1001 with no type gives type 2, while uid 0 leaves the type at 0.
        if (uid > 0 && watermarkType == 0) {
            // 兼容其它调用没有设置 watermark_type 的情况
            watermarkType = 2;
        }

        // 设置预览图片顺序
        imagePaths = new Gson().fromJson(imagePathsJson, new TypeToken<List<String>>() {
        }.getType());
        int position = 0;
        // An empty current path keeps position 0; otherwise it is the path's index in the list.
        if (!TextUtils.isEmpty(currentPath)) {
            position = imagePaths.indexOf(currentPath);
        }

        // 初始化预览图片
        int imageHeight = ScreenUtils.getScreenHeight(this) - getStatusBarHeight()
                - dpToPx(50);
        adapter = new ImagesAdapterV2(this, getScreenWidth(), imageHeight,
                watermarkType, uid);
        adapter.setItems(imagePaths);
        adapter.setListener(this);
        vp_images.setAdapter(adapter);
        vp_images.setCurrentItem(position);

        // 初始化页面选择监听器
        pageListener = new PageIndicatorListener();
        // Called directly because the listener is added after the starting page is set.
        pageListener.onPageSelected(position);
        vp_images.addOnPageChangeListener(pageListener);
    }

    /**
     * 显示当前页码
     */
    public class PageIndicatorListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // A single image shows no indicator; for example, page index 2 of 5 shows "3/5".
            if (imagePaths.size() > 1) {
                String indicator = (position + 1) + "/" + imagePaths.size();
                textView.setText(indicator);
            }
        }
    }
}
