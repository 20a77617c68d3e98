package app.training.mvp;

/**
 * Declares loading all categories and the plans of one category.
 */
public interface CategoryPlanView {

    /**
     * 根据分类ID 获取分类下的全部指定计划
     */
    public void getPlansByCategoryId(int categoryId);

    public void loadCategories();

}
