/*
 * Works like its parent listener but adds a "crewid" query parameter through the createParams
 * hook. A crewId of 0 or less leaves that parameter out, and buildUri then adds uid and nick as
 * usual.
 */
package co.evterix.app.listener;

import app.util.QueryParams;

import co.evterix.app.lisenter.UserOnClickListener;

public class CrewUserOnClickListener extends UserOnClickListener {

    public int crewId;

    public CrewUserOnClickListener(int uid, int crewId) {
        super(uid);
        this.crewId = crewId;
    }

    @Override
    public QueryParams createParams() {
        QueryParams params = super.createParams();
        if (crewId > 0) {
            params.put("crewid", crewId);
        }
        return params;
    }
}
