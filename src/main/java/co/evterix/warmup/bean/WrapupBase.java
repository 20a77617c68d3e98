package co.evterix.warmup.bean;

/**
 * What every timed item of a warm-up step shares: the second of the step it starts at.
 */
public class WrapupBase {

    public double startTime;

    public double getStartTime() {
        return startTime;
    }
}
