package co.evterix.solnolio.bean;

/**
 * One route type in the list's type filter: its name and whether it is checked.
 */
public class SolnoLioTypeFilter {
    private String name;
    private boolean check;

    public SolnoLioTypeFilter(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
