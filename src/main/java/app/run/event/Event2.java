/*
 * Empty marker interface implemented by CancelEvent, FlagEvent, MessageEvent and StringPairEvent.
 */
package app.run.event;

public interface Event2 {
}
