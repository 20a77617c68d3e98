/*
 * An empty class with no fields or methods beyond the default constructor.
 */
package user.model;

public class PlaceholderModel {
}
