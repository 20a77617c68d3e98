/*
 * Adds a display role name to MemberEntity. Role code 9 maps to the leader string, 8 to the
 * second-leader string, and any other code to the member string.
 */
package co.evterix.crew.bean.crew.multiTier;

import co.evterix.crew.R;

import app.util.ResourceUtils;

public class SpecialMemberEntity extends MemberEntity{
    /**
     * This initializer runs once during construction, after MemberEntity's fields are set up. At
     * that point role is still 0, so the default branch applies. Calling setRole later leaves
     * roleName unchanged.
     */
    public String roleName = getRoleName(getRole());

    public SpecialMemberEntity(String roleName) {
        this.roleName = roleName;
    }

    public SpecialMemberEntity() {
    }

    private String getRoleName(int role) {
        String content;
        switch (role) {
            case 8:
                content = ResourceUtils.getString(R.string.leader_second);
                break;
            case 9:
                content = ResourceUtils.getString(R.string.leader);
                break;
            default:
                content = ResourceUtils.getString(R.string.member);
                break;
        }
        return content;
    }
}
