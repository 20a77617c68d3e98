/*
 * Shows a row of subject tabs, built as radio buttons in a horizontal scroll view, above a looping
 * pager with one page per subject, plus an indicator that slides under the checked tab. When
 * sourceType is 1, subjects come from a pending article notification. Otherwise they come from the
 * cache and then the presenter through showSubjects, and both of those paths insert a leading
 * subject with id 0. updateSubjects rebuilds tabs and pages together. Checking a tab moves the
 * pager, the indicator and the scroll position. Selecting a page clicks its tab, sets up or
 * reloads that page's list and sends an analytics click.
 */
package co.evterix.other.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.fragment.AbstractFragment;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.handler.Subject;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.other.R;
import co.evterix.other.R2;
import co.evterix.app.widget.SelectScrollView;
import co.evterix.talk.bean.MediaSlideV2;
import co.evterix.talk.bean.TalkItem;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.loading.BaseLoading;
import app.util.ScreenUtils;
import app.talk.cache.TalkCache;
import app.talk.presenter.TalkListPresenter;
import app.talk.presenter.TalkListView;
import app.talk.view.TalkListDisplay;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PriradexTalkFragmentV2 extends AbstractFragment implements RadioGroup.OnCheckedChangeListener, TalkListDisplay {

    @BindView(R2.id.layout_ssv)
    public RelativeLayout layout_ssv;
    @BindView(R2.id.ssv_subject_view)
    public SelectScrollView ssv_subject_view;
    @BindView(R2.id.iv_item_indicator)
    public ImageView iv_item_indicator;
    @BindView(R2.id.view_pager)
    public LoopViewPager mViewPager;
    @BindView(R2.id.radios_layout)
    public RadioGroup radios_layout;

    public TalkListView presenter;

    public LayoutInflater inflater;

    /**
     * Width of each tab and of the sliding indicator: one fifth of the screen width plus 5dp, set
     * in onViewCreated.
     */
    public int indicatorWidth;

    public PageSelectListener pageChangeListener;

    public List<Subject> subjects = new ArrayList<>();

    /**
     * Subject id whose tab should be checked once tabs are built; 0 selects the first tab at once.
     */
    public int subjectIdToSelect;
    /**
     * A value of 1 takes subjects from the pending article notification instead of the cache and
     * presenter, and also changes the analytics label prefix.
     */
    public int sourceType;

    public TalkCategoryFragmentV2PagerAdapter pagerAdapter;

    /**
     * Cleared after the first cache-and-presenter load, so later visibility or resume calls do not
     * fetch again.
     */
    public boolean needsLoad = true;

    /**
     * These static accessors let the inner listener and posted runnables read fragment state.
     */
    public static int getSubjectIdToSelect(PriradexTalkFragmentV2 fragment) {
        return fragment.subjectIdToSelect;
    }

    public static TalkCategoryFragmentV2PagerAdapter getPagerAdapter(PriradexTalkFragmentV2 fragment) {
        return fragment.pagerAdapter;
    }

    public static List getSubjects(PriradexTalkFragmentV2 fragment) {
        return fragment.subjects;
    }

    public static int getSourceType(PriradexTalkFragmentV2 fragment) {
        return fragment.sourceType;
    }

    public void setSubjectIdToSelect(int subjectId) {
        this.subjectIdToSelect = subjectId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter reports results back through the TalkListDisplay methods, chiefly
        // showSubjects.
        presenter = new TalkListPresenter(this, new BaseLoading(view.getContext()));
        radios_layout.setOnCheckedChangeListener(this);
        ssv_subject_view.activity = getActivity();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For a 1080px-wide screen the base is 216px, to which the converted 5dp is added.
        indicatorWidth = dm.widthPixels / 5 + ScreenUtils.dp2px(5.0F);
        ViewGroup.LayoutParams params = iv_item_indicator.getLayoutParams();
        params.width = indicatorWidth;
        iv_item_indicator.setLayoutParams(params);
        inflater = LayoutInflater.from(view.getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_priradex_talk_v2, container, false);
        // Binds the annotated fields here, before onViewCreated uses them.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change; loadSubjects itself checks visibility, resume state and
        // needsLoad.
        loadSubjects();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSubjects();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each page releases its adapter; nothing happens if the tabs were never built.
        if (pagerAdapter != null) {
            for (TalkCategoryFragmentV2 fragment : pagerAdapter.getPages()) {
                fragment.releaseAdapter();
            }
        }
    }

    /**
     * Left edge the indicator currently sits at, used as the start of the next slide.
     */
    public int indicatorX = 0;

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup radioGroup, int index) {
        // Radio ids equal their positions (see populateRadios), so the checked id is also the
        // child index; an id with no child, such as -1 after the group is cleared, skips the
        // movement.
        if (radios_layout.getChildAt(index) != null) {
            TranslateAnimation animation = new TranslateAnimation(indicatorX,
                    ((RadioButton) radios_layout.getChildAt(index)).getLeft(),
                    0, 0);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(100);
            // Fill-after keeps the indicator at its end position, since the animation alone does
            // not move the view.
            animation.setFillAfter(true);
            iv_item_indicator.startAnimation(animation);
            mViewPager.setCurrentItem(index);
            indicatorX = radios_layout.getChildAt(index).getLeft();
            // Tabs 0 and 1 scroll to the start. A later tab is scrolled so it sits where the third
            // tab sits. For example, with 231px tabs, tab 4 gives 924 − 462 = 462.
            int dx = index > 1 ? ((RadioButton) radios_layout.getChildAt(index)).getLeft()
                    - ((RadioButton) radios_layout.getChildAt(2)).getLeft() : 0;
            ssv_subject_view.smoothScrollTo(dx, 0);
        }
        // Tracking runs even when no child matched the id.
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, index);
    }

    @Override
    public void showSubjects(List<Subject> subjects) {
        // The incoming list itself is modified: a leading subject with id 0 is inserted, so the
        // first tab and page belong to it. A null list is ignored.
        this.subjects = subjects;
        if (this.subjects != null) {
            Subject subject = new Subject();
            subject.setSubjectId(0);
            subject.setSubjectName(" 推荐 ");
            this.subjects.add(0, subject);
            updateSubjects(this.subjects);
        }
    }

    @Override
    public void showTalks(List<TalkItem> talks, int errno) {
    }

    @Override
    public void showMedia(List<MediaSlideV2> medias) {
    }

    /**
     * Builds one radio button and one page per subject, but returns early when the existing
     * adapter has the same number of pages, so only a change in count rebuilds, not a change in
     * names or order.
     */
    public final void updateSubjects(final List<Subject> subjects) {

        if (subjects != null && getActivity() != null) {

            if (pagerAdapter != null) {
                List<TalkCategoryFragmentV2> pages = pagerAdapter.getPages();
                if (subjects.size() == pages.size()) {
                    return;
                }
                for (TalkCategoryFragmentV2 fragment : pages) {
                    fragment.releaseAdapter();
                }
            }

            // The old listener is detached and a new one is created before populateRadios, which
            // may call onPageSelected on it directly.
            if (pageChangeListener != null) {
                mViewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new PageSelectListener();
            populateRadios(subjects);

            mViewPager.removeAllViews();
            pagerAdapter = new TalkCategoryFragmentV2PagerAdapter();

            for (int i = 0, size = subjects.size(); i < size; i++) {
                Subject subject = subjects.get(i);
                final TalkCategoryFragmentV2 fragment = new TalkCategoryFragmentV2(getActivity(), subject.getSubjectId(), sourceType, subject.getSubjectName());
                if (i == 0) {
                    // The first page's list is set up after 300ms; other pages are set up when
                    // they are selected.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragment.setupList();
                        }
                    }, 300);
                }
                pagerAdapter.getPages().add(fragment);
            }
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.addOnPageChangeListener(pageChangeListener);
            // Keeps up to three pages on each side of the current one attached.
            mViewPager.setOffscreenPageLimit(3);
        }
    }

    public final void populateRadios(final List<Subject> subjects) {

        final int count = subjects.size();
        radios_layout.removeAllViews();
        RadioButton radioButton;
        for (int i = 0; i < count; i++) {
            radioButton = (RadioButton) inflater.inflate(R.layout.item_priradex_talk_subject_v2, null);
            // The id is the position, which onCheckedChanged relies on to map a checked id to a
            // child and a page.
            radioButton.setId(i);
            radioButton.setText(subjects.get(i).getSubjectName());
            // Each tab has the indicator's width, so the indicator covers exactly one tab.
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            radios_layout.addView(radioButton);
        }
        // With no id to select, the first tab is clicked and its page selection handled directly.
        if (subjectIdToSelect == 0) {
            radios_layout.getChildAt(0).performClick();
            pageChangeListener.onPageSelected(0);

        } else {
            // Otherwise the matching tab is checked after 500ms; each subject with that id is
            // checked in turn, so the last match wins, and with no match nothing is selected.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < count; i++) {
                        if (subjects.get(i).getSubjectId() == getSubjectIdToSelect(PriradexTalkFragmentV2.this)) {
                            radios_layout.check(i);
                            onCheckedChanged(radios_layout, i);
                        }
                    }
                }
            }, 500);
        }
    }

    public final void loadNotifySubjects() {
        // No leading id-0 subject is added on this path.
        NotifyParams.Notify notify = NotifyParams.getInstance().get(NotifyParams.EVENT_ARTICLE);
        if (notify != null) {
            List<NotifyParams.AnalyticsEventLabel> analyticsEventLabels = (List<NotifyParams.AnalyticsEventLabel>) notify.param;
            this.subjects = new ArrayList<>();
            for (int i = 0; i < analyticsEventLabels.size(); i++) {
                NotifyParams.AnalyticsEventLabel analyticsEventLabel = analyticsEventLabels.get(i);
                Subject subject = new Subject();
                // Integer.parseInt throws NumberFormatException if a label id is not a decimal
                // integer.
                subject.setSubjectId(Integer.parseInt(analyticsEventLabel.labelId));
                subject.setSubjectName(analyticsEventLabel.labelName);
                subjects.add(i, subject);
            }
            updateSubjects(this.subjects);
        }
    }

    public final void loadSubjects() {
        // Source type 1 reloads from the notification on every visibility change and resume,
        // bypassing needsLoad; updateSubjects then skips the rebuild if the count is unchanged.
        if (sourceType == 1) {
            loadNotifySubjects();
            return;
        }
        if (getUserVisibleHint() && needsLoad && isResumed()) {
            // Cached subjects are shown first. The presenter's later result passes through
            // showSubjects and rebuilds the tabs only if the count differs.
            List<Subject> subjects = new TalkCache().getSubjects();
            if (subjects != null) {
                Subject subject = new Subject();
                subject.setSubjectId(0);
                subject.setSubjectName(" 推荐 ");
                subjects.add(0, subject);
                updateSubjects(subjects);
            }
            presenter.loadSubjects();
            needsLoad = false;
        }
    }

    /**
     * Keeps the tabs in step with swipes: clicking the tab checks it, and the page's list is set
     * up on the first visit and reloaded from cache on later ones.
     */
    public class PageSelectListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // The bounds check guards against a position beyond the built tabs.
            if (radios_layout != null && radios_layout.getChildCount() > position) {
                radios_layout.getChildAt(position).performClick();
                if (getPagerAdapter(PriradexTalkFragmentV2.this) != null) {
                    TalkCategoryFragmentV2 fragment = getPagerAdapter(PriradexTalkFragmentV2.this).getItem(position);
                    if (fragment != null) {
                        if (!fragment.isInitialized()) {
                            fragment.setupList();
                        } else {
                            fragment.reloadCache();
                        }
                    }
                }
            }
            // The event label is a prefix chosen by sourceType, then the trimmed subject name,
            // then Tab.
            if (getSubjects(PriradexTalkFragmentV2.this) != null &&
                    getSubjects(PriradexTalkFragmentV2.this).size() > position) {
                if (getSourceType(PriradexTalkFragmentV2.this) == 1) {
                    AnalyticsManager.appClick("赛事-赛事资讯-" + ((Subject) getSubjects(PriradexTalkFragmentV2.this).get(position)).getSubjectName().trim() + "Tab", "", "", 0, "");
                } else {
                    AnalyticsManager.appClick("专栏-" + ((Subject) getSubjects(PriradexTalkFragmentV2.this).get(position)).getSubjectName().trim() + "Tab", "", "", 0, "");
                }
            }
        }
    }

    /**
     * Pages supply root views that the adapter adds to and removes from the pager itself, with no
     * fragment transactions.
     */
    public static class TalkCategoryFragmentV2PagerAdapter extends PagerAdapter {

        public List<TalkCategoryFragmentV2> pages = new ArrayList<>();

        public List<TalkCategoryFragmentV2> getPages() {
            return pages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The returned key is the root view, which is why isViewFromObject compares by
            // identity.
            View root = pages.get(position).getRootView();
            container.addView(root);
            return root;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position).getRootView());
        }

        @Override
        public int getCount() {
            return pages.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside the list.
         */
        public TalkCategoryFragmentV2 getItem(int index) {
            return pages.get(index);
        }
    }

}
