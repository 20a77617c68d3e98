package co.evterix.shoe.bean;

/**
 * The user's last worn shoe, as the server returns it: the user shoe under "detail".
 */
public class LastUserShoe {
    public UserShoe detail;

    public UserShoe getDetail() {
        return detail;
    }
}
