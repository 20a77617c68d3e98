package co.evterix.warmup.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One warm-up (or strength) session: its steps in playing order.
 */
public class WarmUp {

    public List<WarmUpStep> steps = new ArrayList<>();

    public List<WarmUpStep> getSteps() {
        return steps;
    }
}
