/*
 * Shows a bottom dialog for picking a map style and toggling per-kilometre markers. The
 * constructor takes the AMap style list for type 0 and the Mapbox list otherwise, reads the saved
 * style id, and fills a horizontal RecyclerView whose adapter inserts a privacy item. Tapping a
 * row passes the holder's debounce and reaches selectStyle. selectStyle updates selectedStyleId,
 * informs the listeners, saves ordinary choices through MapStyles and rebinds every row to move
 * the check mark. The listeners are plain fields set after construction, so events fired inside
 * the constructor find them null.
 */
package co.evterix.map.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog2.TouchCancelDialog;
import app.util.ImageLoader;
import app.util.KeyValueStore;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import j.b.m.style.MapStyles;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.map.R;
import co.evterix.map.R2;
import co.evterix.map.bean.CustomMapBean;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * a dialog to select map style
 */
public class MapStyleSelectDialog extends TouchCancelDialog {


    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.chk_per_kilo_flag)
    public CheckBox chk_per_kilo_flag;
    public MapStylesAdapter adapter;
    public int mapType;
    public String selectedStyleId;
    public StyleSelectListener styleListener;
    public MapOptionListener optionListener;

    public void setStyleListener(StyleSelectListener styleListener) {
        this.styleListener = styleListener;
    }

    public void setOptionListener(MapOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    public MapStyleSelectDialog(@NonNull Context context, int mapType, boolean isCrypt) {
        super(context);
        setContentView(R.layout.dialog_map_style);
        ButterKnife.bind(this, getContentView());
        setGravity(Gravity.BOTTOM);

        KeyValueStore.getInstance();
        this.mapType = mapType;
        // bind calls equals on this value for every row, so it must not be null.
        selectedStyleId = MapStyles.getStyleId(this.mapType, 777);

        List<CustomMapBean> data = null;
        if (mapType == 0) {
            data = MapStyles.getAmapStyles();
        } else {
            data = MapStyles.getMapboxStyles();
        }

        // With isCrypt set, the privacy item is marked as selected in place of the saved style.
        if (isCrypt) {
            selectedStyleId = PrivateMapBean.ID;
        }

        // ButterKnife.bind has already installed the checked-change listener. If the layout starts
        // the box unchecked, this call runs onPerKiloCheckChange now, while optionListener is
        // still null, so only the analytics event and the 500 ms click lock take effect.
        chk_per_kilo_flag.setChecked(true);

        adapter = new MapStylesAdapter();
        // A null style list becomes empty, and the adapter then shows only the privacy item.
        adapter.setItems(data == null ? new ArrayList<CustomMapBean>() : data);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }


    @OnClick(R2.id.btn_finish)
    public void onFinish(View view) {
        new AnalyticsManager.Builder().buildTrack("跑步详情页-选择地图样式完成");
        cancel();
    }

    @OnCheckedChanged(R2.id.chk_per_kilo_flag)
    public void onPerKiloCheckChange(CompoundButton view, boolean checked) {
        // Blocks taps on the checkbox itself for 500 ms; toggles made through the surrounding row
        // in onPerKiloClick are not blocked.
        disableClickBriefly(view, 500);
        if (optionListener != null) {
            optionListener.onPerKiloToggled(checked);
        }
        new AnalyticsManager.Builder().property("名称", checked ? "显示" : "不显示").buildTrack("跑步详情页-显示每公里标记");
    }

    @OnClick(R2.id.layout_per_kilo_flag)
    public void onPerKiloClick(View view) {
        // Flipping the box fires its checked-change listener, so a row tap takes the same path as
        // a tap on the box.
        chk_per_kilo_flag.setChecked(!chk_per_kilo_flag.isChecked());
    }

    /**
     * An RxJava timer makes the view clickable again on the main thread after delay milliseconds.
     */
    public final void disableClickBriefly(final View view, int delay) {
        view.setClickable(false);
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        view.setClickable(true);
                    }
                });
    }

    public class MapStylesAdapter extends RecyclerView.Adapter<MapStylesAdapter.MapStyleViewHolder> {
        public List<CustomMapBean> items = new ArrayList<>();
        /**
         * Shared by every row, so the 500 ms guard in onItemClick also spaces out taps on
         * different rows.
         */
        public long lastClickTime;

        @Override
        public MapStyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MapStyleViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(MapStyleViewHolder holder, int position) {
            holder.bind(getItem(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public CustomMapBean getItem(int position) {
            return items.get(position);
        }

        public void setItems(List<CustomMapBean> items) {
            this.items = new ArrayList<>(items);
            // The privacy item goes at index 1, or at 0 when the list is empty; for example, [A,
            // B, C] becomes [A, Private, B, C].
            this.items.add(Math.min(items.size(), 1), new PrivateMapBean());
            notifyDataSetChanged();
        }

        public class MapStyleViewHolder extends RecyclerView.ViewHolder {

            @BindView(R2.id.iv_satellite_map_type)
            public SimpleDraweeView ivSatelliteMapType;
            @BindView(R2.id.tv_map_style_name)
            public TextView tvMapStyleName;
            @BindView(R2.id.iv_check)
            public ImageView iv_check;
            public CustomMapBean bean;

            public MapStyleViewHolder(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_map_style_v2, parent, false));
                ButterKnife.bind(this, itemView);
                // The thumbnail side scales 80 units of a 375-unit width to the screen width. A
                // screen width of 1080 gives 1080 / 375 * 80 = 230.4, truncated to 230.
                int radio = (int) ((ScreenUtils.getScreenWidth(getContext()) / 375f) * 80);
                ViewGroup.LayoutParams layoutParams = ivSatelliteMapType.getLayoutParams();
                layoutParams.width = radio;
                layoutParams.height = radio;
            }

            public void bind(CustomMapBean bean) {
                this.bean = bean;
                // A remote image URL takes precedence; otherwise the bundled drawable id is used.
                if (!TextUtils.isEmpty(bean.getImgUrl())) {
                    ImageLoader.display(bean.getImgUrl(), ivSatelliteMapType);
                } else {
                    ivSatelliteMapType.setImageResource(bean.getImgId());
                }
                tvMapStyleName.setText(bean.getStyleName());
                if (selectedStyleId.equals(bean.getId())) {
                    iv_check.setVisibility(View.VISIBLE);
                } else {
                    iv_check.setVisibility(View.GONE);
                }

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                // Only the last row gets a 16 dp right margin. Every other row is reset to 0
                // because holders are recycled between positions.
                if (getAdapterPosition() == getItemCount() - 1) {
                    lp.rightMargin = dpToPx(16);
                } else {
                    lp.rightMargin = 0;
                }
            }

            @OnClick(R2.id.itemView)
            public void onItemClick(View view) {
                long now = System.currentTimeMillis();
                if (now - lastClickTime > 500) {
                    selectStyle(getAdapterPosition(), bean);
                    lastClickTime = now;
                }
            }
        }

    }

    public final void selectStyle(int position, final CustomMapBean bean) {
        this.selectedStyleId = bean.getId();
        // Picking the privacy item only reports the toggle. The style listener is not called and
        // no style id is saved, so the stored style stays as it was.
        if (bean instanceof PrivateMapBean) {
            if (optionListener != null) {
                optionListener.onPrivateMapToggled(true);

            }
            adapter.notifyDataSetChanged();
            new AnalyticsManager.Builder().property("名称", "隐私").buildTrack("跑步详情页-选择地图样式列表");
        } else {
            if (optionListener != null) {
                optionListener.onPrivateMapToggled(false);
            }
            if (styleListener != null) {
                styleListener.onStyleSelected(bean);
            }
            // Saved under the same map type and 777 pair that the constructor passes to
            // getStyleId.
            MapStyles.saveStyleId(mapType, 777, bean.getId());
            adapter.notifyDataSetChanged();
            new AnalyticsManager.Builder().property("名称", bean.getStyleName()).buildTrack("跑步详情页-选择地图样式列表");
        }
    }

    /**
     * 地图样式选择回调
     */
    public interface StyleSelectListener {
        void onStyleSelected(CustomMapBean selectedStyle);
    }


    /**
     * This is an inner class, not a static one, so each instance belongs to a dialog. Its ID is
     * the value that isCrypt sets and that bind compares against.
     */
    public class PrivateMapBean extends CustomMapBean {
        public static final String ID = "private";

        public PrivateMapBean() {
            super(ID, ResourceUtils.getString(R.string.map_private_map_type), R.drawable.ico_map_type_private, R.color.color_amap_normal, "", "");
        }
    }

    /**
     * 地图设置选项回调
     */
    public interface MapOptionListener {
        /**
         * Called with true when the privacy item is picked and with false for any other style.
         */
        void onPrivateMapToggled(boolean enable);

        /**
         * Receives the checkbox's new state after each change, including the change made in the
         * constructor.
         */
        void onPerKiloToggled(boolean checked);
    }
}
