package androidx.recyclerview.widget;

/**
 * Sits in RecyclerView's package to reach a ViewHolder's package-private position, so holders used
 * outside a RecyclerView (the image pager) can carry their page position.
 */
public class RecyclerViewHelper {

    public static void setPosition(RecyclerView.ViewHolder holder, int position) {
        holder.mPosition = position;
    }

    public static int getAdapterPosition(RecyclerView.ViewHolder holder) {
        return holder.mPosition;
    }
}
