/*
 * Builds a bottom action sheet in code. The builder collects the title, items, delete text, cancel
 * text, row gravity and two listeners; the constructor creates the rows from them and docks a
 * transparent, full-width window to the bottom of the screen. Rows are stacked in a fixed order:
 * title, items in array order, delete entry, a grey gap, then the cancel row. Item rows and the
 * cancel row dismiss the sheet themselves, while the delete row dismisses it only when no delete
 * listener is set.
 */
package co.evterix.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;

/**
 * A sheet of choices at the bottom of the screen: an optional title, the items, an optional
 * delete entry in red and the cancel button. An item closes the sheet after its listener has run;
 * the delete entry leaves closing to its listener (which usually asks for confirmation first).
 */
public class BasicIOSListDialog extends Dialog {

    public interface ItemClickListener<D extends Dialog> {
        void onItemClick(D dialog, View itemView, int position, CharSequence text);
    }

    public interface DeleteListener<D extends Dialog> {
        void onDelete(D dialog, DialogAction which);
    }

    public final Builder2 builder;

    public BasicIOSListDialog(Builder2 builder) {
        super(builder.context);
        this.builder = builder;
        // The feature is requested before the content is set, and the builder field is assigned
        // before createContent reads it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContent());
        Window window = getWindow();
        if (window != null) {
            // The transparent window background leaves the white root as the only visible surface,
            // and bottom gravity with wrap height keeps the sheet as tall as its rows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public View createContent() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        if (!TextUtils.isEmpty(builder.title)) {
            // The title is a smaller grey row with no click handling.
            TextView title = createRow(builder.title, Color.parseColor("#FF999999"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            root.addView(title);
        }
        if (builder.items != null) {
            for (int i = 0; i < builder.items.length; i++) {
                // The index and text are captured separately for each row, so each click reports
                // its own position; the third item, for example, gives 2.
                final int position = i;
                final CharSequence text = builder.items[i];
                TextView item = createRow(text, Color.parseColor("#FF333333"));
                item.setOnClickListener(v -> {
                    if (builder.itemClickListener != null) {
                        // The listener receives the dialog before dismiss runs, so it can still
                        // use it.
                        builder.itemClickListener.onItemClick(BasicIOSListDialog.this, v, position, text);
                    }
                    dismiss();
                });
                root.addView(item);
            }
        }
        if (!TextUtils.isEmpty(builder.deleteText)) {
            TextView delete = createRow(builder.deleteText, Color.parseColor("#FFE53935"));
            // With a listener, the sheet stays open and the listener, always given POSITIVE, is
            // left to dismiss it; without one, the tap simply closes the sheet.
            delete.setOnClickListener(v -> {
                if (builder.deleteListener != null) {
                    builder.deleteListener.onDelete(BasicIOSListDialog.this, DialogAction.POSITIVE);
                } else {
                    dismiss();
                }
            });
            root.addView(delete);
        }
        View gap = new View(getContext());
        gap.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
        // An 8dp grey strip separates the cancel row from the rows above.
        root.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
        // A null or empty confirm text falls back to a built-in label; this row only dismisses the
        // sheet and calls no listener.
        TextView confirm = createRow(TextUtils.isEmpty(builder.confirmText) ? "取消" : builder.confirmText,
                Color.parseColor("#FF333333"));
        confirm.setOnClickListener(v -> dismiss());
        root.addView(confirm);
        return root;
    }

    public TextView createRow(CharSequence text, int color) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Every row, including the title and cancel rows, uses the builder's gravity, which is
        // centred by default.
        row.setGravity(builder.gravity);
        row.setPadding(dp(16), dp(14), dp(16), dp(14));
        return row;
    }

    public int dp(float dp) {
        // Same dp-to-pixel rounding as elsewhere: at density 3, dp(14) gives 42.5, which becomes
        // 42 pixels.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder2 {

        public final Context context;
        public CharSequence title;
        /**
         * The caller's array is kept as is; null or empty gives no item rows.
         */
        public String[] items;
        public CharSequence deleteText;
        public CharSequence confirmText;
        public int gravity = Gravity.CENTER;
        public ItemClickListener<BasicIOSListDialog> itemClickListener;
        public DeleteListener<BasicIOSListDialog> deleteListener;

        public Builder2(Context context) {
            this.context = context;
        }

        public Builder2 setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder2 setItemArray(String[] items) {
            this.items = items;
            return this;
        }

        public Builder2 setDeleteText(CharSequence text) {
            this.deleteText = text;
            return this;
        }

        public Builder2 setDeleteTextRes(int textRes) {
            return setDeleteText(context.getString(textRes));
        }

        public Builder2 setConfirmText(CharSequence text) {
            this.confirmText = text;
            return this;
        }

        public Builder2 setConfirmTextRes(int textRes) {
            return setConfirmText(context.getString(textRes));
        }

        public Builder2 setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder2 setItemClickListener(ItemClickListener<BasicIOSListDialog> listener) {
            this.itemClickListener = listener;
            return this;
        }

        /**
         * Another name for setItemClickListener.
         */
        public Builder2 setOnItemClickListener(ItemClickListener<BasicIOSListDialog> listener) {
            return setItemClickListener(listener);
        }

        public Builder2 setDeleteListener(DeleteListener<BasicIOSListDialog> listener) {
            this.deleteListener = listener;
            return this;
        }

        public Builder2 setOnDeleteListener(DeleteListener<BasicIOSListDialog> listener) {
            return setDeleteListener(listener);
        }

        /**
         * Sets the delete listener too, so whichever of setDeleteListener, setOnDeleteListener and
         * setConfirmCallback is called last wins.
         */
        public Builder2 setConfirmCallback(DeleteListener<BasicIOSListDialog> listener) {
            return setDeleteListener(listener);
        }

        public BasicIOSListDialog build() {
            return new BasicIOSListDialog(this);
        }

        /**
         * Each call builds and shows a fresh sheet.
         */
        public BasicIOSListDialog show() {
            BasicIOSListDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public BasicIOSListDialog showDialog() {
            return show();
        }
    }

    /**
     * Builds the same sheet as Builder2.
     */
    public static class Builder extends Builder2 {

        public Builder(Context context) {
            super(context);
        }
    }
}
