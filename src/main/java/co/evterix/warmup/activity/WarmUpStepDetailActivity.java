/*
 * Shows one step of a session and lets the user move to the previous or next step through
 * StepPresenterImpl, which answers through onStepLoaded and the two flag callbacks. The list below
 * is filled with every step of the session. The position and wid come from the intent, each 0 when
 * missing.
 */
package co.evterix.warmup.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.warmup.R;
import co.evterix.warmup.bean.WarmUpStep;
import co.evterix.warmup.ui.WarmUpListAdapter;

import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.warmup.ui.WarmUpStepListener;
import warmup.player.StepPresenter;
import warmup.player.StepPresenterImpl;

/**
 * One movement of a warm-up: its title and description, the previous and next buttons, and the
 * movement's videos below.
 */
@RouterActivity("step_detail")
public class WarmUpStepDetailActivity extends AppCompactBaseActivity implements WarmUpStepListener {

    public ImageView mIvBefore;
    public ImageView mIvNext;
    public TextView mBigContentTv;
    public TextView mSmallContentTv;
    public ImageView mStepDetailCloseIv;
    public RecyclerView mRecyclerView;

    @RouterField("mStepPosition")
    public int mStepPosition;
    @RouterField("mWid")
    public int mWid;

    public StepPresenter presenter;
    public WarmUpListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warm_up_step_detail);
        // ButterKnife.bind fills the view fields, so it must come before mRecyclerView is used
        // below.
        ButterKnife.bind(this);
        mStepPosition = getIntent().getIntExtra("mStepPosition", 0);
        mWid = getIntent().getIntExtra("mWid", 0);

        adapter = new WarmUpListAdapter(mWid);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        presenter = new StepPresenterImpl(this);
        // The presenter is pointed at the step before its step list is read to fill the adapter.
        presenter.goToStep(mWid, mStepPosition);
        adapter.updateData(mWid, presenter.getTotalSteps());
    }

    @Override
    public void onStepLoaded(WarmUpStep step) {
        mBigContentTv.setText(step.getStepTitle());
        mSmallContentTv.setText(step.getStepSubTitle());
    }

    /**
     * True on the last step: there is no next one.
     */
    @Override
    public void onLoadingChanged(boolean isLast) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift at
        // either end; disabling also blocks clicks.
        mIvNext.setEnabled(!isLast);
        mIvNext.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * True on the first step: there is no previous one.
     */
    @Override
    public void onPlayingChanged(boolean isFirst) {
        mIvBefore.setEnabled(!isFirst);
        mIvBefore.setVisibility(isFirst ? View.INVISIBLE : View.VISIBLE);
    }

    public void playBefore() {
        presenter.previousStep();
    }

    public void playNext() {
        presenter.nextStep();
    }

    public void closeDetail() {
        finish();
    }

    @Override
    public void onDestroy() {
        // presenter is always set in onCreate, so no null check is needed here.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
