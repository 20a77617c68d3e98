/*
 * Base for crew screens that carry a crew id and a node id in their arguments under the keys cid
 * and nodeid, read back in onCreate with 0 for a missing key.
 */
package co.evterix.app.fragment;

import android.os.Bundle;

public abstract class CrewBaseFragment extends SimpleFragment {
	public int crewId;
    public int nodeId;

    /**
     * Replaces the whole arguments bundle, so a nodeid set earlier is dropped and reads as 0 in
     * onCreate.
     */
    public void setCrewId(int cid) {
        Bundle b = new Bundle();
        b.putInt("cid", cid);
        setArguments(b);
        this.crewId = cid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
        	crewId = b.getInt("cid", 0);
            nodeId = b.getInt("nodeid", 0);
        }
    }
    
    public int getCrewId(){
        return crewId;
    }
}
