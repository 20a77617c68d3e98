/*
 * Declares an empty public class with no fields or methods.
 */
package watch.stub;

public class StubOne {}
