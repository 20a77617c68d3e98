package co.evterix.user.bean.follow;

/**
 * The totals of an import of friends from the phone book or another network, kept under
 * "import_total" in the "screen_friends" store (ImportTotalCache).
 */
public class ImportTotal {
    public int total;
}
