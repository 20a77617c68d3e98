/*
 * Shows one activity the user joined: the title, a cover thumbnail, a start–end date range, and a
 * status label chosen from the class status. The private-flag and account icons are always hidden.
 * Tapping the row opens the task's jump URL in a web view, so bind must have stored a task first.
 */
package co.evterix.bet.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.bet.BetActivityTask;
import co.evterix.bet.R;
import co.evterix.bet.R2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;

import app.api.misc2.ImageUrls;
import app.util.DateUtils;

/**
 * 我参与的活动list
 */
public class BetHistoryActivityVH extends BetPartinAdapter.BetPartinBaseVH {

    @BindView(R2.id.iv_class_cover)
    public SimpleDraweeView iv_class_cover;

    @BindView(R2.id.iv_private_flag)
    public ImageView iv_private_flag;

    @BindView(R2.id.iv_for_the_account)
    public ImageView iv_for_the_account;

    @BindView(R2.id.tv_class_title)
    public TextView tv_class_title;

    @BindView(R2.id.tv_class_time)
    public TextView tv_class_time;

    @BindView(R2.id.tv_class_status)
    public TextView tv_class_status;


    public BetActivityTask task;

    public BetHistoryActivityVH(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.item_bet_partin, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(BetActivityTask task) {
        this.task = task;

        tv_class_title.setText(task.getTitle());

        // Uses the same thumbnail spec string as the activity list row, so both lists request the
        // same image size.
        iv_class_cover.setImageURI(ImageUrls.buildThumbUrl(task.getCoverImgUrl(), "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"));

        // Start and end are seconds, scaled by 1000L to milliseconds, and both are formatted with
        // the same yyyy.MM.dd pattern, joined by " - ".
        tv_class_time.setText(DateUtils.getFormat("yyyy.MM.dd").format(task.getStartRunTime() * 1000L)
                + " - " + DateUtils.getFormat("yyyy.MM.dd").format(task.getEndRunTime() * 1000L));


        // Always hidden, so a recycled row never shows it.
        iv_for_the_account.setVisibility(View.GONE);

        //跑班状态
        int classStatus = task.getClassStatus();
        // Status 0 or 1 shows in-progress and status 3 or 4 shows completed, both with selected
        // set to true. Any other value shows not-completed with selected false, so the label can
        // be styled apart.
        if (classStatus == 0 || classStatus == 1) {

            //进行中
            tv_class_status.setSelected(true);
            tv_class_status.setText(R.string.bet_progressing);
        } else if (classStatus == 3 || classStatus == 4) {

            //已完成
            tv_class_status.setSelected(true);
            tv_class_status.setText(R.string.bet_completed);
        } else {

            //未完成
            tv_class_status.setSelected(false);
            tv_class_status.setText(R.string.bet_not_completed);
        }

        //隐藏私密标签
        iv_private_flag.setVisibility(View.GONE);
    }

    @OnClick({R2.id.layout_histroy})
    public void onItemClick(View v) {
        // Opens whatever jump URL the bound task holds, using the clicked view's context.
        GActivityCenter.WebViewActivity().url(task.getJumpUrl()).start(v.getContext());
    }
}
