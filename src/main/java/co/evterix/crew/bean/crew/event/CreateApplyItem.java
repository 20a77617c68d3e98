/*
 * Adds a checked flag and a line number to ApplyItem; each constructor chains to the code/name
 * constructor and then sets only the extras it receives.
 */
package co.evterix.crew.bean.crew.event;

/**
 * 创建活动 需要确认的资料
 */

public class CreateApplyItem extends ApplyItem {

    public int line;

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Initialised to true before any constructor body runs, so the constructors without an
     * isChecked argument produce checked items.
     */
    public boolean isChecked = true;

    public CreateApplyItem(String key_code, String key_name) {
        super(key_code, key_name);
    }

    public CreateApplyItem(String key_code, String key_name, boolean isChecked) {
        super(key_code, key_name);
        this.isChecked = isChecked;
    }

    public CreateApplyItem(String key_code, String key_name, boolean isChecked, int line) {
        super(key_code, key_name);
        this.isChecked = isChecked;
        this.line =line;
    }

    /**
     * Copies only code and name from the source item; its dis_order is not carried over and line
     * stays 0.
     */
    public CreateApplyItem(ApplyItem item){
        this(item.getKey_code(), item.getKey_name(), true);
    }
}
