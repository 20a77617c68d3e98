package app.misc;

/**
 * Bus event the challenge run screen posts when the challenge's run has been taken up; the
 * challenge detail screen closes on it.
 */
public class ChallengeRunStartEvent {
}
