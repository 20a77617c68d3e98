/*
 * Shows one of up to five child views at a time by switching visibility according to an integer
 * state. During construction, init reads styled attributes, inflates the optional loading, empty,
 * error and other views as children, and reads the starting state. Every addView and
 * addViewInLayout overload passes the child through isContentView, so the first child that is none
 * of those four becomes the content view. On attach a content view is required and the current
 * state is applied; later setViewState calls reapply it through updateViewState, which makes the
 * chosen view VISIBLE and the rest GONE.
 */
package co.evterix.shoe.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.evterix.shoe.R;

/**
 * View states: 0 content, 1 error, 2 empty, 3 loading, 4 other.
 */
public class MultiStateView extends FrameLayout {
    public LayoutInflater inflater;

    /**
     * The first added child that is not one of the four state views. It is captured by the addView
     * overrides, never by init.
     */
    public View contentView;
    public View loadingView;
    public View errorView;
    public View emptyView;
    public View otherView;

    /**
     * Starts at 0, so the content view is shown unless msv_viewState or setViewState picks another
     * state.
     */
    public int viewState = 0;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public final void init(AttributeSet attrs) {
        inflater = LayoutInflater.from(getContext());

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MultiStateView);

        // A value of -1 means the attribute is absent, so that view is not created. Each state
        // view is stored in its field before addView, so isContentView recognises it and cannot
        // take it as the content view.
        final int loadingViewResId = a.getResourceId(R.styleable.MultiStateView_msv_loadingView, -1);
        if (loadingViewResId > -1) {
            // Inflating against this parent without attaching gives the child layout params built
            // from its XML, and addView then uses them.
            loadingView = inflater.inflate(loadingViewResId, this, false);
            addView(loadingView, loadingView.getLayoutParams());
        }

        final int emptyViewResId = a.getResourceId(R.styleable.MultiStateView_msv_emptyView, -1);
        if (emptyViewResId > -1) {
            emptyView = inflater.inflate(emptyViewResId, this, false);
            addView(emptyView, emptyView.getLayoutParams());
        }

        final int errorViewResId = a.getResourceId(R.styleable.MultiStateView_msv_errorView, -1);
        if (errorViewResId > -1) {
            errorView = inflater.inflate(errorViewResId, this, false);
            addView(errorView, errorView.getLayoutParams());
        }

        final int otherViewResId = a.getResourceId(R.styleable.MultiStateView_msv_otherView, -1);
        if (otherViewResId > -1) {
            otherView = inflater.inflate(otherViewResId, this, false);
            addView(otherView, otherView.getLayoutParams());
        }

        // Values 0 to 4 are kept as given; any other attribute value, say 7, falls to default and
        // becomes 0.
        switch (a.getInt(R.styleable.MultiStateView_msv_viewState, 0)) {
            case 3:
                viewState = 3;
                break;
            case 2:
                viewState = 2;
                break;
            case 1:
                viewState = 1;
                break;
            case 4:
                viewState = 4;
                break;
            case 0:
            default:
                viewState = 0;
                break;
        }

        a.recycle();
    }

    /**
     * Each add overload runs the same content check before delegating, so the content view is
     * captured whichever path adds it, including inflation of XML children.
     */
    @Override
    public void addView(View child) {
        if (isContentView(child))
            contentView = child;

        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (isContentView(child))
            contentView = child;

        super.addView(child, index);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (isContentView(child))
            contentView = child;

        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (isContentView(child))
            contentView = child;

        super.addView(child, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (isContentView(child))
            contentView = child;

        super.addView(child, index, params);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        if (isContentView(child))
            contentView = child;

        return super.addViewInLayout(child, index, params);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        if (isContentView(child))
            contentView = child;

        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    public int getViewState() {
        return viewState;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A content view is required at attach time even when another state is showing.
        if (contentView == null) {
            throw new IllegalArgumentException("Content view is not defined");
        } else {
            updateViewState();
        }
    }

    /**
     * Repeating the current state does nothing. There is no range check: a value outside 0 to 4,
     * say 9, is stored and shown as content through the default branch of updateViewState. The
     * target view must already exist, or updateViewState throws.
     */
    public void setViewState(int state) {
        if (state == this.viewState)
            return;

        this.viewState = state;

        updateViewState();
    }

    /**
     * Each branch first checks that its target view exists and throws a NullPointerException
     * naming it before any visibility changes. It then shows the target and hides the other four,
     * skipping views that were never created. GONE keeps the hidden views out of layout.
     */
    public final void updateViewState() {
        switch (viewState) {
            case 3:
                if (loadingView == null)
                    throw new NullPointerException("Loading View");

                loadingView.setVisibility(View.VISIBLE);

                if (contentView != null)
                    contentView.setVisibility(View.GONE);
                if (errorView != null)
                    errorView.setVisibility(View.GONE);
                if (emptyView != null)
                    emptyView.setVisibility(View.GONE);
                if (otherView != null)
                    otherView.setVisibility(View.GONE);
                break;
            case 1:
                if (errorView == null)
                    throw new NullPointerException("Error View");

                errorView.setVisibility(View.VISIBLE);

                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
                if (contentView != null)
                    contentView.setVisibility(View.GONE);
                if (emptyView != null)
                    emptyView.setVisibility(View.GONE);
                if (otherView != null)
                    otherView.setVisibility(View.GONE);
                break;
            case 2:
                if (emptyView == null)
                    throw new NullPointerException("Empty View");

                emptyView.setVisibility(View.VISIBLE);

                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
                if (errorView != null)
                    errorView.setVisibility(View.GONE);
                if (contentView != null)
                    contentView.setVisibility(View.GONE);
                if (otherView != null)
                    otherView.setVisibility(View.GONE);
                break;
            case 4:
                if (otherView == null)
                    throw new NullPointerException("Other View");

                otherView.setVisibility(View.VISIBLE);

                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
                if (contentView != null)
                    contentView.setVisibility(View.GONE);
                if (emptyView != null)
                    emptyView.setVisibility(View.GONE);
                if (errorView != null)
                    errorView.setVisibility(View.GONE);
                break;
            case 0:
            default:
                if (contentView == null)
                    throw new NullPointerException("Content View");

                contentView.setVisibility(View.VISIBLE);

                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
                if (errorView != null)
                    errorView.setVisibility(View.GONE);
                if (emptyView != null)
                    emptyView.setVisibility(View.GONE);
                if (otherView != null)
                    otherView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns false once a different content view is recorded, so the first qualifying child keeps
     * the role. Otherwise the child qualifies unless it is a state view. For example, init assigns
     * loadingView before calling addView, so here view == loadingView and the result is false.
     * Re-adding the current content view returns true and just reassigns it.
     */
    public final boolean isContentView(View view) {
        if (contentView != null && contentView != view)
            return false;

        return view != loadingView
                && view != errorView
                && view != emptyView
                && view != otherView;
    }

    /**
     * XML inflation uses this constructor. init runs here, before any XML children are added, so
     * the state views are already children when the content child arrives.
     */
    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
}
