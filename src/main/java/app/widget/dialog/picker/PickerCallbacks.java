/*
 * Declares the setters and events a picker widget offers: value, caption, label, enabled and
 * visible state, its items, a pair listener and a chosen index. PickerItem carries the display
 * strings for one entry, and StringPairListener reports a chosen left and right string.
 */
package app.widget.dialog.picker;

public interface PickerCallbacks {

    void setValue(String value);

    void setCaption(String caption);

    void setEnabled(boolean enabled);

    void addItem(PickerItem item);

    void setItem(PickerItem item);

    void setPairListener(StringPairListener listener);

    void setLabel(String label);

    void setVisible(boolean visible);

    void onIndexChosen(int index);

    /**
     * A plain mutable holder; tag has no setter and stays null unless the five-argument
     * constructor sets it or the field is written directly.
     */
    class PickerItem {
        public String title;
        public String subtitle;
        public String hint;
        public String extra;
        public String tag;

        public PickerItem(String title, String subtitle, String hint, String extra) {
            this.title = title;
            this.subtitle = subtitle;
            this.hint = hint;
            this.extra = extra;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public PickerItem(String title, String subtitle, String hint, String extra, String tag) {
            this.title = title;
            this.subtitle = subtitle;
            this.hint = hint;
            this.extra = extra;
            this.tag = tag;
        }

        /**
         * Leaves every field null, for callers that fill them in afterwards.
         */
        public PickerItem() {
        }
    }

    interface StringPairListener {
        void onPairChosen(String left, String right);
    }

}
