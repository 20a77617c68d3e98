// Stand-in for NewbieGuide (com.app.hubert.guide): shows a guide once per label (remembered in SharedPreferences) as
// a dimmed overlay over the activity; each page puts its guide layouts above or below the highlighted views, and a
// tap goes to the next page.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {
    private static final String PREFS = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    public static class Builder {
        private final Activity activity;
        private String label;
        private final List<GuidePage> pages = new ArrayList<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public void show() {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (label == null || prefs.getBoolean(label, false) || pages.isEmpty()) {
                return;
            }
            prefs.edit().putBoolean(label, true).apply();
            showPage((ViewGroup) activity.getWindow().getDecorView(), 0);
        }

        private void showPage(ViewGroup decor, int index) {
            if (index >= pages.size()) {
                return;
            }
            GuidePage page = pages.get(index);
            FrameLayout overlay = new FrameLayout(activity);
            // Only dims the screen: the highlighted views are not cut out of this overlay and stay
            // covered, unlike NewbieGuide, which draws each highlight clear through the dimmed
            // layer.
            overlay.setBackgroundColor(0xB0000000);
            overlay.setClickable(true);
            int[] decorLocation = new int[2];
            decor.getLocationOnScreen(decorLocation);
            for (int i = 0; i < page.highLights.size(); i++) {
                View highLight = page.highLights.get(i);
                RelativeGuide guide = page.relativeGuides.get(i);
                View guideView = LayoutInflater.from(activity).inflate(guide.layout, overlay, false);
                guideView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int[] location = new int[2];
                highLight.getLocationOnScreen(location);
                int top = location[1] - decorLocation[1];
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = location[0] - decorLocation[0];
                // Only Gravity.TOP puts the layout above the highlight and any other gravity puts
                // it below, unlike NewbieGuide, whose RelativeGuide can also place the layout to
                // the left or right.
                lp.topMargin = guide.gravity == Gravity.TOP ? Math.max(0, top - guideView.getMeasuredHeight())
                        : top + highLight.getHeight();
                overlay.addView(guideView, lp);
            }
            overlay.setOnClickListener(v -> {
                decor.removeView(overlay);
                showPage(decor, index + 1);
            });
            decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
