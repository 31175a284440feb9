package lib.common.collect.util;

import java.util.ArrayList;
import java.util.List;

public final class ListFactory {

    private ListFactory() {
    }

    /**
     * A new, empty, mutable list.
     */
    public static <T> List<T> newList() {
        return new ArrayList<>();
    }
}
