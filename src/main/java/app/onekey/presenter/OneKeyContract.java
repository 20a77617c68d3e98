package app.onekey.presenter;

/**
 * What a one-key sign-up screen asks of its presenter: load the saved details and submit them.
 */
public interface OneKeyContract {

    void loadDetails();

    void submitDetails(String marathonId, int identificationtype, String identification, String celltype,
                       String cellnumber, String province, String city, String address, String email,
                       String bloodtype, String clothsSize, String emergencyContact,
                       String emergencycontactcelltype, String emergencyContactCell);
}
