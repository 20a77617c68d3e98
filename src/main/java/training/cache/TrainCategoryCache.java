/*
 * Writes the category list and a category's plan list into the "training" store. Categories go in
 * as a fastjson string through putString, and plans go in through putObject; nothing here reads
 * them back.
 */
package training.cache;

import co.evterix.training.bean.CategoryPlan;
import co.evterix.training.bean.TrainCategory;

import com.alibaba.fastjson.JSON;

import app.util.KeyValueStore;

import java.util.List;

public class TrainCategoryCache {

    public KeyValueStore cache = KeyValueStore.getStore("training");

    public void saveTrainCategories(List<TrainCategory> categories) {
        String json = JSON.toJSONString(categories);
        cache.putString("train_categories", json);
    }

    public void saveCategoryPlans(List<CategoryPlan> plans) {
        cache.putObject("category_plans", plans);
    }

}
