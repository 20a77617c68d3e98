/*
 * A ScrollView that passes each scroll offset change to an optional listener and reports every
 * finger lift as a click on the whole view. Both listeners are set through the setters and may
 * stay null, in which case those events go nowhere.
 */
package co.evterix.talk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import app.main.talk.widget.ScrollViewListener;

public class ObservableScrollView extends ScrollView{
    public ScrollViewListener scrollListener=null;
    public ScrollClickListener clickListener=null;
    public interface ScrollClickListener{
        void onClick(View view);
    }
    public ObservableScrollView(Context context){
        super(context);
    }
    public ObservableScrollView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
    public ObservableScrollView(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }
    @Override
    public void onScrollChanged(int l,int t,int oldl,int oldt){
        // Super runs first, so the listener sees the new offsets (l, t) and old offsets (oldl,
        // oldt) after the view's own scroll handling.
        super.onScrollChanged(l,t,oldl,oldt);
        if(scrollListener!=null){
            scrollListener.onScrollChanged(this,l,t,oldl,oldt);
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any ACTION_UP counts, including the end of a drag, and the event still reaches super, so
        // scrolling itself is unaffected.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (clickListener!=null) {
                clickListener.onClick(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setScrollViewClick(ScrollClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public void setScrollViewListener(ScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
