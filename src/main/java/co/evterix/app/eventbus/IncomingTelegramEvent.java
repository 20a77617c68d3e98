package co.evterix.app.eventbus;

/**
 * Posted when a phone call comes in during a run.
 */
public class IncomingTelegramEvent {
}
