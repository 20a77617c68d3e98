/*
 * Declares an empty class whose instances hold no data beyond their type.
 */
package app.model.holder.sentinel;

public class RecordLoadedEvent {
}
