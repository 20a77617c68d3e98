package app.training.listener;

import java.util.List;

import co.evterix.training.bean.CategoryPlan;
import co.evterix.training.bean.TrainCategory;

/**
 * Receives the training categories and the plans of one category as they load.
 */
public interface TrainCategoryCallback {
    void onLoadStart();

    void onCategoriesLoaded(List<TrainCategory> categories);

    void onPlansLoaded(List<CategoryPlan> plans);
}
