/*
 * Event class with no fields, constructors or methods beyond the defaults.
 */
package middleware.model.detail;

public class RunRecordFinishEvent {
}
