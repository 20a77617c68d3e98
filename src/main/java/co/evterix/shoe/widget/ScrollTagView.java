/*
 * Shows a list of Tag beans as one horizontal row of inflated tag views inside a scrollable
 * container. init reads the dimension attributes, adds the single LinearLayout child and registers
 * a global-layout listener. The first layout pass sets laidOut and triggers the first renderTags.
 * After that, every call to setTags, removeTag or showTagsLoading rebuilds the whole row from the
 * tags list. Each tag view takes its background from createTagBackground and its text styling from
 * the Tag, and gets click and delete handlers that report the tag and its list position to the two
 * listeners.
 */
package co.evterix.shoe.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.evterix.shoe.R;
import co.evterix.shoe.bean.Tag;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ScreenUtils;
import app.shoe.screen.TagView;
import shoe.listener.TagActionListener;
import shoe.listener.TagChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ScrollTagView extends HorizontalScrollView implements TagView {

    /**
     * Held by reference: setTags stores the caller's list, so removeTag and showTagsLoading change
     * that same list.
     */
    public List<Tag> tags = new ArrayList<>();

    /**
     * Until the first global layout, renderTags returns without touching any children; the first
     * layout then renders whatever tags were set in the meantime.
     */
    public boolean laidOut = false;

    public LayoutInflater inflater;

    public ViewTreeObserver treeObserver;

    /**
     * These sizes are in pixels: the setters convert dp input through ScreenUtils.dp2px, and init
     * reads attribute dimensions that are already in pixels.
     */
    public int tagMargin;

    public int textPaddingLeft;

    public int textPaddingRight;

    public int textPaddingTop;

    public int textPaddingBottom;

    public TagActionListener tagClickListener;
    public TagChangeListener tagDeleteListener;

    public ScrollTagView(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Always 0: init reads the line margin attribute but discards it, and setLineMargin ignores
     * its argument.
     */
    public int getLineMargin() {
        return 0;
    }

    public int getTagMargin() {
        return this.tagMargin;
    }

    public List<Tag> getTags() {
        return this.tags;
    }

    public int getTexPaddingBottom() {
        return this.textPaddingBottom;
    }

    public int getTextPaddingLeft() {
        return this.textPaddingLeft;
    }

    public int getTextPaddingRight() {
        return this.textPaddingRight;
    }

    public int getTextPaddingTop() {
        return this.textPaddingTop;
    }

    @Override
    public void setOnTagClickListener(TagActionListener listener) {
        this.tagClickListener = listener;
    }

    public void setOnTagDeleteListener(TagChangeListener listener) {
        this.tagDeleteListener = listener;
    }

    public void setLineMargin(float lineDistance) {
    }

    /**
     * For example, setTagMargin(10f) stores dp2px(10) pixels; existing tag views change only on
     * the next renderTags, because the field is read only there.
     */
    public void setTagMargin(float tagMargin) {
        this.tagMargin = ScreenUtils.dp2px(tagMargin);
    }

    public void setTexPaddingBottom(float textPaddingBottom) {
        this.textPaddingBottom = ScreenUtils.dp2px(textPaddingBottom);
    }

    public void setTextPaddingLeft(float textPaddingLeft) {
        this.textPaddingLeft = ScreenUtils.dp2px(textPaddingLeft);
    }

    public void setTextPaddingRight(float textPaddingRight) {
        this.textPaddingRight = ScreenUtils.dp2px(textPaddingRight);
    }

    public void setTextPaddingTop(float textPaddingTop) {
        this.textPaddingTop = ScreenUtils.dp2px(textPaddingTop);
    }

    @Override
    public void hideTagsLoading() {
        if (null != tagClickListener) {
            tagClickListener = null;
        }
    }

    /**
     * Removes every child of the inner LinearLayout and inflates one item_tagview per usable tag,
     * so each call costs a full rebuild.
     */
    public final void renderTags() {
        if (!laidOut) {
            return;
        }
        // Child 0 is the LinearLayout added in init, which is this view's only child.
        LinearLayout rootView = (LinearLayout) getChildAt(0);
        rootView.removeAllViews();
        // index is 1-based and becomes the view id; position = index - 1 is the tag's index in the
        // tags list, which is what removeTag and the listeners receive.
        int index = 1;
        for (final Tag tag : tags) {
            final int position = index - 1;

            // Skipped tags still advance index, so positions of later tags stay equal to their
            // list indices.
            if (TextUtils.isEmpty(tag.text) || TextUtils.isEmpty("" + tag.id)) {
                index++;
                continue;
            }

            // Inflated with a null parent, so the item layout's root params are dropped and
            // explicit WRAP_CONTENT params are set instead.
            LinearLayout layoutTag = (LinearLayout) inflater.inflate(
                    R.layout.item_tagview, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutTag.setLayoutParams(layoutParams);
            layoutTag.setId(index);
            layoutTag.setBackgroundDrawable(createTagBackground(tag));

            TextView tvTagContain = (TextView) layoutTag.findViewById(R.id.tv_tag_item_contain);
            tvTagContain.setText(tag.text);
            LinearLayout.LayoutParams tvTagContainLayoutParams = (LinearLayout.LayoutParams) tvTagContain
                    .getLayoutParams();
            // The text padding values are applied as margins of the text view inside the tag, not
            // as its padding.
            tvTagContainLayoutParams.setMargins(textPaddingLeft,
                    textPaddingTop, textPaddingRight, textPaddingBottom);
            tvTagContain.setLayoutParams(tvTagContainLayoutParams);
            tvTagContain.setTextColor(tag.tagTextColor);
            tvTagContain.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);

            // tag and position are captured per iteration, so each handler reports its own tag.
            layoutTag.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (tagClickListener != null)
                        tagClickListener.onTagAction(tag, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            TextView tvTagDelete = (TextView) layoutTag
                    .findViewById(R.id.tv_tag_item_delete);
            if (tag.isDeletable) {
                tvTagDelete.setVisibility(View.VISIBLE);
                // The delete view is padded 2dp on the left and 2dp plus the right text padding on
                // the right, with top and bottom matching the text margins.
                tvTagDelete.setText(tag.deleteIcon);
                int margin = ScreenUtils.dp2px(2f);
                tvTagDelete.setPadding(margin, textPaddingTop,
                        margin + textPaddingRight, textPaddingBottom);
                tvTagDelete.setTextColor(tag.deleteIndicatorColor);
                tvTagDelete.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.deleteIndicatorSize);
                tvTagDelete.setOnClickListener(new OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // removeTag runs first, so when the listener fires the tag is already out
                        // of the list and the row is rebuilt; position is the index the tag had
                        // before removal.
                        removeTag(position);
                        if (tagDeleteListener != null)
                            tagDeleteListener.onTagChange(tag, position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                tvTagDelete.setVisibility(View.GONE);
            }

            rootView.addView(layoutTag);

            // Every tag gets tagMargin on its left, and only the tag at the last list index also
            // gets it on its right. For example, three tags with tagMargin 20px get 20px left
            // margins, and the third also gets 20px right. If the last tag was skipped, no tag
            // gets a right margin.
            layoutParams.leftMargin = tagMargin;
            if (index == tags.size()) layoutParams.rightMargin = tagMargin;
            layoutTag.setLayoutParams(layoutParams);

            index++;
        }
        postInvalidate();
    }

    /**
     * All three constructors call this. The container is added last, and it must exist before
     * renderTags casts getChildAt(0).
     */
    public final void init(Context context, AttributeSet attrs, int defStyle) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        treeObserver = getViewTreeObserver();
        // The listener stays registered, but only its first call renders, because laidOut is set
        // before renderTags runs.
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!laidOut) {
                    laidOut = true;
                    renderTags();
                }
            }
        });

        // defStyle is passed as both the default style attribute and the default style resource.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TagView, defStyle, defStyle);
        // Defaults are a 10dp tag margin, 5dp horizontal and 3dp vertical text spacing, all in
        // pixels; the int casts truncate fractional dimensions.
        tagMargin = (int) a.getDimension(R.styleable.TagView_tagMargin,
                ScreenUtils.dp2px(getContext(), 10f));
        // The line margin value is read but not stored.
        a.getDimension(R.styleable.TagView_lineMargin,
                ScreenUtils.dp2px(getContext(), 10f));
        textPaddingLeft = (int) a.getDimension(R.styleable.TagView_textPaddingLeft,
                ScreenUtils.dp2px(getContext(), 5f));
        textPaddingRight = (int) a.getDimension(R.styleable.TagView_textPaddingRight,
                ScreenUtils.dp2px(getContext(), 5f));
        textPaddingTop = (int) a.getDimension(R.styleable.TagView_textPaddingTop,
                ScreenUtils.dp2px(getContext(), 3f));
        textPaddingBottom = (int) a.getDimension(R.styleable.TagView_textPaddingBottom,
                ScreenUtils.dp2px(getContext(), 3f));
        a.recycle();

        LinearLayout containLayout = new LinearLayout(getContext());
        // MATCH_PARENT with centre-vertical gravity keeps the tags vertically centred in the
        // scroll view's height.
        containLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        containLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(containLayout);
    }

    public ScrollTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ScrollTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * 创建标签的背景
     */
    public final Drawable createTagBackground(Tag tag) {
        // The Tag's own background drawable takes priority; otherwise a StateListDrawable is
        // built, with a pressed state only for clickable tags.
        Drawable drawable = tag.background;
        if (null != drawable) {
            return drawable;
        } else {
            StateListDrawable bg = new StateListDrawable();
            // 创建正常状态背景图片
            GradientDrawable normalDrawable = new GradientDrawable();
            normalDrawable.setColor(tag.layoutColor);
            normalDrawable.setCornerRadius(tag.radius);
            float stroke = tag.layoutBorderSize;
            // The border width is given in dp and converted here; zero or a negative value draws
            // no border.
            if (stroke > 0) {
                normalDrawable.setStroke(ScreenUtils.dp2px(stroke), tag.layoutBorderColor);
            }
            // 创建按压状态背景图片
            if (tag.tagCanClick) {
                GradientDrawable pressDrawable = new GradientDrawable();
                pressDrawable.setColor(tag.layoutColorPress);
                pressDrawable.setCornerRadius(tag.radius);
                // The pressed entry is added before the empty state set because StateListDrawable
                // uses the first entry that matches, and the empty set matches every state. The
                // pressed drawable has no stroke.
                bg.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
            }
            bg.addState(new int[]{}, normalDrawable);
            return bg;
        }
    }

    @Override
    public void setTags(List<Tag> tags) {
        // A null list is ignored and the current tags stay; an empty list clears the row.
        if (tags == null) return;
        this.tags = tags;
        renderTags();
    }

    /**
     * There is no bounds check, so an out-of-range position throws IndexOutOfBoundsException from
     * the list.
     */
    public void removeTag(int position) {
        tags.remove(position);
        renderTags();
    }

    @Override
    public void showTagsLoading() {
        // Clears the list in place, which also empties any list passed to setTags earlier.
        tags.clear();
        renderTags();
    }
}
