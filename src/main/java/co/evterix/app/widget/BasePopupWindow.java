/*
 * Wraps a PopupWindow that drops down from an anchor view and can list menu rows in a
 * RecyclerView. A Builder2 gathers the context, anchor, background and MenuItem2 entries.
 * createPopup or createRecyclerPopup builds the window once, and until then show, showAsDropDownAt
 * and dismiss do nothing. A row tap goes from ItemHolder.onClick to MenuAdapter.onItemClick, which
 * closes the popup, calls the external item listener, clears that item's checked flag and reports
 * the new checked count.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.base.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow的封装
 */
public abstract class BasePopupWindow {

    /**
     * Called from the popup's own dismiss callback, so it fires however the popup closes,
     * including a tap outside it.
     */
    public DismissListener dismissListener;
    public PopupWindow popupWindow;
    public Builder2 builder;
    public Context context;
    public View anchorView;
    /**
     * Shortcuts for the platform size constants, usable as the width and height passed to
     * createPopup.
     */
    public static int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public OnCheckedCountListener countListener;
    public OnMenuItemClickListener itemClickListener;

    public BasePopupWindow(Builder2 builder) {
        this.builder = builder;
        anchorView = builder.getAnchorView();
        this.context = builder.getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void showAsDropDownAt(int xOffset, int yOffset) {
        if (popupWindow != null) {
            // From KitKat on, END|TOP gravity aligns the popup with the anchor's end edge; older
            // versions use the default placement at its start edge.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                popupWindow.showAsDropDown(anchorView, xOffset, yOffset, Gravity.END | Gravity.TOP);
            else {
                popupWindow.showAsDropDown(anchorView, xOffset, yOffset);
            }
        }
    }

    public List<MenuItem2> getItems() {
        return builder.getItems();
    }

    public void show() {
        showAsDropDownAt(0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public PopupWindow createPopup(View show, int width, int height) {
        // Only the first call builds the window; later calls return it unchanged and ignore the
        // new view and sizes.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(show, width, height);
            // Focus plus outside touch lets the window take key events and close when the user
            // taps outside it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            // 点击任何区域都可收起
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (dismissListener != null)
                        dismissListener.dismiss();
                }
            });
            return popupWindow;
        }
        return popupWindow;
    }

    public PopupWindow createRecyclerPopup(int width, int height, List<MenuItem2> items) {
        // The rows come from the builder's item list, read again at every bind, and the background
        // comes from the builder too.
        if (popupWindow == null) {
            RecyclerView recycler = new RecyclerView(context);
            // Rows may draw into the background's padding area instead of being clipped at it.
            recycler.setClipToPadding(false);
            // 背景
            recycler.setBackgroundDrawable(builder.getBackground());

            recycler.setLayoutManager(new LinearLayoutManager(context));
            MenuAdapter adapter = new MenuAdapter();
            recycler.setAdapter(adapter);
            return createPopup(recycler, width, height);
        }
        return popupWindow;
    }

    public class MenuAdapter extends RecyclerView.Adapter<ItemHolder>
            implements OnMenuItemClickListener {

        public MenuAdapter() {
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the item's layout resource, so each row inflates the layout its
            // MenuItem2 names, which is view_text_with_icon unless changed.
            View view = LayoutInflater.from(context).inflate(viewType, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            MenuItem2 item = builder.getItems().get(position);
            int res = item.getIconRes();
            if (item != null) {
                holder.bind(item);
                holder.setListener(this);

            }
        }

        @Override
        public int getItemCount() {
            return builder.getItems().size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the layout id as the view type makes rows with different layouts use
            // separate holders.
            return builder.getItems().get(position).getLayoutRes();
        }

        @Override
        public void onItemClick(int position, int itemId) {
            // With no external listener set, a tap does nothing: the popup stays open and the
            // checked flag is kept.
            if (itemClickListener != null) {
                dismiss();
                itemClickListener.onItemClick(position, itemId);

                MenuItem2 item = builder.getItems().get(position);
                // A tapped item counts as seen: its checked flag, which drives the unread dot, is
                // cleared and its row is redrawn.
                item.setChecked(false);
                notifyItemChanged(position);

                if (countListener != null) {
                    // Counts the items still checked after this one was cleared; with three items
                    // of which two are checked, tapping one of those two reports 1.
                    int count = 0;
                    for (MenuItem2 item2 : builder.getItems()) {
                        if (item2.isChecked()) {
                            count += 1;
                        }
                    }
                    countListener.onCheckedCountChanged(count);
                }
            }
        }
    }

    public void setCountListener(OnCheckedCountListener countListener) {
        this.countListener = countListener;
    }

    public void setItemClickListener(OnMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public OnMenuItemClickListener listener;
        public MenuItem2 item;
        @BindView(R.id.tv_content)
        public TextView textView;
        @BindView(R.id.divider)
        public View divider;
        @BindView(R.id.imageview_unread_tip)
        public ImageView unReadTipIv;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is clickable, not just the text.
            itemView.setOnClickListener(this);
        }

        public void bind(MenuItem2 item) {
            this.item = item;
            textView.setText(this.item.getTitle());

            // 创建一个Drawable描述要设置的图标，然后将Drawable的大小设为图标的大小
            if (item.getId() > 0) {
                // A positive item id is loaded as a drawable and shown left of the text at its
                // minimum size; otherwise any earlier icon is removed, which matters because
                // holders are reused.
                Drawable icon = context.getResources().getDrawable(item.getId());
                if (icon != null)
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                textView.setCompoundDrawables(icon, null, null, null);
            } else {
                textView.setCompoundDrawables(null, null, null, null);
            }

            // TextView.setTextSize takes sp, so the default 16 means 16sp.
            textView.setTextSize(item.getTextSize());

            // Enabled items show a divider except on the last row: with three items the row at
            // position 2 hides it; disabled items never show one.
            if (item.isEnabled()) {
                divider.setVisibility(
                        (getAdapterPosition() == builder.getItems().size() - 1) ?
                                View.INVISIBLE : View.VISIBLE);
            } else {
                divider.setVisibility(View.INVISIBLE);
            }
            // The unread dot follows the item's checked flag and is GONE, taking no space, when
            // unchecked.
            setUnreadTipVisible(item.isChecked());
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The second argument is the item's icon resource, which is what
            // OnMenuItemClickListener receives as itemId.
            if (listener != null)
                listener.onItemClick(getAdapterPosition(), item.getIconRes());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public void setListener(OnMenuItemClickListener listener) {
            this.listener = listener;
        }

        public final void setUnreadTipVisible(boolean visible) {
            unReadTipIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    public static class Builder2 {
        public List<MenuItem2> items = new ArrayList<>();
        public Context context;
        public View anchorView;
        public Drawable background;

        public Builder2(Context context, View anchorView) {
            this.context = context;
            this.anchorView = anchorView;
            // Every builder starts with the bg_window drawable, which setBackground can replace
            // before the popup is built.
            background = context.getResources().getDrawable(R.drawable.bg_window);
        }

        public Builder2 addItem(MenuItem2 item) {
            // Rebuilds the list if it was set to null elsewhere; returns the builder so calls can
            // be chained.
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(item);
            return this;
        }

        public Drawable getBackground() {
            return background;
        }

        public Context getContext() {
            return context;
        }

        public List<MenuItem2> getItems() {
            return items;
        }

        public View getAnchorView() {
            return anchorView;
        }

        public void setBackground(Drawable background) {
            this.background = background;
        }

        public void clearItems() {
            if (items != null)
                items.clear();
        }
    }


    public static class MenuItem2 {
        public String title;
        public int id;
        public int iconRes;
        /**
         * Defaults: 16 sp text, the view_text_with_icon row layout, unchecked and enabled.
         */
        public int textSize = 16;
        public int layoutRes = R.layout.view_text_with_icon;
        public boolean checked = false;
        public boolean enabled = true;

        public MenuItem2(String title, int id) {
            this.title = title;
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        public int getLayoutRes() {
            return layoutRes;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Returns the item so the call can be chained after the constructor.
         */
        public MenuItem2 setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public int getTextSize() {
            return textSize;
        }

        public String getTitle() {
            return title;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isChecked() {
            return checked;
        }

        public int getId() {
            return id;
        }
    }

    public interface OnCheckedCountListener {
        void onCheckedCountChanged(int count);
    }

    public interface OnMenuItemClickListener {
        /**
         * @param position the adapter position.
         * @param itemId {@link co.evterix.app.widget.BasePopupWindow.MenuItem2#setIconRes(int)}
         */
        void onItemClick(int position, int itemId);
    }

    public interface DismissListener {
        void dismiss();
    }
}
