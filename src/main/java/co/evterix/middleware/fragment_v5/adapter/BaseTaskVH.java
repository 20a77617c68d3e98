/*
 * Abstract RecyclerView row holder for task cards. Its constructor binds a logo, title, content
 * text, run button, logo card, progress bar and a second image through ButterKnife. Subclasses
 * fill those views, then call setButtonsAlpha so the row looks either actionable or dimmed.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.middleware.R;
import co.evterix.middleware.R2;

public abstract class BaseTaskVH extends RecyclerView.ViewHolder{

    @BindView(R2.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.tv_content)
    public TextView tvContent;
    @BindView(R2.id.btn_run)
    public TextView btnRun;
    @BindView(R2.id.cv_logo)
    public CardView cv_logo ;
    @BindView(R2.id.pb)
    public ProgressBar pb;
    @BindView(R2.id.iv_train_logo)
    public ImageView iv_train_logo;

    public BaseTaskVH(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * True gives the button its bordered background and sets the button, logo, title and content
     * to full opacity. False removes the background and sets those four views to half opacity. The
     * progress bar, card and second image are not touched.
     */
    public void setButtonsAlpha(boolean enableForceStart) {
        if (enableForceStart) {
            btnRun.setBackgroundResource(R.drawable.shape_19e5e5e5_stroke_4dp);
            btnRun.setAlpha(1.0f);
            ivLogo.setAlpha(1.0f);
            tvTitle.setAlpha(1.0f);
            tvContent.setAlpha(1.0f);
        } else {
            btnRun.setBackground(null);
            btnRun.setAlpha(0.5f);
            ivLogo.setAlpha(0.5f);
            tvTitle.setAlpha(0.5f);
            tvContent.setAlpha(0.5f);
        }
    }
}
