/*
 * Adds no behaviour to RecyclerView: both constructors pass straight through, so scrolling and
 * layout are the base class's own.
 */
package co.evterix.app.widget.picture;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 相册页下方的图片列表。
 */
public class AlbumNestedRecyclerView extends RecyclerView {

    public AlbumNestedRecyclerView(Context context) {
        super(context);
    }

    public AlbumNestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
