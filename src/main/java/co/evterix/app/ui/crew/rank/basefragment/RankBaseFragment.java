/*
 * Base for crew ranking pages: it inflates the shared rank layout and leaves loading to subclasses
 * through loadRankData, which reload simply calls again. getComponent returns a component from
 * buildComponent on each call.
 */
package co.evterix.app.ui.crew.rank.basefragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.evterix.app.R;
import co.evterix.app.ui.BasePresenterFragment;

import app.injection.AppComponent;
import app.user.detail.UserListView;

/**
 * 跑团排行页的基类：排行列表布局，子类在 loadRankData 里加载排行数据，getComponent 用于注入。
 */
public abstract class RankBaseFragment extends BasePresenterFragment<UserListView> {

    /**
     * 加载排行数据
     */
    public abstract void loadRankData();

    /**
     * 切换到这一页时重新加载
     */
    public void reload() {
        loadRankData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crew_v1_rank_show, container, false);
    }

    public AppComponent getComponent() {
        // buildComponent runs on every call, and nothing here keeps the result.
        return buildComponent();
    }
}
