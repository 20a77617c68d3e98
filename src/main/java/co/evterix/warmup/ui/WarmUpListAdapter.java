/*
 * Shows the warm-up steps in a RecyclerView, one row per WarmUpStep with title, position label,
 * duration and the first video's placeholder image. updateData replaces the list and the wid value
 * together and refreshes every row. Each holder copies wid and its own position when it is bound.
 * A row click looks the step up again in the adapter's current list, sends an analytics event with
 * the step title and one-based position, and opens the step detail screen with that position and
 * wid.
 */
package co.evterix.warmup.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.warmup.R;
import co.evterix.warmup.R2;
import co.evterix.warmup.bean.WarmUpStep;
import co.evterix.warmup.bean.WarmUpVideoBean;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑前激活肌肉训练的Adapter
 */
public class WarmUpListAdapter extends RecyclerView.Adapter<WarmUpListAdapter.WarmUpVH> {
    /**
     * Starts empty, so getItemCount returns 0 before updateData is called; updateData replaces
     * this reference with the caller's list.
     */
    public List<WarmUpStep> steps = new ArrayList<>();
    public int wid;

    public WarmUpListAdapter(int wid){
    }

    @Override
    public void onBindViewHolder(@NonNull WarmUpListAdapter.WarmUpVH holder, int position) {
        WarmUpStep t = getItem(position);
        holder.bindData(wid, t, position);
    }

    public WarmUpStep getItem(int position) {
        return steps.get(position);
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    @NonNull
    @Override
    public WarmUpListAdapter.WarmUpVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WarmUpVH(LayoutInflater.from(parent.getContext()), parent);
    }

    /**
     * Non-static inner class, so onItemClick can read the adapter's steps list.
     */
    public class WarmUpVH extends RecyclerView.ViewHolder {

        @BindView(R2.id.iv_warmup)
        public SimpleDraweeView iv_warmup;
        @BindView(R2.id.tv_title)
        public TextView tv_title;
        @BindView(R2.id.tv_stepPosition)
        public TextView tv_stepPosition;
        @BindView(R2.id.tv_duration)
        public TextView tv_duration;

        /**
         * Adapter position captured in bindData and used on click to look the step up again.
         */
        public int position;
        public int wid;

        public WarmUpVH(LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.item_warm_up_list, container, false));
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int wid, WarmUpStep step, int pos) {
            this.wid = wid;
            this.position = pos;
            tv_title.setText(step.getStepTitle());
            tv_stepPosition.setText(step.getStepPosition());
            // Shows the step's duration minus its counting begin time, truncated to int; for
            // example 30.0 and 5.0 display "25". Appending "" makes it a String, so setText does
            // not read the number as a resource id.
            tv_duration.setText(((int) (step.getDuration() - step.getCountingBeginTime())) + "");

            List<WarmUpVideoBean> videos = step.getVideos();
            // When a step has no videos, the image view is left untouched.
            if(videos.size() > 0){
                iv_warmup.setImageURI(videos.get(0).getPlaceholderImg());
            }

        }

        @OnClick(R2.id.layout_warm_up_list)
        public void onItemClick(View v) {
            WarmUpStep step = steps.get(position);
            new AnalyticsManager.Builder<>()
                    .property("名称", step.getStepTitle())
                    .property("位置", position + 1)
                    .buildTrack("跑前激活肌肉训练-动作列表");

            GActivityCenter.WarmUpStepDetailActivity()
                    .mStepPosition(position)
                    .mWid(wid)
                    .start(v.getContext());
        }
    }

    /**
     * @param wid   一级页面位置
     * @param steps 全部动作
     */
    public void updateData(int wid, List<WarmUpStep> steps) {
        this.steps = steps;
        this.wid = wid;
        // Redraws every row, with no per-item diff.
        notifyDataSetChanged();
    }
}
