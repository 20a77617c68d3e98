package co.evterix.warmup.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The warm-up sessions kept together: the warm-up first, then the strength session. They are read by
 * the wid the links and screens pass (1 the warm-up, group1; 2 the strength session, group2).
 */
public class WarmUpList {

    public List<WarmUp> sessions = new ArrayList<>();

    public boolean add(WarmUp warmUp) {
        return sessions.add(warmUp);
    }

    public WarmUp get(int wid) {
        return sessions.get(wid - 1);
    }
}
