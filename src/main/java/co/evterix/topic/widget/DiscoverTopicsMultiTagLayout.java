/*
 * Lays out DiscoverTopicTag items as wrapping rows inside a RelativeLayout. layoutTags discards
 * all children and builds a TagVH view for each tag, giving it a view id. Each tag is placed right
 * of the previous one with its top aligned to the row's first tag, or below the previous row once
 * the row width would reach the view's width. Nothing is laid out until the first global layout
 * sets laidOut; after that, onDraw rebuilds on every draw and removeTag queues a rebuild with
 * post. Margins and paddings are held in pixels converted from dp, and TagVH forwards clicks and
 * deletes to the listener fields.
 */
package co.evterix.topic.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.other.R;

import app.core.topic.view.TopicTagView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverTopicsMultiTagLayout extends RelativeLayout implements TopicTagView {

    /**
     * Pixels. Every tag gets this as its bottom margin, which spaces the rows.
     */
    public int lineMargin;
    /**
     * Pixels. A tag that follows another in its row gets this as left margin, and it is added to
     * the row's running width.
     */
    public int tagMargin;
    /**
     * getTags returns this same list, not a copy, and the positions passed to the click and delete
     * handlers are indexes into it.
     */
    public List<DiscoverTopicTag> tags = new ArrayList<>();

    public int textPaddingLeft, textPaddingRight, textPaddingTop, textPaddingBottom;

    public TopicTagView.OnTagDeleteListener onTagDeleteListener;
    public TopicTagView.OnTagClickListener onTagClickListener;
    public ViewTreeObserver layoutObserver;
    /**
     * Stays false until the first global layout, and layoutTags does nothing before then.
     */
    public boolean laidOut = false;
    /**
     * Row breaks are measured against this pixel width, which onMeasure, onSizeChanged or setWitdh
     * sets.
     */
    public int width;
    /**
     * Cached screen density; 0 means it has not been read yet.
     */
    public float density;

    public DiscoverTopicsMultiTagLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DiscoverTopicsMultiTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DiscoverTopicsMultiTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Once laidOut is set, this rebuilds every tag view on each draw.
        layoutTags();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A non-positive measured width is ignored, so the last known width is kept.
        if (this.getMeasuredWidth() <= 0) {
            return;
        }
        this.width = getMeasuredWidth();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
    }

    public final void scheduleLayout() {
        // post runs layoutTags later on the view's message queue, after the current callback
        // returns.
        post(new Runnable() {
            @Override
            public void run() {
                layoutTags();
            }
        });
    }

    /*设置行与行之间的距离*/
    public void setLineMargin(float margin) {
        // These setters store pixels and do not lay out again; the next layoutTags pass applies
        // the new value.
        this.lineMargin = dpToPx(margin);
    }

    public int getLineMargin() {
        return this.lineMargin;
    }

    /*设置tag与tag之间的距离*/
    public void setTagMargin(float margin) {
        this.tagMargin = dpToPx(margin);
    }

    public int getTagMargin() {
        return this.tagMargin;
    }

    /*水平内边距*/
    public void setTextPaddingLeft(float paddingValue) {
        this.textPaddingLeft = dpToPx(paddingValue);
    }

    public int getTextPaddingLeft() {
        return this.textPaddingLeft;
    }

    public void setTextPaddingRight(float paddingValue) {
        this.textPaddingRight = dpToPx(paddingValue);
    }

    public int getTextPaddingRight() {
        return this.textPaddingRight;
    }

    /*垂直内边距*/
    public void setTextPaddingTop(float paddingValue) {
        this.textPaddingTop = dpToPx(paddingValue);
    }

    public int getTextPaddingTop() {
        return this.textPaddingTop;
    }

    public void setTexPaddingBottom(float paddingValue) {
        this.textPaddingBottom = dpToPx(paddingValue);
    }

    public int getTexPaddingBottom() {
        return this.textPaddingBottom;
    }

    /**
     * Overrides the width until the next measure or size change replaces it.
     */
    public void setWitdh(int width) {
        this.width = width;
    }

    /*获取存储tag的集合*/
    public List<DiscoverTopicTag> getTags() {
        return this.tags;
    }

    /**
     * An inner class, so bind and the click handlers read the layout's paddings, listeners and
     * tags directly.
     */
    public class TagVH extends RecyclerView.ViewHolder {
        public DiscoverTopicTag tag;
        public int position;
        @BindView(R.id.iv_new)
        public ImageView iv_new;
        @BindView(R.id.tv_tag_item_contain)
        public TextView tagView;
        @BindView(R.id.tv_tag_item_delete)
        public TextView deletableView;
        public ViewGroup container;
        public float tagWidth;

        public TagVH(LayoutInflater inflater, ViewGroup container) {
            // The item layout is inflated without being attached, and layoutTags adds it with its
            // own layout params.
            super(inflater.inflate(R.layout.item_tagview_v2, container, false));
            ButterKnife.bind(this, itemView);
            this.container = (ViewGroup) this.itemView;
            // The new-tag image is hidden for every holder.
            iv_new.setVisibility(GONE);
        }

        /**
         * Sets the view id that layoutTags uses in its placement rules and estimates the tag's
         * pixel width for row breaking. The estimate is the text width plus left and right
         * padding, and a deletable tag adds the delete text width plus both paddings again. For
         * example, 40px of text with 26px paddings gives 92, and a 10px "×" raises it to 154.
         */
        public void bind(DiscoverTopicTag tag, int position, int id) {
            this.position = position;
            this.tag = tag;
            this.container.setId(id);
            this.container.setBackground(createBackground(tag));
            tagView.setText(tag.text);
            tagView.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
            tagView.setTextColor(tag.tagTextColor);
            // Text size is applied in sp, while the paddings are already in pixels.
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);

            float currentTagWidth = 0;

            float tagContentWidth = tagView.getPaint().measureText(tag.text);
            currentTagWidth = tagContentWidth + textPaddingLeft + textPaddingRight;

            if (tag.isDeletable) {
                deletableView.setVisibility(VISIBLE);
                deletableView.setText(tag.deleteIcon);
                // The delete view gets 2dp on its left, and 2dp plus the text's right padding on
                // its right.
                int devide = dpToPx(2);
                deletableView.setPadding(devide, textPaddingTop, devide + textPaddingRight, textPaddingBottom);
                deletableView.setTextColor(tag.deleteIndicatorColor);
                deletableView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.deleteIndicatorSize);

                float deleteWidth = deletableView.getPaint().measureText(tag.deleteIcon);
                currentTagWidth += deleteWidth + textPaddingLeft + textPaddingRight;
            } else {
                deletableView.setVisibility(GONE);
            }
            this.tagWidth = currentTagWidth;
        }

        public float getTagWidth() {
            return tagWidth;
        }

        @OnClick(R.id.tv_tag_item_delete)
        public void onDelete() {
            // The tag is removed before the listener runs, so the listener sees the list without
            // it. position is the tag's index in tags.
            removeTag(position);
            if (onTagDeleteListener != null) {
                onTagDeleteListener.onTagDelete(tag, position);
            }
        }

        @OnClick(R.id.itemView)
        public void onItemClick(View v) {
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(tag, position);
            }
        }

        /**
         * The pressed state is added before the empty state set because StateListDrawable uses the
         * first matching entry, and an empty set matches every state. Only the default drawable
         * gets a border.
         */
        public final Drawable createBackground(DiscoverTopicTag tag) {
            if (tag.background != null) {
                return tag.background;
            }
            StateListDrawable stateListDrawable = new StateListDrawable();
            GradientDrawable defaultDrawable = new GradientDrawable();
            defaultDrawable.setColor(tag.layoutColor);
            defaultDrawable.setCornerRadius(tag.radius);
            if (tag.layoutBorderSize > 0) {
                defaultDrawable.setStroke(dpToPx(tag.layoutBorderSize), tag.layoutBorderColor);
            }
            // 如果没有被按压状态，就不设置按压时的颜色
            if (tag.tagCanClick) {
                GradientDrawable drawablePress = new GradientDrawable();
                drawablePress.setColor(tag.layoutColorPress);
                drawablePress.setCornerRadius(tag.radius);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePress);
            }
            stateListDrawable.addState(new int[]{}, defaultDrawable);
            return stateListDrawable;
        }
    }

    /**
     * Defaults are 10dp line and tag margins, 13dp horizontal text padding and 7dp vertical text
     * padding, and a TagView attribute replaces each one when set; getDimension returns pixels.
     * The global layout listener stays registered, but only its first call passes the laidOut
     * check and triggers a layout.
     */
    public final void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutObserver = this.getViewTreeObserver();
        layoutObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!laidOut) {
                    laidOut = true;
                    layoutTags();
                }
            }
        });

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagView, defStyle, defStyle);
        this.lineMargin = (int) a.getDimension(R.styleable.TagView_lineMargin, dpToPx(10f));
        this.tagMargin = (int) a.getDimension(R.styleable.TagView_tagMargin, dpToPx(10f));
        this.textPaddingLeft = (int) a.getDimension(R.styleable.TagView_textPaddingLeft, dpToPx(13f));
        this.textPaddingRight = (int) a.getDimension(R.styleable.TagView_textPaddingRight, dpToPx(13f));
        this.textPaddingTop = (int) a.getDimension(R.styleable.TagView_textPaddingTop, dpToPx(7f));
        this.textPaddingBottom = (int) a.getDimension(R.styleable.TagView_textPaddingBottom, dpToPx(7f));
        a.recycle();
    }

    public final void layoutTags() {
        if (!laidOut) {
            return;
        }

        // Every pass starts with no children and creates a new view holder per tag, so nothing is
        // reused between passes.
        removeAllViews();
        // 每行视图的承载长度
        float currentLineWidth = getPaddingLeft() + getPaddingRight();
        // currentLine is the view id of the tag that starts the current row, and later tags in
        // that row align their tops to it. lastLine is the id that the next row is placed below.
        int currentLine = 1, lastLine = 1;
        // 上一个tag
        DiscoverTopicTag prevTag = null;
        int currentTagId = 1;

        for (DiscoverTopicTag tag : tags) {

            // 过滤不合法的tag
            if (TextUtils.isEmpty(tag.text) || TextUtils.isEmpty(tag.id + "")) {
                currentTagId++;
                continue;
            }
            int prevId = currentTagId - 1;
            TagVH itemView = new TagVH(LayoutInflater.from(getContext()), DiscoverTopicsMultiTagLayout.this);
            itemView.bind(tag, prevId, currentTagId);
            float tagWidth = itemView.getTagWidth();

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.bottomMargin = lineMargin;
            // 一行不足以放下
            if (width <= currentLineWidth + tagWidth + dpToPx(10f)) {
                currentLine = currentTagId;
                params.addRule(RelativeLayout.BELOW, lastLine);
                currentLineWidth = getPaddingLeft() + getPaddingRight();
                lastLine = currentLine;
            } else {
                // A tag that is not the first in its row sits right of the view with the previous
                // id, and tagMargin is added to the row's width.
                if (currentTagId != currentLine) {
                    // 距离上一个tag有间隙
                    params.addRule(RelativeLayout.RIGHT_OF, prevId);
                    currentLineWidth += tagMargin;
                    params.leftMargin = tagMargin;
                    // A tag with larger text than the one before it becomes the anchor that the
                    // next row is placed below.
                    if (prevTag != null && prevTag.tagTextSize < tag.tagTextSize) {
                        lastLine = currentTagId;
                    }
                }
                params.addRule(RelativeLayout.ALIGN_TOP, currentLine);
            }

            // After a break the width was reset, so this starts the new row's running total.
            currentLineWidth += tagWidth;
            addView(itemView.itemView, params);
            prevTag = tag;
            currentTagId++;
        }
    }

    /**
     * Adding 0.5 rounds to the nearest pixel; for example, 13dp at density 1.5 gives 19.5 + 0.5 =
     * 20. The density comes from the system display metrics, not from the view's context.
     */
    public int dpToPx(float dp) {
        return (int) (dp * getDensity() + 0.5f);
    }

    private float getDensity() {
        if (density == 0) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        return density;
    }

    public void setOnTagDeleteListener(TopicTagView.OnTagDeleteListener listener) {
        this.onTagDeleteListener = listener;
    }

    public void setOnTagClickListener(TopicTagView.OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void removeTag(int position) {
        // List.remove by index throws IndexOutOfBoundsException for a position outside the list.
        this.tags.remove(position);
        scheduleLayout();
    }

}
