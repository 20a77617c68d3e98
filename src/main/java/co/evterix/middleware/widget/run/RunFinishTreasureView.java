/*
 * Shows the treasure unlocked after a run as two optional rows: eggs and debris. Each row has a
 * count label and up to five icons. The constructor inflates and binds the layout and hides the
 * view. setUnLockResult stores the result, shows the view only when at least one count is
 * positive, and rebuilds the icon rows through addIconView. Every icon and both "more" buttons
 * open the stored result's link URL, so those clicks depend on setUnLockResult having stored a
 * non-null result.
 */
package co.evterix.middleware.widget.run;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.record.bean.UnLockResult;

import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.util.ScreenUtils;

/**
 * 跑后宝藏view
 */
public class RunFinishTreasureView extends FrameLayout {

    @BindView(R2.id.tv_egg_number)
    public TextView tvEggNumber;
    @BindView(R2.id.layout_easter_egg)
    public LinearLayout layoutEasterEgg;
    @BindView(R2.id.layout_easter_egg_image)
    public LinearLayout layoutEasterEggImage;
    @BindView(R2.id.tv_debris_number)
    public TextView tvDebrisNumber;
    @BindView(R2.id.btn_more_debris)
    public TextView btnMoreDebris;
    @BindView(R2.id.layout_debris)
    public LinearLayout layoutDebris;
    @BindView(R2.id.layout_debris_image)
    public LinearLayout layoutDebrisImage;

    /**
     * Read by the icon clicks and by onViewClicked to get the link URL.
     */
    public UnLockResult unLockResult;

    /**
     * addIconView cycles through these three images by index modulo 3.
     */
    public static final int[] eggIcons = {
            R.drawable.icon_egg1,
            R.drawable.icon_egg2,
            R.drawable.icon_egg3
    };

    public static final int[] debrisIcons = {
            R.drawable.icon_shard_eggs1,
            R.drawable.icon_shard_eggs2,
            R.drawable.icon_shard_eggs3
    };

    public RunFinishTreasureView(@NonNull Context context) {
        this(context, null);
    }


    public RunFinishTreasureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunFinishTreasureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated without attaching it and then added as a single child. Binding
        // follows so that the ids can be found.
        View view = LayoutInflater.from(context).inflate(R.layout.view_finish_treasure, this, false);
        this.addView(view);
        ButterKnife.bind(this, this);

        // The view stays hidden until setUnLockResult reports a positive count.
        setVisibility(View.GONE);
    }

    /**
     * The count argument is the number of icons in the row, not an index. It switches the row
     * between equal-width spacing and fixed spacing.
     */
    public final void addIconView(@DrawableRes int icon, LinearLayout ll, int count) {
        ImageView iv = new ImageView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Five icons share the row width through weight 1 each. Fewer icons get a fixed right
        // margin of 14dp each.
        if (count >= 5) {
            lp.weight = 1;
        } else {
            lp.rightMargin = ScreenUtils.dp2px(14f);
        }
        iv.setImageResource(icon);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Each icon opens the stored result's link and reports the click to Sensors Data
        // auto-tracking.
        iv.setOnClickListener(view -> {
            TorvaDor.getInstance().startActivity(view.getContext(), unLockResult.getLinkUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ll.addView(iv, lp);
    }

    @OnClick({R2.id.btn_more, R2.id.btn_more_debris})
    public void onViewClicked(View view) {
        // A click that arrives before any result has been stored does nothing.
        if (unLockResult == null) return;
        TorvaDor.getInstance().startActivity(view.getContext(), unLockResult.getLinkUrl());
    }

    public void setUnLockResult(UnLockResult unLockResult) {
        this.unLockResult = unLockResult;

        // A null result, or one where both counts are 0, hides the whole view.
        if (this.unLockResult == null
                || (this.unLockResult.getLockPatchNum() == 0 && this.unLockResult.getLockTreasureNum() == 0)) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        if (unLockResult.getLockTreasureNum() > 0) {
            layoutEasterEgg.setVisibility(View.VISIBLE);
            layoutEasterEggImage.setVisibility(View.VISIBLE);
            // Old icons are cleared so that repeated calls do not stack extra icons in the row.
            layoutEasterEggImage.removeAllViews();
            // Whenever eggs are shown, the "more debris" button is hidden.
            btnMoreDebris.setVisibility(View.GONE);
            tvEggNumber.setText(unLockResult.getLockTreasureNum() + "枚");

            int eggMaxNumber;
            // The number of icons is capped at 5, while the label still shows the full count. For
            // example, 7 eggs shows "7枚" with 5 weighted icons.
            if (unLockResult.getLockTreasureNum() > 5) {
                eggMaxNumber = 5;
            } else {
                eggMaxNumber = unLockResult.getLockTreasureNum();
            }
            for (int i = 0; i < eggMaxNumber; i++) {
                // The index modulo 3 repeats the images. Five icons use egg1, egg2, egg3, egg1,
                // egg2.
                addIconView(eggIcons[i % 3], layoutEasterEggImage, eggMaxNumber);
            }
        }

        if (unLockResult.getLockPatchNum() > 0) {
            layoutDebris.setVisibility(View.VISIBLE);
            layoutDebrisImage.setVisibility(View.VISIBLE);
            layoutDebrisImage.removeAllViews();
            tvDebrisNumber.setText(unLockResult.getLockPatchNum() + "种");

            int debrisMaxNumber;
            if (unLockResult.getLockPatchNum() > 5) {
                debrisMaxNumber = 5;
            } else {
                debrisMaxNumber = unLockResult.getLockPatchNum();
            }
            for (int i = 0; i < debrisMaxNumber; i++) {
                // Debris icons follow the same cap of five and the same modulo-3 cycle as the
                // eggs.
                addIconView(debrisIcons[i % 3], layoutDebrisImage, debrisMaxNumber);
            }
        }
    }
}
