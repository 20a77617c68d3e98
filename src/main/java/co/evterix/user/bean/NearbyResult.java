package co.evterix.user.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The runners near a place (NearbyApi.getNearbyUsers).
 */
public class NearbyResult {
    public List<NearbyUser> datas = new ArrayList<>();
}
