package co.evterix.app.bean.authorization;

/**
 * A login bound to the account; subclasses carry the id on the other side.
 */
public class ThirdPartToken {

    public String token;

    public ThirdPartToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
