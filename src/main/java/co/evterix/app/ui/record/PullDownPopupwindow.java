/*
 * Shows a list of strings as a drop-down PopupWindow backed by a RecyclerView, and dims the host
 * Activity's window while it is open. A caller calls showPopup with an Activity and the items,
 * then opens the popup with showAsDropDown or toggleDropDown. A row tap goes from PopAdapter's
 * click listener to the outer OnItemSelectedListener, stores the position in the static
 * selectedIndex that the adapter reads to mark the chosen row, and dismisses the popup. Dismissal
 * sets the window alpha back to 1.
 */
package co.evterix.app.ui.record;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;

import java.util.List;

/**
 * 下拉列表弹出菜单
 */
public class PullDownPopupwindow extends PopupWindow {

    /**
     * toggleDropDown casts this to Activity, so it must be one by then.
     */
    public Context context;
    public List<String> items;
    /**
     * Starts as the screen width and is read only in showPopup, so setPopupWidth takes effect only
     * if it is called before showPopup.
     */
    public int width;
    public int height;

    /**
     * Static, so all instances share the highlighted row and it persists after dismissal.
     */
    public static int selectedIndex = 0;

    public OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public PullDownPopupwindow(Context context) {
        super(context);
        this.context = context;
        width = getScreenWidth(context);
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setPopupWidth(int width) {
        this.width = width;
    }

    /**
     * Returns the fixed value 720 for a null context, and otherwise the default display's width in
     * pixels.
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 720;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static void setSelectedIndex(int selectedIndex) {
        PullDownPopupwindow.selectedIndex = selectedIndex;
    }

    /**
     * Must run before the popup is shown, because it sets the content view, size and listeners.
     * The context must be an Activity or the cast throws ClassCastException. It dims the window to
     * alpha 0.4 at once.
     */
    public void showPopup(Context context, List<String> items) {
        this.items = items;
        final Activity activity = (Activity) context;
        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_pop, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        final PopAdapter adapter = new PopAdapter(this.items);
        recyclerView.setAdapter(adapter);


        // The selection is stored and the list refreshed only when an outer listener is set, but
        // every tap dismisses the popup.
        adapter.setListener(new PopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (listener != null) {
                    listener.onItemSelected(v, position);
                    selectedIndex = position;
                    adapter.notifyDataSetChanged();
                }
                dismiss();
            }
        });

        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        // Outside touch plus focus let a tap outside the popup dismiss it, which then runs the
        // dismiss listener below.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        // Uses the Activity passed to showPopup, not the field, to set the window alpha back to 1.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });

    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later the popup height becomes the display height minus the bottom of the
        // anchor's visible area, so the list fills the space below the anchor: 1920 - 400 = 1520
        // pixels. The height field itself is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }




    /**
     * Dims the window again before opening, because dismissal set it back to alpha 1. It relies on
     * showPopup having set the content view.
     */
    public void toggleDropDown(View anchor, int xoff, int yoff) {
        if (!isShowing()) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = 0.4f;
            ((Activity) context).getWindow().setAttributes(lp);
            showAsDropDown(anchor, xoff, yoff);
        } else {
            dismiss();
        }

    }


    /**
     * Rounds to the nearest pixel using the system density: at density 2.0, 10.3 dp gives 20.6 +
     * 0.5 = 21.1, which truncates to 21.
     */
    public static int dp2px(final float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public static class PopAdapter extends RecyclerView.Adapter<PopViewHolder> {


        public List<String> items;

        public OnItemClickListener listener;


        public interface OnItemClickListener {
            void onItemClick(View v, int position);
        }

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }


        public PopAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public PopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_pop, parent, false);
            return new PopViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final PopViewHolder holder, final int position) {
            holder.titleView.setText(items.get(position));
            // Compares against the static index, so the mark follows whichever position was last
            // chosen in any instance.
            if (position == getSelectedIndex()) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.titleView.setTextColor(Color.parseColor("#CCCCDD"));
            }

            // Every row but the last shows a divider, so a single item shows none.
            if (position != items.size() - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }

            // The click captures the position at bind time, and rows bound while no listener was
            // set get no click handler.
            if (listener != null) {
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(holder.itemLayout, position);
                    }
                });
            }
        }


    }


    public static class PopViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView selectedIcon;
        public RelativeLayout itemLayout;
        public View divider;

        public PopViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
            itemLayout = itemView.findViewById(R.id.rl_pop);
            divider = itemView.findViewById(R.id.line);
        }
    }
}
