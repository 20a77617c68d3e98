package co.evterix.app.bean.authorization;

/**
 * A mail address bound to the account.
 */
public class MailToken extends ThirdPartToken {

    public String mail;

    public MailToken(String mail) {
        super("");
        this.mail = mail;
    }

    public String getMail() {
        return mail;
    }
}
