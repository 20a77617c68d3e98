/*
 * Pager of five fixed intro pages, each a title and a short description. The texts are hardcoded
 * and chosen by position. onBindViewHolder hands the position to the holder, whose switch sets the
 * two texts for pages 0 to 4. The holders carry no other state.
 */
package co.evterix.middleware.widget.function;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.tools.media.adapter.RecyclerPagerAdapter;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;

import java.util.ArrayList;

public class FunctionIntroTitlePagerAdapter extends RecyclerPagerAdapter<FunctionIntroTitlePagerAdapter.VH> {

    public FunctionIntroTitlePagerAdapter() {
        new ArrayList<>();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int position) {
        return new VH(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindPage(position);
    }

    @Override
    public int getItemCount() {
        // Fixed at five to match the cases 0 to 4 in bindPage.
        return 5;
    }

    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_title)
        public TextView tv_title;
        @BindView(R2.id.tv_intro)
        public TextView tv_intro;

        public VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_funcion_intro, parent, false));
            ButterKnife.bind(this, itemView);
        }

        /**
         * Any other position changes nothing, so a recycled holder would keep the texts of the
         * page it last showed.
         */
        public void bindPage(int position) {
            switch (position) {
                case 0:
                    tv_title.setText("跑步首页");
                    tv_intro.setText("你的形象、装备与成就");
                    break;
                case 1:
                    tv_title.setText("开始跑步");
                    tv_intro.setText("全新界面，立即开跑");
                    break;
                case 2:
                    tv_title.setText("跑步数据");
                    tv_intro.setText("专业、全面的跑步数据");
                    break;
                case 3:
                    tv_title.setText("记录统计");
                    tv_intro.setText("多维度的数据统计");
                    break;
                case 4:
                    tv_title.setText("日签");
                    tv_intro.setText("记录跑步生涯每一天");
                    break;
            }
        }
    }
}
