/*
 * An Rx Action1 that holds the fourteen details of a one-key submission. When the request emits
 * the server's reply string, call passes those details, with the reply as the remark, to
 * presenter.updateCachedInfo. The presenter owns the cache, and this class only carries the values
 * across the asynchronous call.
 */
package app.onekey.presenter;

import rx.functions.Action1;

/**
 * Once the server has taken the submitted details, writes them into the cached one-key info; the
 * server's reply goes in as the remark.
 */
public final class OneKeyCacheUpdater implements Action1<String> {
    /**
     * The presenter whose cached info is rewritten; this action keeps a reference to it until the
     * action is released.
     */
    private final OneKeyPresenter presenter;
    private final String name;
    private final int identificationtype;
    private final String identification;
    private final String celltype;
    private final String cellnumber;
    private final String province;
    private final String city;
    private final String address;
    private final String email;
    private final String bloodtype;
    private final String clothsSize;
    private final String emergencyContact;
    private final String emergencycontactcelltype;
    private final String emergencyContactCell;

    /**
     * All values are captured at construction, so edits made on screen after submitting do not
     * reach the cache written by this action.
     */
    public OneKeyCacheUpdater(OneKeyPresenter presenter, String name, int identificationtype, String identification,
                              String celltype, String cellnumber, String province, String city, String address,
                              String email, String bloodtype, String clothsSize, String emergencyContact,
                              String emergencycontactcelltype, String emergencyContactCell) {
        this.presenter = presenter;
        this.name = name;
        this.identificationtype = identificationtype;
        this.identification = identification;
        this.celltype = celltype;
        this.cellnumber = cellnumber;
        this.province = province;
        this.city = city;
        this.address = address;
        this.email = email;
        this.bloodtype = bloodtype;
        this.clothsSize = clothsSize;
        this.emergencyContact = emergencyContact;
        this.emergencycontactcelltype = emergencycontactcelltype;
        this.emergencyContactCell = emergencyContactCell;
    }

    @Override
    public void call(String remark) {
        // The argument order must match updateCachedInfo's parameters exactly. Nearly all of them
        // are Strings, so two fields swapped here would still compile and would end up in the
        // wrong cached fields. The reply goes last as the remark, and each emitted reply triggers
        // one rewrite.
        presenter.updateCachedInfo(name, identificationtype, identification, celltype, cellnumber, province, city,
                address, email, bloodtype, clothsSize, emergencyContact, emergencycontactcelltype,
                emergencyContactCell, remark);
    }
}
