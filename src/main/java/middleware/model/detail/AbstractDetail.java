/*
 * Abstract base with no members, extended by DetailValue, ListDetail and SimpleDetail.
 */
package middleware.model.detail;

public abstract class AbstractDetail {
}
