/*
 * Shows a recognized shoe's result header. Each constructor ends in the three-argument one, which
 * inflates the header layout, binds its seven views into the public fields through ButterKnife and
 * adds the layout as a child. bindShoe fills the image, the name line and the similarity line from
 * a RecognizeShoe. The class sets no click listeners of its own, so callers reach the action
 * buttons and the add-shoe row through the getters.
 */
package co.evterix.shoe.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.bean.RecognizeShoe;

import com.bumptech.glide.Glide;

import app.api.misc2.ImageUrls;

/**
 * 扫鞋结果头
 */
public class AIScanResultHeaderView extends FrameLayout {

    @BindView(R2.id.iv_shoe)
    public ImageView ivShoe;
    @BindView(R2.id.tv_shoe_info)
    public TextView tvShoeInfo;
    @BindView(R2.id.btn_shoe)
    public TextView btnShoe;
    @BindView(R2.id.tv_shoe_similarity)
    public TextView tvShoeSimilarity;
    @BindView(R2.id.ll_add_shoe)
    public LinearLayout llAddShoe;
    @BindView(R2.id.btn_nb)
    public TextView btnNb;
    @BindView(R2.id.btn_low)
    public TextView btnLow;


    public AIScanResultHeaderView(@NonNull Context context) {
        // Every constructor ends in the three-argument one, so inflation and binding happen
        // exactly once whichever constructor is used.
        this(context, null);
    }

    public void bindShoe(RecognizeShoe shoe) {

        // A null shoe leaves whatever the header already shows unchanged.
        if (shoe == null) {
            return;
        }

        Glide.with(this)
                .load(ImageUrls.toHttps(shoe.getCoverImg()))
                .into(ivShoe);

        tvShoeInfo.setText(shoe.getBrandName() + " " + shoe.getShoeName());
        // The score is divided by 100 before the percent sign is appended, so a score of 8700
        // appears as 87 in the label.
        tvShoeSimilarity.setText("相似度 "+(shoe.getRecognizeScore()/100)+"%");
    }

    public TextView getBtnLow() {
        return btnLow;
    }

    public TextView getBtnNb() {
        return btnNb;
    }

    public TextView getBtnShoe() {
        return btnShoe;
    }

    public LinearLayout getLlAddShoe() {
        return llAddShoe;
    }

    public AIScanResultHeaderView(@NonNull Context context,@Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AIScanResultHeaderView(@NonNull Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as parent with attachToRoot false builds FrameLayout params for the
        // layout's root. Binding runs on root before addView, so the fields are set before the
        // view joins the hierarchy.
        View root = LayoutInflater.from(context).inflate(R.layout.view_scanshoe_result_header, this, false);
        ButterKnife.bind(this, root);
        addView(root);
    }
}
