/*
 * Detail subclass constructed from an int and an Integer list, declaring no fields of its own.
 */
package middleware.model.detail;

import java.util.ArrayList;
import java.util.List;

public class ListDetail extends AbstractDetail {

    public ListDetail(int arg, List<Integer> array) {
        if (array == null) {
            new ArrayList<Integer>();
        }
    }
}
