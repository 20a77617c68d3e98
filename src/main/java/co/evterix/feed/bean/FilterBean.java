package co.evterix.feed.bean;

/**
 * A photo filter offered on the edit screen: its id (the GLLayer filter), its name and its icon.
 */
public class FilterBean {
    public int filter;
    public String name;
    public int drawableRes;

    public FilterBean(int filter, String name, int drawableRes) {
        this.filter = filter;
        this.name = name;
        this.drawableRes = drawableRes;
    }

    public int getFilter() {
        return filter;
    }

    public String getName() {
        return name;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
