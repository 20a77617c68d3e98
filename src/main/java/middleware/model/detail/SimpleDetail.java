/*
 * Detail subclass with no members of its own.
 */
package middleware.model.detail;

public class SimpleDetail extends AbstractDetail {
}
