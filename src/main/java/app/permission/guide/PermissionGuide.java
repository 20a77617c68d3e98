/*
 * Plain holder for a guide made of ordered steps, each pairing an image URL with caption text; the
 * constructor keeps only the step list.
 */
package app.permission.guide;

import java.util.List;

public class PermissionGuide {

    /**
     * The list is stored as given, so the caller's list and this guide share the same steps.
     */
    public List<PermissionStep> items;

    public PermissionGuide(String name, String packageName, List<PermissionStep> items) {
        this.items = items;
    }

    public List<PermissionStep> getItems() {
        return items;
    }


    public static class PermissionStep {

        public String imageUrl;
        public String description;

        public PermissionStep(String imageUrl, String description) {
            this.imageUrl = imageUrl;
            this.description = description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDescription() {
            return description;
        }
    }

}
