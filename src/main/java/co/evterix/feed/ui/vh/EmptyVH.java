/*
 * Blank filler row driven by an EmptyItem. bind sets the stub's height when it is positive and
 * shows the progress bar only when the item asks for it.
 */
package co.evterix.feed.ui.vh;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.bean.feed.item.EmptyItem;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

@Deprecated
public class EmptyVH extends IVH {


    @BindView(R2.id.mpb)
    public MaterialProgressBar mpb;

    @BindView(R2.id.stubView)
    public View stubView;

    public EmptyVH(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the root's XML layout params are not applied; no page host
        // is passed.
        super(layoutInflater.inflate(R.layout.feed_blank,null), null);
        ButterKnife.bind(this, itemView);
    }

    public void bind(EmptyItem item) {
        // A height of 0 or less keeps the stub's current height, which on a recycled holder may be
        // an earlier item's.
        if (0 < item.getHeight()) {
            stubView.getLayoutParams().height = item.getHeight();
        }

        boolean displayProgress = item.isShowProgressBar();
        mpb.setVisibility(displayProgress ? View.VISIBLE : View.GONE);
    }
}
