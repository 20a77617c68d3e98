/*
 * Shows the user's shoes plus one trailing "add shoe" cell in a RecyclerView. Tapping a shoe
 * records its id as selected, rebinds all cells so only that shoe is highlighted, and reports it
 * to the listener. Tapping the last cell asks the listener to add a shoe.
 */
package co.evterix.app.running.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;
import co.evterix.shoe.bean.UserShoe;

import com.facebook.drawee.view.SimpleDraweeView;

import app.api.misc2.ImageUrls;

import java.util.List;

/**
 * 跑前选鞋的横向列表：每双鞋一格，选中的那格标出来；最后一格是“添加跑鞋”。
 */
public class SelectShoeAdapter extends RecyclerView.Adapter<SelectShoeAdapter.ShoeVH> {

    public interface OnShoeSelectListener {
        void onShoeSelected(UserShoe shoe);

        void onAddShoeClick();
    }

    public Context context;
    public List<UserShoe> shoes;
    /**
     * The shoe whose getUserShoeId equals this value is highlighted. It stays 0 until set.
     */
    public int selectedShoeId;
    public OnShoeSelectListener listener;

    public SelectShoeAdapter(Context context, List<UserShoe> shoes) {
        this.context = context;
        this.shoes = shoes;
    }

    /**
     * This does not refresh the list, so the caller must notify the adapter after swapping shoes.
     */
    public void setShoes(List<UserShoe> shoes) {
        this.shoes = shoes;
    }

    public void setSelectedShoeId(int selectedShoeId) {
        this.selectedShoeId = selectedShoeId;
        // Rebinds every cell so the previous selection loses its highlight.
        notifyDataSetChanged();
    }

    public void setOnShoeSelectListener(OnShoeSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ShoeVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShoeVH(LayoutInflater.from(context).inflate(R.layout.item_run_select_shoe, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShoeVH holder, int position) {
        // The extra cell sits at index shoes.size(). With an empty list it is the only cell.
        if (position == shoes.size()) {
            // Recycled holders may carry a shoe image and selection, so both are cleared for the
            // add cell.
            holder.iv_shoe.setImageURI((String) null);
            holder.tv_shoe_name.setText(R.string.run_select_shoe_add);
            holder.itemView.setSelected(false);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onAddShoeClick();
            });
            return;
        }
        UserShoe shoe = shoes.get(position);
        // The thumbnail URL is built from coverImg with a fixed processing suffix.
        holder.iv_shoe.setImageURI(ImageUrls.buildThumbUrl(shoe.coverImg, "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"));
        holder.tv_shoe_name.setText(shoe.userShoeName);
        holder.itemView.setSelected(shoe.getUserShoeId() == selectedShoeId);
        holder.itemView.setOnClickListener(v -> {
            // The selection is updated before the listener runs, so the listener sees the new
            // highlight already applied.
            setSelectedShoeId(shoe.getUserShoeId());
            if (listener != null) listener.onShoeSelected(shoe);
        });
    }

    @Override
    public int getItemCount() {
        // One more than the shoe count, for the add cell.
        return shoes.size() + 1;
    }

    public static class ShoeVH extends RecyclerView.ViewHolder {
        public SimpleDraweeView iv_shoe;
        public TextView tv_shoe_name;

        public ShoeVH(View itemView) {
            super(itemView);
            iv_shoe = itemView.findViewById(R.id.iv_shoe);
            tv_shoe_name = itemView.findViewById(R.id.tv_shoe_name);
        }
    }
}
