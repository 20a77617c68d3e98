/*
 * Lays out small module entries as RecyclerView rows. setItems sorts the given modules by order
 * id, highest first, can remove one module by name, and then redraws. Each VH sizes its icon and
 * margins from the screen width and the item count. It shows a new badge on the shoeStore entry
 * when there is unread content, and hands clicks to openModule.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.middleware.R;
import co.evterix.middleware.bean.home.FindingModule;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.DeviceUtils;
import app.util.ScreenUtils;
import app.data.MessageManager;
import app.shoe.cache.StartingShoeStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeDiscoverSmallListAdapter extends RecyclerView.Adapter<HomeDiscoverSmallListAdapter.VH> {

    public List<FindingModule> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(getItem(position));
    }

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

    public void setItems(List<FindingModule> items) {

        // Sorted in descending order of getOrderById, so ids 1, 3, 2 end up as 3, 2, 1. The
        // caller's list is sorted in place and then kept by reference.
        Collections.sort(items, (o1, o2) -> {
            int result = o1.getOrderById() - o2.getOrderById();
            // 降序
            return -result;
        });
        this.items = items;


        // Only when isSupported returns true are entries whose name equals either of the two
        // literals taken out.
        if (DeviceUtils.isSupported()) {
            // 移除悦货入口
            for (int j = 0, size = this.items.size(); j < size; j++) {
                FindingModule findingModule = this.items.get(j);
                if (findingModule.getFindName().equals("悦货") || findingModule.getFindName().equals("Joygear")){
                    // After a removal, the later entries shift down one place. Both size and j
                    // step back, so index j is checked again and the loop stops at the new end;
                    // two matches in a row are therefore both removed.
                    this.items.remove(j);
                    size--;
                    j--;
                }
            }
        }

        notifyDataSetChanged();
    }

    public class VH extends BigSmallListBaseVH {

        @BindView(R.id.iv_icon)
        public SimpleDraweeView iv_icon;
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.iv_new)
        public ImageView iv_new;

        public FindingModule finding;
        public StartingShoeStore shoeStoreHelper;

        public VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_discover_small, parent, false));
            ButterKnife.bind(this, itemView);
            MessageManager.getInstance();
            shoeStoreHelper = new StartingShoeStore();
        }

        public void bind(FindingModule finding) {
            this.finding = finding;
            int adapterPosition = getAdapterPosition();

            int with = 0;
            int leftMargin = 0;
            // Fewer than five items get larger icons and gaps. On a 1080 px screen: 1080 / 375 ×
            // 64 gives a 184 px icon and a gap of 83 px, versus 162 px and 73 px from 56.5 and
            // 25.375.
            if (items.size() < 5) {
                with = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) / 375F * 64);
                leftMargin = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) / 375F * 29);
            } else {
                with = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) / 375F * 56.5);
                leftMargin = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) / 375F * 25.375);
            }

            tv_name.setTextSize(14);
            iv_icon.getLayoutParams().width = with;
            iv_icon.getLayoutParams().height = with;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = 0;

            // The first item takes a 16 dp left margin and the last a 16 dp right margin. Because
            // this is else-if, a lone item gets only the left one.
            if (adapterPosition == 0) {
                layoutParams.leftMargin = ScreenUtils.dp2px(16);
            } else if (adapterPosition == getItemCount() - 1) {
                layoutParams.rightMargin = ScreenUtils.dp2px(16);
            }

            tv_name.setText(finding.getFindName());

            // The badge shows only for the shoeStore code, and only when the helper reports unread
            // content; it is hidden otherwise so a recycled holder does not keep it.
            if (finding.getCode().equals("shoeStore")) {
                if (shoeStoreHelper.hasUnreadOnDiscover()) {
                    iv_new.setVisibility(View.VISIBLE);
                } else {
                    iv_new.setVisibility(View.GONE);
                }
            } else {
                iv_new.setVisibility(View.GONE);
            }
            loadModuleIcon(finding, iv_icon);

        }

        @OnClick(R.id.itemView)
        public void onItemClick(View view) {
            openModule(view, this.finding, 0);
            // The badge is hidden right after the module opens, without waiting for a rebind.
            iv_new.setVisibility(View.GONE);
        }
    }
}
