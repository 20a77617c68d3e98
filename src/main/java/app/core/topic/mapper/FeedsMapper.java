package app.core.topic.mapper;

import co.evterix.app.domain.Feed;
import co.evterix.topic.bean.FeedsBean;
import co.evterix.topic.viewmodel.TopicViewModel;

import java.util.List;

import rx.functions.Func1;

/**
 * Turns the hot list's feed ids into the feeds themselves, fetched through the view model.
 */
public class FeedsMapper implements Func1<List<FeedsBean>, List<Feed>> {

    public final TopicViewModel viewModel;

    public FeedsMapper(TopicViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public List<Feed> call(List<FeedsBean> hotFeeds) {
        return viewModel.extractFeedIds(hotFeeds);
    }
}
