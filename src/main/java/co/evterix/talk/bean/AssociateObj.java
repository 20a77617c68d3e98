package co.evterix.talk.bean;

import java.io.Serializable;

/**
 * An object linked to an article (TalkDetail's associated_list); only the "shoe" type is shown.
 */
public class AssociateObj implements Serializable {

    public String associated_type;
    public int shoe_id;
    public String cover_img;
    public String brand_name;
    public String shoe_name;
    public int users;

    public String getAssociated_type() {
        return associated_type;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getShoe_name() {
        return shoe_name;
    }

    public int getUsers() {
        return users;
    }
}
