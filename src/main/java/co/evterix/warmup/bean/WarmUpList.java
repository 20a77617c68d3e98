package co.evterix.warmup.bean;

import java.util.ArrayList;

/**
 * The warm-up sessions kept together: the warm-up first, then the strength session.
 */
public class WarmUpList extends ArrayList<WarmUp> {
}
