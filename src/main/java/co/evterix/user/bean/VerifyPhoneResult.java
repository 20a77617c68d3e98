/*
 * Result of a phone check. msg has only a getter, so in shown code it is set only through the
 * public field.
 */
package co.evterix.user.bean;

public class VerifyPhoneResult {


    /**
     * isValid : true
     * msg : ok
     */

    public boolean isValid;
    public String msg;

    public String getMsg() {
        return msg;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
