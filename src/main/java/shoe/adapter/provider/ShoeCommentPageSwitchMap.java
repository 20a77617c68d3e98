/*
 * Holds three int tables indexed by ShoeCommentPageType ordinal, each sized by values().length and
 * filled once in the static block.
 */
package shoe.adapter.provider;

import co.evterix.shoe.bean.ShoeCommentPageType;

public final class ShoeCommentPageSwitchMap {
    /**
     * Any page type not assigned below reads as 0 in every table.
     */
    public static final int[] $SwitchMap$co$runner$shoe$bean$ShoeCommentPageType = new int[ShoeCommentPageType.values().length];
    public static final int[] $SwitchMap$co$runner$shoe$bean$ShoeCommentPageType$;
    public static final int[] $SwitchMap$co$runner$shoe$bean$ShoeCommentPageType$$;

    static {
        $SwitchMap$co$runner$shoe$bean$ShoeCommentPageType[ShoeCommentPageType.PAGE_SHOE_HOME.ordinal()] = 1;
        $SwitchMap$co$runner$shoe$bean$ShoeCommentPageType[ShoeCommentPageType.PAGE_SHOE_DETAIL.ordinal()] = 2;
        $SwitchMap$co$runner$shoe$bean$ShoeCommentPageType[ShoeCommentPageType.PAGE_COMMENT_LIST.ordinal()] = 3;
        // The second table repeats the first: HOME is 1, DETAIL is 2 and COMMENT_LIST is 3.
        $SwitchMap$co$runner$shoe$bean$ShoeCommentPageType$ = new int[ShoeCommentPageType.values().length];
        $SwitchMap$co$runner$shoe$bean$ShoeCommentPageType$[ShoeCommentPageType.PAGE_SHOE_HOME.ordinal()] = 1;
        $SwitchMap$co$runner$shoe$bean$ShoeCommentPageType$[ShoeCommentPageType.PAGE_SHOE_DETAIL.ordinal()] = 2;
        $SwitchMap$co$runner$shoe$bean$ShoeCommentPageType$[ShoeCommentPageType.PAGE_COMMENT_LIST.ordinal()] = 3;
        $SwitchMap$co$runner$shoe$bean$ShoeCommentPageType$$ = new int[ShoeCommentPageType.values().length];
        $SwitchMap$co$runner$shoe$bean$ShoeCommentPageType$$[ShoeCommentPageType.PAGE_SHOE_HOME.ordinal()] = 1;
        // This third table differs from the first two: COMMENT_LIST is case 2 and SHOE_DETAIL is
        // case 3, so code reading it must use this order.
        $SwitchMap$co$runner$shoe$bean$ShoeCommentPageType$$[ShoeCommentPageType.PAGE_COMMENT_LIST.ordinal()] = 2;
        $SwitchMap$co$runner$shoe$bean$ShoeCommentPageType$$[ShoeCommentPageType.PAGE_SHOE_DETAIL.ordinal()] = 3;
    }
}
