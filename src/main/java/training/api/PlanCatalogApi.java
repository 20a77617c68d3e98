/*
 * Declares three read calls on the training host for plan catalog data: the category list, one
 * plan's details by plan id, and the plans in one category. Each returns an rx Observable of the
 * bean type.
 */
package training.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.training.bean.CategoryPlan;
import co.evterix.training.bean.TrainCategory;
import co.evterix.training.bean.TrainPlan;

import api.meta.SyncMethodAnnotation;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

@PriradexHost(PriradexHost.Host.training)
public interface PlanCatalogApi {

    /**
     * 获取训练计划类别
     */
    @SyncMethodAnnotation("getPlanCategoriesV2")
    Observable<List<TrainCategory>> getPlanCategoriesV2();

    /**
     * 根据训练计划ID获取计划详情
     *
     * @param planId 训练计划ID
     * @return rx 返回 TrainPlan
     */
    @SyncMethodAnnotation("getPlanDetails")
    Observable<TrainPlan> getPlanDetails(@ParamAnnotation("planId") int planId);

    /**
     * 根据训练计划类别ID获取计划列表
     *
     * @param categoryId 训练计划类别ID
     */
    @SyncMethodAnnotation("getPlansByCategoryId")
    Observable<List<CategoryPlan>> getPlansByCategoryId(@ParamAnnotation("categoryId") int categoryId);

}
