/*
 * Shows a drop-down list of photo albums below an anchor view, with an "all" row at the top and a
 * check mark on the chosen row. The constructor builds the PopupWindow around a RecyclerView
 * backed by GroupAdapter. updateData() fills groupNames and picGroups once, and the adapter reads
 * them on each bind, loading cover thumbnails through AlbumBitmapCacheHelper. Tapping a row stores
 * selectedIndex, redraws the list and reports the position to ItemSelectListener, while any
 * closing of the window reaches WindowDismisser.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.rong.imkit.plugin.image.AlbumBitmapCacheHelper;

import app.util.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:相册列表PopupWindow
 */
public class AlbumListPopupWindow {
    /**
     * Receives the adapter position of a tapped row; position 0 is the "all" row.
     */
    public interface ItemSelectListener{
        void onItemSelected(int position);
    }
    public interface WindowDismisser{
        void dismiss();
    }
    public PopupWindow popupWindow;
    public RecyclerView recyclerView;
    public View anchorView;
    public Context context;
    public ItemSelectListener itemSelectListener;
    public WindowDismisser dismissListener;
    public GroupAdapter adapter;
    /**
     * Row index drawn with the check mark; it starts on the "all" row and changes only when a row
     * is tapped while a listener is set.
     */
    public int selectedIndex = 0;
    public int itemWidth;
    /**
     * Pictures per album name; every listed group needs at least one item, since binding reads its
     * first uri as the cover.
     */
    public Map<String, List<PicItem>> picGroups = new HashMap<>();
    /**
     * Row labels in list order; index 0 holds the slot of the "all" row, so the adapter never
     * reads the name or group at index 0.
     */
    public List<String> groupNames = new ArrayList<>();
    /**
     * Set by the first non-empty updateData() call and never reset, which locks the data after
     * that.
     */
    public boolean loaded = false;

    /**
     * 相册列表数据数据类
     */
    public static class PicItem implements Serializable{
        public String uri;
        public boolean selected;
    }

    /**
     * 相册列表Viewholder
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.iv_check)
        public ImageView iv_check;
        @BindView(R.id.number)
        public TextView number;
        @BindView(R.id.image)
        public ImageView image;
        public View itemView;

        public ItemHolder(View view) {
            super(view);
            itemView = view;
            // Fills the @BindView fields through the generated
            // AlbumListPopupWindow$ItemHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

    public AlbumListPopupWindow(View anchor, Context context, @ColorRes int bgColor) {
        this.context = context;
        this.anchorView = anchor;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Thumbnail side is a third of the screen width after 4dp of spacing; a 1080px screen at
        // density 3 gives (1080 - 12) / 3 = 356.
        width = (width - ScreenUtils.dp2px(context, 4.0F)) / 3;
        itemWidth = width;
        // The field is still null during construction, so this block always runs.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.fragment_rlistview, null);
            // A colour id of 0 keeps the layout's own background.
            if (bgColor != 0){
                contentView.setBackgroundResource(bgColor);
            }
            LinearLayoutManager llm = new LinearLayoutManager(context);
            adapter = new GroupAdapter();
            recyclerView = contentView.findViewById(R.id.listView);
            recyclerView.setLayoutManager(llm);
            recyclerView.setAdapter(adapter);
            // Height is the screen height minus the top bar and, from API 19, minus the status bar
            // height.
            int height = wm.getDefaultDisplay().getHeight() - (int) context.getResources().getDimension(R.dimen.topbar_height);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                height -= ScreenUtils.getSystemStatusBarHeight();
            }
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height);
            int px = wm.getDefaultDisplay().getWidth()*2/10;
            int xoff = anchor.getWidth()/2;
            // Being focusable and outside-touchable with a background drawable lets the window
            // take the back key and close on a touch outside it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Forwards every dismissal, including those from hide() and outside touches,
                    // to the listener if one is set.
                    if (dismissListener != null) {
                        dismissListener.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 相册列表Adapter
     */
    public class GroupAdapter extends RecyclerView.Adapter<ItemHolder> {

        @Override
        public void onBindViewHolder(ItemHolder holder, final int position) {
            String aName;
            int picCount;
            // Row 0 is the "all" row: its cover is the first picture of the group named at index
            // 1, and its count is hidden.
            if (position == 0) {
                // With no data yet an empty-picture drawable is shown; once data is set,
                // groupNames must hold at least two names.
                if (groupNames.size() == 0){
                    holder.image.setImageResource(R.drawable.rc_picsel_empty_pic);
                } else {
                    String uri = picGroups.get(groupNames.get(1)).get(0).uri;
                    AlbumBitmapCacheHelper.getInstance().addPathToShowlist(uri);
                    // Tagging the view with its uri lets the async callback find it by path; if
                    // the row was rebound to another uri in the meantime, the lookup misses and
                    // the late bitmap is dropped.
                    holder.image.setTag(uri);
                    //选中一张图片用来显示预览
                    Bitmap bitmap = AlbumBitmapCacheHelper.getInstance().getBitmap(uri, itemWidth, itemWidth, new AlbumBitmapCacheHelper.ILoadImageCallback() {
                        @Override
                        public void onLoadImageCallBack(Bitmap bp, String path, Object... obj) {
                            if (bp == null) {
                                return;
                            }
                            BitmapDrawable bd = new BitmapDrawable(context.getResources(), bp);
                            View view = recyclerView.findViewWithTag(path);
                            if (view != null) {
                                view.setBackgroundDrawable(bd);
                            }
                        }
                    }, position);
                    // When getBitmap returns null, the default drawable shows until the callback
                    // sets the decoded one.
                    if (bitmap != null) {
                        BitmapDrawable bd = new BitmapDrawable(context.getResources(), bitmap);
                        holder.image.setBackgroundDrawable(bd);
                    } else {
                        holder.image.setBackgroundResource(R.drawable.rc_grid_image_default);
                    }
                }
                holder.number.setVisibility(View.INVISIBLE);
                aName = "全部";
                picCount = 0;
            } else {
                // Other rows show their own group's first picture and the group size as the count,
                // so every listed group must be non-empty.
                String uri = picGroups.get(groupNames.get(position)).get(0).uri;
                aName = groupNames.get(position);
                picCount = picGroups.get(groupNames.get(position)).size();
                holder.number.setVisibility(View.VISIBLE);
                AlbumBitmapCacheHelper.getInstance().addPathToShowlist(uri);
                holder.image.setTag(uri);
                //选中一张图片用来显示预览
                Bitmap bitmap = AlbumBitmapCacheHelper.getInstance().getBitmap(uri, itemWidth, itemWidth, new AlbumBitmapCacheHelper.ILoadImageCallback() {
                    @Override
                    public void onLoadImageCallBack(Bitmap bp, String path, Object... obj) {
                        if (bp == null) {
                            return;
                        }
                        BitmapDrawable bd = new BitmapDrawable(context.getResources(), bp);
                        View view = recyclerView.findViewWithTag(path);
                        if (view != null) {
                            view.setBackgroundDrawable(bd);
                        }
                    }
                }, position);
                if (bitmap != null) {
                    BitmapDrawable bd = new BitmapDrawable(context.getResources(), bitmap);
                    holder.image.setBackgroundDrawable(bd);
                } else {
                    holder.image.setBackgroundResource(R.drawable.rc_grid_image_default);
                }
            }
            holder.number.setText(String.valueOf(picCount));
            holder.name.setText(aName);
            // Only the row at selectedIndex shows the check; INVISIBLE keeps the layout space for
            // the others.
            holder.iv_check.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Without a listener the tap changes nothing. With one, the selection moves
                    // and notifyDataSetChanged rebinds every row, so the old check mark is cleared
                    // before the listener runs.
                    if (itemSelectListener != null) {
                        selectedIndex = position;
                        notifyDataSetChanged();
                        itemSelectListener.onItemSelected(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count equals groupNames.size(), with the "all" row taking the slot of index 0.
            return groupNames.size();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_text, null);
            return new ItemHolder(view);
        }
    }

    /**
     * 显示PopupWindown
     */
    public void show() {
        if (popupWindow != null) {
            // Drops below the anchor, shifted down by a sixth of its height; a 48px anchor gives
            // an 8px gap.
            popupWindow.showAsDropDown(anchorView, 0, anchorView.getHeight()/6);
        }
    }

    /**
     * 隐藏PopupWindow
     */
    public void hide(){
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 条目选中监听
     * @param listener
     */
    public void setItemSelectListener(ItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    /**
     * 弹窗消失监听
     * @param listener
     */
    public void setDismissListener(WindowDismisser listener) {
        this.dismissListener = listener;
    }

    /**
     * 更新数据
     * @param keySets
     * @param group
     */
    public void updateData(List<String> keySets, Map<String, List<PicItem>> group) {
        // Only the first call with a non-null, non-empty map is applied and later calls are
        // ignored. A null or empty map leaves loaded false, so a later call can still load.
        if (!loaded && group != null && group.size() > 0) {
            loaded = true;
            // groupNames takes the caller's list itself while picGroups copies the entries, so
            // later changes to keySets show on the next rebind.
            groupNames = keySets;
            picGroups.putAll(group);
            adapter.notifyDataSetChanged();
        }
    }
}
