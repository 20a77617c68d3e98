package co.evterix.app.bean.authorization;

/**
 * A phone number bound to the account.
 */
public class MobileToken extends ThirdPartToken {

    public String mobile;

    public MobileToken(String mobile) {
        super("");
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
