/*
 * Converts 8dp to whole pixels once, when the decoration is built, and then pads every item by
 * half of that on each side, so two neighbouring items end up one full offset apart.
 */
package co.evterix.app.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the same gap (8dp) around every item of a list.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    public final int offset;

    public ItemOffsetDecoration(Context context) {
        offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Halving uses integer division: at density 2 the offset is 16 and each side gets 8, but
        // an odd offset such as 15 gives 7 per side, so items end up 14 apart.
        outRect.set(offset / 2, offset / 2, offset / 2, offset / 2);
    }
}
