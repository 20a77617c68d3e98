package app.bet.model;

/**
 * Posted when the first-share dialog after joining a class closes.
 */
public class BetDefaults {
}
