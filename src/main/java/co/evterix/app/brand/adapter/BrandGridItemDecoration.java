/*
 * Spaces the cells of the brand detail grid, but only when the list's adapter is a
 * BrandDetailAdapter. It finds the child adapter behind each view, gives BrandShoesAdapter cells
 * of view type 0 side gutters, gives that adapter's other rows vertical padding, and gives every
 * other row no offsets.
 */
package co.evterix.app.brand.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.shoe.adapter.BrandShoesAdapter;

import app.util.ScreenUtils;

import org.jetbrains.annotations.NotNull;

public class BrandGridItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing = ScreenUtils.dp2px(16.0F);

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, RecyclerView parent, @NotNull RecyclerView.State state) {
        if (parent.getAdapter() instanceof BrandDetailAdapter) {
            BrandDetailAdapter adapter = (BrandDetailAdapter) parent.getAdapter();
            int position = parent.getChildLayoutPosition(view);
            RecyclerView.Adapter innerAdapter = adapter.getAdapterForPosition(position);
            int innerPosition = adapter.toAdapterPosition(position);
            boolean isSuitableAdapter = innerAdapter instanceof BrandShoesAdapter;
            if (isSuitableAdapter && innerAdapter.getItemViewType(innerPosition) == 0) {
                // spacing is 16dp. An odd inner position gets 16 on the left and 8 on the right,
                // an even one 8 on the left and 16 on the right, and both get 8 above and below.
                // So an odd cell placed left of an even one leaves 8 + 8 = 16 between them,
                // matching the outer edges.
                if (innerPosition % 2 == 1) {
                    outRect.set(spacing, spacing / 2, spacing / 2, spacing / 2);
                } else {
                    outRect.set(spacing / 2, spacing / 2, spacing, spacing / 2);
                }
            } else if (isSuitableAdapter) {
                outRect.set(0, spacing / 2, 0, spacing / 2);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
