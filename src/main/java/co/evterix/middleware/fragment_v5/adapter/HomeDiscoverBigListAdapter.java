/*
 * Shows discover modules in a RecyclerView, one big item layout per module. setItems sorts the
 * given list in place, removes entries coded "bet" when the device check passes, keeps that same
 * list instance and redraws every row. onBindViewHolder passes each module to VH.bindItem, which
 * fills the background, texts and icon and sets the alignment from the row position. A click opens
 * the module, and for two known module codes it also marks a matching type as read and refreshes
 * that row.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.bean.home.FindingModule;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.ScreenUtils;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HomeDiscoverBigListAdapter extends RecyclerView.Adapter<HomeDiscoverBigListAdapter.VH> {

    public List<FindingModule> items = new ArrayList<>();

    public FindingModule getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindItem(getItem(position));
    }

    public class VH extends BigSmallListBaseVH {

        @BindView(R2.id.iv_icon)
        public SimpleDraweeView iv_icon;
        @BindView(R2.id.iv_background)
        public SimpleDraweeView iv_background;
        @BindView(R2.id.tv_name)
        public TextView tv_name;
        @BindView(R2.id.tv_desc)
        public TextView tv_desc;

        public FindingModule module;

        public VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_discover_big, parent, false));
            ButterKnife.bind(this, itemView);
            // Both sizes scale from a 375-wide baseline. On a 1080 px wide screen the width is
            // 1080 / 375 * 165 = 475.2, cast to 475 px, and the height is 1080 / 375 * 80 = 230.4,
            // cast to 230 px.
            iv_background.getLayoutParams().width = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) / 375.0f * 165.0f);
            iv_background.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) / 375.0f * 80.0f);
        }

        public void bindItem(FindingModule item) {
            // The module is kept so that onItemClick knows which entry this recycled holder
            // currently shows.
            this.module = item;
            ((LinearLayout) itemView).setGravity((getAdapterPosition() % 2) == 0 ? Gravity.LEFT : Gravity.RIGHT);
            iv_background.setImageURI(getIconUrl(item));
            tv_name.setText(item.getFindName());
            tv_desc.setText(item.getDesc());
            loadModuleIcon(item, iv_icon);
        }

        @OnClick(R2.id.itemView)
        public void onItemClick(View v) {
            String[] modules = new String[]{"onlineMarathon", "race"};
            openModule(v, this.module, 1);

            // The index found in modules selects the entry at the same index in types. For
            // example, code "race" gives index 1 and type 17, while any other code gives -1 and
            // nothing is marked.
            int i = Arrays.asList(modules).indexOf(this.module.getCode());
            if (i >= 0) {
                int[] types = new int[]{8, 17};
                config.markRead(types[i]);
                // The row is rebound after marking, so bindItem runs again and reloads the icon
                // for this module.
                notifyItemChanged(getAdapterPosition());
            }
        }
    }

    public void setItems(List<FindingModule> items) {
        // The difference is negated so that higher getOrderById values come first, e.g. orders 3
        // and 7 sort as 7, 3. The caller's list itself is reordered and then kept.
        Collections.sort(items, (findingModule, t1) -> -(findingModule.getOrderById() - t1.getOrderById()));
        this.items = items;

        // Remove the "bet" modules when the device check passes
        if (DeviceUtils.isSupported()) {
            int len = this.items.size();
            for (int i = 0; i < len; i++) {
                if ("bet".equals(this.items.get(i).getCode())) {
                    // After a removal, len and i both step back, so the element that shifted into
                    // slot i is checked next. In this way adjacent "bet" entries are all removed.
                    this.items.remove(i);
                    len--;
                    i--;
                }
            }
        }
        // The whole list is redrawn because sorting and removal can change any position.
        notifyDataSetChanged();
    }
}
