/*
 * Shows pictures and videos in a grid for picking. Selection lives in a shared MediaPicker as a
 * list of paths, and taps are reported to a SelectionListener. setItems copies the list and
 * highlights the first picture. Each bind loads a thumbnail, then shows a duration label for
 * videos or an order badge for pictures, and decides whether a mask covers the cell. That decision
 * depends on the selection count, maxSelectCount, videoSelectable and mediaType. Every selection
 * change or highlight move redraws the whole grid with notifyDataSetChanged, because badges and
 * masks on other cells depend on the shared state.
 */
package co.evterix.app.activity.tools.media.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import co.evterix.app.base.R;
import co.evterix.app.base.R2;
import co.evterix.app.utils.media.MediaHelper;
import co.evterix.app.utils.media.MediaItem;
import co.evterix.app.utils.media.PicItem;
import co.evterix.app.utils.media.VideoItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.media.picker.MediaPicker;
import app.feed.filter.VideoSettingHandler;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.VH> {
    /**
     * setItems replaces this with a copy, while addItem inserts into it in place.
     */
    private List<MediaItem> items = new ArrayList<>();
    private MediaPicker selection;
    /**
     * Index of the cell drawn with view_selected; setItems, onSelect (on add) and picture taps in
     * onClick move it.
     */
    private int selectedPosition;
    private SelectionListener listener;
    /**
     * 0 means no restriction and 1 means pictures only, in which case unselected video cells are
     * masked.
     */
    private int mediaType;
    private int maxSelectCount;
    /**
     * When false, every unselected video cell is masked regardless of mediaType.
     */
    private boolean videoSelectable;

    public MediaGridAdapter(MediaPicker selection, int maxSelectCount) {
        this.selection = selection;
        this.maxSelectCount = maxSelectCount;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * mediaType
     * 0 不限
     * 1 只图片
     */
    public int getMediaType() {
        return mediaType;
    }

    /**
     * Returns null only when the list is empty; otherwise position must be in range or get throws
     * IndexOutOfBoundsException.
     */
    public MediaItem getItem(int position) {
        if (items == null || items.size() == 0) return null;
        return items.get(position);
    }

    /**
     * Only the first selected path is checked: if it is an image, mediaType becomes 1; if it is
     * not, mediaType keeps its old value; with nothing selected it resets to 0.
     */
    public void updateMediaType() {
        List<String> selectItems = selection.getPaths();
        if(selectItems.size() >0){
            String path = selectItems.get(0);
            if (MediaHelper.isImage(path)) {
                mediaType = 1;
            }
        }else{
            mediaType = 0;
        }
    }

    @Override
    @NonNull
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindItem(getItem(position), mediaType,position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_cover)
        public ImageView iv_cover;
        @BindView(R2.id.tv_select_order)
        public TextView tv_select_order;
        @BindView(R2.id.ll_select_order)
        public View ll_select_order;
        @BindView(R2.id.tv_time)
        public TextView tv_time;
        @BindView(R2.id.view_time_mask)
        public View view_time_mask;
        @BindView(R2.id.view_mask)
        public View view_mask;
        @BindView(R2.id.view_selected)
        public View view_selected;
        private MediaItem item;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        public VH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_base_media_select_grid, parent, false));
            ButterKnife.bind(this, itemView);
            // Cover side scales the screen width by 92/375, e.g. 1080 px gives 1080/375*92 =
            // 264.96, truncated to 264; the cell adds 1 dp on each side.
            float itemWidth = ScreenUtils.getScreenWidth(inflater.getContext());
            int coverSize = (int) (itemWidth / 375 * 92);
            int itemSize = ScreenUtils.dp2px(1.0F) * 2 + coverSize;
            iv_cover.getLayoutParams().width = coverSize;
            iv_cover.getLayoutParams().height = coverSize;
            itemView.getLayoutParams().width = itemSize;
            itemView.getLayoutParams().height = itemSize;
            // Keeps the mask consuming taps, which reach onMaskClick.
            view_mask.setClickable(true);
        }

        public void bindItem(MediaItem item,int mediaType,int position) {
            this.item = item;
            String path = item.getPath();
            // Pictures go through ImageLoader, and videos show the frame Glide extracts at
            // 1,000,000 microseconds, i.e. one second in.
            if (item instanceof PicItem) {
                ImageLoader.displayCenterCropped(path, iv_cover);
            } else if (item instanceof VideoItem) {
                VideoItem videoItem = (VideoItem) item;
                Glide.with(iv_cover).load(new File(videoItem.getPath()))
                        .apply(new RequestOptions().centerCrop()).frame(1000000).into(iv_cover);
            }


            if (this.item instanceof VideoItem) {
                VideoItem videoItem = (VideoItem) this.item;
                long time = videoItem.getDuration();
                String formatTime;
                // Minutes and seconds are remainders after whole hours and minutes, e.g. 3,725,000
                // ms gives 1 h, 2 min, 5 s, shown as "01:02:05", while 65,000 ms has no hour and
                // shows "01:05".
                long hour = TimeUnit.MILLISECONDS.toHours(time);
                long min = TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(hour);
                long sec =
                     TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time));

                if (hour == 0) {
                    formatTime = String.format("%02d:%02d", min, sec);
                } else {
                    formatTime = String.format("%02d:%02d:%02d", hour, min, sec);
                }
                // Videos show the duration instead of the order badge, since onSelect never adds
                // them to the selection.
                ll_select_order.setVisibility(View.GONE);
                view_time_mask.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(formatTime);
            } else {
                ll_select_order.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.GONE);
                view_time_mask.setVisibility(View.GONE);
            }
            if (position == selectedPosition) {
                view_selected.setVisibility(View.VISIBLE);
            } else {
                view_selected.setVisibility(View.GONE);
            }

            // Passes the adapter's mediaType through so masking reflects the current selection.
            updateSelectState(item,mediaType);

        }

        /**
         * Toggles a picture's path in the shared selection; video taps only warn if the file is
         * gone and then return.
         */
        @OnClick({R2.id.ll_select_order, R2.id.tv_select_order})
        public void onSelect(View v) {
            String path = item.getPath();
            if (item instanceof VideoItem) {
                if (!new File(path).exists()) {
                    Toast.makeText(v.getContext(), "视频被删除", Toast.LENGTH_SHORT).show();
                }
                // 视频不加入选择列表
                return;
            }
            List<String> selectItems = selection.getPaths();
            boolean selectedState = false;
            if (selectItems.contains(path)) {
                selection.removePath(path);
            } else {
                selectedState = true;
                // A missing file only shows a toast; the path is still added below if there is
                // room.
                if (!new File(path).exists()) {
                    Toast.makeText(v.getContext(), "图片被删除", Toast.LENGTH_SHORT).show();
                }
                // At the limit, returns before the listener call and redraw, so nothing visible
                // changes.
                if (selectItems.size() < maxSelectCount) {
                    selection.addPath(path);
                } else {
                    return;
                }
            }
            if (selectItems.size() == 0) {
                mediaType = 0;
            } else {
                if (item instanceof PicItem) {
                    mediaType = 1;
                }
            }
            // Reports true for an add and false for a removal, with the cell's current adapter
            // position.
            if (listener != null) {
                listener.onItemSelectChanged(getAdapterPosition(), selectedState);
            }
            // Only adding moves the highlight; removing leaves it where it was.
            if (selectedState) {
                selectedPosition = getAdapterPosition();
            }

            // A full refresh is needed because removing one path renumbers the order badges of
            // later selections and can lift masks on other cells.
            notifyDataSetChanged();
        }


        /**
         * Picture taps move the highlight and open a preview, but only when a listener is set.
         * Video taps must pass a duration check before onItemClick is called.
         */
        @OnClick({R2.id.iv_cover, R2.id.itemView})
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (item instanceof PicItem) {
                if (listener != null) {
                    selectedPosition = getAdapterPosition();
                    listener.onPicPreview(getAdapterPosition());
                    notifyDataSetChanged();
                }
            } else if (listener != null) {
                // Any item that is not a PicItem is treated as a VideoItem here.
                VideoItem videoItem = (VideoItem) item;
                long time = videoItem.getDuration();
                // Conversion truncates to whole seconds, so 2,999 ms becomes 2 and is rejected by
                // the 3-second minimum.
                long sec = TimeUnit.MILLISECONDS.toSeconds(time);
                if (sec <3){
                    Toast.makeText(v.getContext(), "视频不能小于 3 秒", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The upper limit in seconds comes from VideoSettingHandler, e.g. a 60 s limit
                // rejects a 61 s video.
                int duration = new VideoSettingHandler().getMaxVideoSeconds();
                if (sec >duration){
                    Toast.makeText(v.getContext(), "视频不能超过 "+duration+" 秒", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                listener.onItemClick(item.getPath(), getAdapterPosition());
            }
            // Each return path in this method calls trackViewOnClick before leaving.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @OnLongClick({R2.id.iv_cover, R2.id.itemView})
        public boolean onLongClick(View v) {
            // Shows the item's file path and consumes the long press.
            Toast.makeText(v.getContext(), item.getPath(), Toast.LENGTH_SHORT).show();
            return true;
        }

        @OnClick(R2.id.view_mask)
        public void onMaskClick(View v) {
            // Warns only for a picture when the limit is reached; taps on other masked cells do
            // nothing.
            if (item instanceof PicItem) {
                if (selection.getPaths().size() >= maxSelectCount) {
                    Toast.makeText(v.getContext(), "已选择" + maxSelectCount + "张图片", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * A selected path shows its 1-based position in the selection, e.g. index 2 shows "3", and
         * is never masked. An unselected cell is masked when the limit is reached or it is a
         * non-selectable video; otherwise mediaType decides.
         */
        public void updateSelectState(MediaItem item,int mediaType) {
            String path = item.getPath();
            List<String> selectItems = selection.getPaths();
            if (selectItems.contains(path)) {
                tv_select_order.setSelected(true);
                int order = selectItems.indexOf(path) + 1;
                tv_select_order.setText(String.valueOf(order));
                view_mask.setVisibility(View.GONE);
            } else {
                tv_select_order.setSelected(false);
                tv_select_order.setText("");
                //已达上限或视频不可选时加遮罩
                if (selectItems.size() >= maxSelectCount || (item instanceof VideoItem && !videoSelectable)) {
                    view_mask.setVisibility(View.VISIBLE);
                } else {
                    // A mediaType other than 0 or 1 leaves the mask as the previous bind set it.
                    switch (mediaType) {
                        case 0:
                            view_mask.setVisibility(View.GONE);
                            break;
                        case 1:
                            //只能选图片，视频加遮罩
                            view_mask.setVisibility(this.item instanceof VideoItem ? View.VISIBLE : View.GONE);
                            break;
                    }
                }
            }
        }
    }

    /**
     * A null list becomes empty, and the copy keeps later changes to the caller's list out of the
     * adapter.
     */
    public void setItems(List<MediaItem> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = new ArrayList<>(items);

        //设置预览封面图
        for (int i = 0; i < this.items.size(); i++) {
            MediaItem mediaItem = this.items.get(i);
            if (mediaItem instanceof PicItem) {
                selectedPosition = i;
                break;
            }
        }

        notifyDataSetChanged();
    }

    public void addItem(MediaItem item) {
        // New items go to the top, shifting every existing item down one position.
        this.items.add(0, item);
        notifyDataSetChanged();
    }

    /**
     * Takes effect from the next bind; it does not refresh the grid itself.
     */
    public void setVideoSelectable(boolean videoSelectable) {
        this.videoSelectable = videoSelectable;
    }


    /**
     * Callbacks for selection toggles, video taps that pass the duration check, and picture
     * preview requests.
     */
    public interface SelectionListener {
        void onItemSelectChanged(int position, boolean selectState);

        void onItemClick(String item, int position);

        void onPicPreview(int position);
    }
}
