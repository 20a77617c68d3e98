package co.evterix.app.bean;

/**
 * The order the server returns for paying it with UnionPay: its transaction number and the mode ("00" live, "01" test).
 */
public class UnionPayParams {
    public String tn;
    public String mode;

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
