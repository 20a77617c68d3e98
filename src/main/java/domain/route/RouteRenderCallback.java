/*
 * Callbacks for the start of route rendering and for the saved image path.
 */
package domain.route;

public interface RouteRenderCallback {
    // 渲染开始
    void onRenderStart();

    // 图片保存成功
    void onImageSaved(String imagePath);
}
