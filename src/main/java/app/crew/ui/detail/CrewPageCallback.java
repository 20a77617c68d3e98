/*
 * Callback relaying a pager's selected position and a scroll amount named dxUnconsumed.
 */
package app.crew.ui.detail;

public interface CrewPageCallback {
    void onPageSelected(int position);

    void onPageScrolled(int dxUnconsumed);
}
