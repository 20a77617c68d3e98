/*
 * Describes one chart bar: an int index, an int label and a float value. The getters and setters
 * read and write the public fields directly.
 */
package co.evterix.crew.bean.crew.statistics;

public class BarInfo {
    public int getIndex() {
        return index;
    }

    public int getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int index;
    public int label;
    public float value;
}
