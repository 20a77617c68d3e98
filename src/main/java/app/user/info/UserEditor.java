/*
 * Password-change contract; UserEditPresenter encodes both values before sending them.
 */
package app.user.info;

public interface UserEditor {
    public void editUser(String oldPsw, String newPsw);
}
