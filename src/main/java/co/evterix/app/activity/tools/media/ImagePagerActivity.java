/*
 * Pages through images so the user can toggle the current one in or out of a shared selection,
 * edit it, or confirm. onCreate picks the source: a JSON path list (a preview that hides the
 * selection controls), the current selection when no catalog is given, or every photo in a
 * catalog. The MediaPicker instance holds the selection, and PageSelectListener redraws the order
 * badge, next button and title from it after each page change and toggle. The screen registers on
 * EventBus in onCreate and unregisters in onDestroy, so edited photos arrive in between and are
 * put first in the pager.
 */
package co.evterix.app.activity.tools.media;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.activity.tools.media.adapter.ImagePagerAdapter;
import co.evterix.app.base.R;
import co.evterix.app.eventbus.media.PhotoEditEvent;
import co.evterix.app.utils.media.MediaHelper;
import co.evterix.app.utils.media.MediaItem;
import co.evterix.app.utils.media.PicItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.media.picker.MediaPicker;
import app.util.QueryParams;
import app.util.ListUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouterActivity("image_pager")
public class ImagePagerActivity extends AppCompactBaseActivity {

    /**
     * 图片文件夹
     */
    @RouterField("catalog")
    public String mCatalog = "";
    /**
     * 当前选中的路径。
     */
    @RouterField("current_path")
    public String mCurrentPath;

    /**
     * Selection cap checked in onSelected; 9 unless the route supplies another value.
     */
    @RouterField("max_count")
    public int maxCount = 9;

    /**
     * 图片路径JSON数组
     */
    @RouterField("image_paths")
    public String mImagePathsJson;

    @RouterField("is_preview")
    public boolean isPreview;

    @BindView(R.id.btn_next)
    public Button btn_next;
    @BindView(R.id.tv_edt)
    public View tv_edt;

    @BindView(R.id.vp_images)
    public ViewPager vp_images;

    @BindView(R.id.tv_select_order)
    public TextView tv_select_order;

    @BindView(R.id.ll_select_order)
    public View ll_select_order;

    @BindView(R.id.layout_bottom)
    public View layout_bottom;


    /**
     * Holds the pages; onEdit, onSelected and the listener look up the current item by pager
     * position.
     */
    public ImagePagerAdapter adapter;
    public PageSelectListener pageListener;
    /**
     * Shared picker instance whose selected paths this screen reads and changes.
     */
    public MediaPicker selector;
    public MediaHelper mediaHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_select_preview);
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        // Registered before any edit can start, and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        selector = MediaPicker.getInstance();
        mediaHelper = selector.getMediaHelper();
        int currentPos = 0;

        List<MediaItem> mediaItems = null;
        if (!TextUtils.isEmpty(mImagePathsJson)) {
            // 设置预览图片
            List<String> paths = new Gson().fromJson(mImagePathsJson, new TypeToken<List<String>>() {
            }.getType());
            mediaItems = new ArrayList<>();
            for (String path : paths) {
                // PicItem.valueOf turns each path string into a MediaItem for the adapter.
                mediaItems.add(PicItem.valueOf(path));
            }
            // Gives -1 when the current path is absent or null; this is clamped below.
            currentPos = paths.indexOf(mCurrentPath);
            // In preview mode the bottom bar and selection toggle are hidden.
            layout_bottom.setVisibility(View.GONE);
            ll_select_order.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(mCatalog)) {
            // 如果为空，请直接使用已选择的列表
            mediaItems = selector.getItems();
            currentPos = 0;
        } else {
            // 使用文件夹下所有的图片
            List<MediaItem> list = mediaHelper.getPhotoByCatalog(mCatalog);
            // Copies the catalog's photos into a new list before it is handed to the adapter.
            mediaItems = new ArrayList<>(list);

            // Pulls each item's path field so the current path's index can be found.
            List<String> paths = ListUtils.pluckFieldValuesAs(mediaItems, "path", String.class);
            currentPos = paths.indexOf(mCurrentPath);
        }

        // For example, -1 becomes 0, so the pager opens on the first page.
        currentPos = Math.max(currentPos, 0);

        // 初始化预览图片
        int imageHeight = ScreenUtils.getScreenHeight(this) - getStatusBarHeight()
                - ResourceUtils.getDimen(R.dimen.topbar_height) - dpToPx(50);
        adapter = new ImagePagerAdapter(getScreenWidth(), imageHeight);
        adapter.setItems(mediaItems);
        vp_images.setAdapter(adapter);
        vp_images.setCurrentItem(currentPos);

        // 初始化页面选择监听器
        pageListener = new PageSelectListener();
        // Called directly because the listener is added after setCurrentItem and would miss the
        // starting page.
        pageListener.onPageSelected(currentPos);
        vp_images.addOnPageChangeListener(pageListener);
    }

    /**
     * 编辑照片
     */
    @OnClick(R.id.tv_edt)
    public void onEdit() {
        // The current page's path is passed as the image_path query parameter to the photo edit
        // route.
        MediaItem item = adapter.getItem(vp_images.getCurrentItem());
        QueryParams params = new QueryParams();
        params.put("image_path", item.getPath());
        TorvaDor.getInstance().startActivity(this, "priradex://photo_edit?" + params.toQueryString());
    }

    /**
     * 下一步
     */
    @OnClick(R.id.btn_next)
    public void onNext() {
        // Only signals success; the chosen paths remain in the shared selector.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEditEvent(PhotoEditEvent event) {
        // Puts the edited photo first and jumps to it; main-thread delivery is needed because
        // views change.
        adapter.prependItem(event.getEditPhotoItem());
        vp_images.setCurrentItem(0);
    }

    /**
     * 选择或取消选择当前图片。
     */
    @OnClick(R.id.ll_select_order)
    public void onSelected() {
        String path = adapter.getItem(vp_images.getCurrentItem()).getPath();
        // 已选择的图片，点击之后就取消已选择
        if (selector.containsPath(path)) {
            selector.removePath(path);
        } else if (selector.getPaths().size() < maxCount) { // 如果没选中，并且没超出选中范围
            selector.addPath(path);
        } else {
            Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
        }

        // Redraws the badge, button and title for the same page after the toggle.
        pageListener.onPageSelected(vp_images.getCurrentItem());
    }

    /**
     * 更新下一步按钮和当前图片的已选状态
     */
    public class PageSelectListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // 显示当前图片选中状态
            String path = adapter.getItem(position).getPath();
            // The badge shows the 1-based order in the selection; for example, with [a, b, c]
            // selected, viewing b shows "2".
            if (selector.containsPath(path)) {
                tv_select_order.setSelected(true);
                tv_select_order.setText(String.valueOf(indexOfSelected(path) + 1));
            } else {
                tv_select_order.setSelected(false);
                tv_select_order.setText("");
            }

            // 设置按钮是否可点击
            List<MediaItem> list = selector.getItems();
            // Next is enabled only when something is selected, and its label gets the count, such
            // as "(3)".
            boolean hasSelect = list.size() > 0;
            btn_next.setEnabled(hasSelect);
            btn_next.setText(getString(R.string.base_next_step) + (hasSelect ? "(" + list.size() + ")" : ""));

            List<String> mediaPaths = selector.getPaths();
            if (selector.containsPath(path)) {
                // The title gives the image's place among the selected ones, such as "2/3", and is
                // blank for unselected images.
                setTitle((mediaPaths.indexOf(path) + 1) + "/" + mediaPaths.size());
            } else {
                setTitle("");
            }
        }
    }

    /**
     * Returns -1 for unselected paths; the badge adds 1 only after containsPath has confirmed the
     * selection.
     */
    public final int indexOfSelected(String path) {
        // 使用选中列表的下标
        return selector.getPaths().indexOf(path);
    }
}
