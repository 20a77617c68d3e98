/*
 * Shows a dialog with two swipeable pages: page 0 is a training calendar built from the boundary's
 * train plan with the given hint and listener, and page 1 is an online marathon tip for the
 * boundary's marathon and day. Each page is the decor view of a separately built dialog, wrapped
 * in a padded LinearLayout and handed to the ViewPager by the inner adapter. onCreate sizes the
 * layout to the screen width and keeps the dot indicator in step with the current page.
 */
package app.widget.dialog.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import co.evterix.app.R;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import app.marathon.dialog.OnlineTipDialog;
import app.util.ScreenUtils;
import android.app.Dialog;
import co.evterix.app.widget.CalendarView;
import co.evterix.training.bean.TrainDetailPlanData;
import app.training.ui.dialog.TrainCalendarDialog;
import co.evterix.training.ui.viewHolder.TrainCalendarVH;

public class CalendarPopup extends Dialog {

    public CalendarView.Boundary boundary;

    public String hint = "";

    public TrainCalendarVH.OperateListener planListener;

    public CalendarPopup(Context context, CalendarView.Boundary boundary, String hint, TrainCalendarVH.OperateListener planListener) {
        super (context);
        this.boundary = boundary;
        this.hint = hint;
        this.planListener = planListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a boundary, or with one that lacks the marathon or the plan, no content view is
        // set.
        if (boundary == null) {
            return;
        }
        if (boundary.olMarathon == null || boundary.trainPlan == null) {
            return;
        }
        // Any exception while building the layout leaves the dialog without content.
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_home_calendar,
                    null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(getContext()),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            final ViewPager viewPager = view.findViewById(R.id.viewPager);
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(getContext());
            params.height = ScreenUtils.dp2px(280);
            final CalendarPagerAdapter adapter = new CalendarPagerAdapter();
            viewPager.setLayoutParams(params);
            viewPager.setAdapter(adapter);
            // The 2 here matches getCount, so both must change together if pages are added.
            updateDots(view, viewPager.getCurrentItem(), 2);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updateDots(view, viewPager.getCurrentItem(), 2);
                }
            });
            // setMarathon does not notify but setTrainPlan does, so calling them in this order
            // lets the refresh build both pages with all their data.
            adapter.setMarathon(boundary.olMarathon, boundary.dateDay);
            adapter.setTrainPlan(boundary.trainPlan);
            setContentView(view);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Empties layout_dots, then prepares for each of count dots square 8dp layout params with 6dp
     * left and right margins.
     */
    public final void updateDots(View view, int pos, int count) {
        ViewGroup layoutDots = view.findViewById(R.id.layout_dots);
        layoutDots.removeAllViews();
        for (int i = 0; i < count; i++) {
            int dotSize = ScreenUtils.dp2px(8);
            int margin = ScreenUtils.dp2px(6);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            layoutParams.leftMargin = layoutParams.rightMargin = margin;
        }
    }

    public class CalendarPagerAdapter extends PagerAdapter {

        public OLMarathonV2 marathon;

        public TrainDetailPlanData trainPlan;

        public int dayIndex;

        public void setMarathon(OLMarathonV2 marathon, int dayIndex) {
            this.marathon = marathon;
            this.dayIndex = dayIndex;
        }

        public void setTrainPlan(TrainDetailPlanData trainPlan) {
            this.trainPlan = trainPlan;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged discard and recreate both pages,
            // which is how setTrainPlan refreshes them.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeViewAt(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            switch (position) {
                case 0:
                    TrainCalendarDialog trainCalendarDialog = new TrainCalendarDialog(getContext(), hint, trainPlan);
                    trainCalendarDialog.setCalendarListener(planListener);
                    view = trainCalendarDialog.getWindow().getDecorView();
                    break;
                case 1:
                    OnlineTipDialog tipDialog = new OnlineTipDialog(container.getContext(), marathon, dayIndex);
                    view = tipDialog.getWindow().getDecorView();
                    break;
            }
            // The wrapper adds 16dp of horizontal padding. It is both added to the container and
            // returned as the page key, which isViewFromObject compares by identity.
            LinearLayout linearLayout = new LinearLayout(container.getContext());
            linearLayout.setPadding(ScreenUtils.dp2px(16),0,ScreenUtils.dp2px(16),0);
            linearLayout.addView(view);
            container.addView(linearLayout);
            return linearLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
