package co.evterix.marathon.bean.one_key;

/**
 * The details a runner keeps for one-key race sign-up. identificationtype counts from 1 in the
 * order of the id type list; lasttime is when the details were last fetched, in seconds.
 */
public class OneKeyInfo {

    public String name;
    public int identificationtype;
    public String identification;
    public String celltype;
    public String cellnumber;
    public String province;
    public String city;
    public String address;
    public String email;
    public String bloodtype;
    public String clothsSize;
    public String emergencyContact;
    public String emergencycontactcelltype;
    public String emergencyContactCell;
    public int lasttime;

    public String getName() {
        return name;
    }

    public String getIdentification() {
        return identification;
    }

    public String getCellType() {
        return celltype;
    }

    public String getCellNumber() {
        return cellnumber;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getBloodtype() {
        return bloodtype;
    }

    public String getClothsSize() {
        return clothsSize;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public String getEmergencyContactCellType() {
        return emergencycontactcelltype;
    }

    public String getEmergencyContactCell() {
        return emergencyContactCell;
    }
}
