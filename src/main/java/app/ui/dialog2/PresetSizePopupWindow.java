/*
 * Builds a popup of a preset size whose list items come from the builder, replacing non-positive
 * sizes that are not layout constants with WRAP_CONTENT.
 */
package app.ui.dialog2;

import co.evterix.app.widget.BasePopupWindow;

public class PresetSizePopupWindow extends BasePopupWindow {

    public PresetSizePopupWindow(int width, int height, Builder2 builder) {
        super(builder);

        int targetWidth = width;
        int targetHeight = height;
        // Example: a width of 0 becomes WRAP_CONTENT, while 200 or MATCH_PARENT is kept as given.
        if (width <= 0 && width != WRAP_CONTENT && width != MATCH_PARENT) {
            targetWidth = WRAP_CONTENT;
        }

        if (height <= 0 && height != WRAP_CONTENT && height != MATCH_PARENT) {
            targetHeight = WRAP_CONTENT;
        }

        // This replaces whatever popupWindow the superclass constructor set up.
        popupWindow = createRecyclerPopup(targetWidth, targetHeight, builder.getItems());
    }

}
