/*
 * Holds two mutable public ints; the getters return the same values as reading the fields
 * directly.
 */
package shoe.comment.event;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
