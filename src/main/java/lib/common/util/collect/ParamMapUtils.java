package lib.common.util.collect;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ParamMapUtils {

    private ParamMapUtils() {
    }

    /**
     * A new, empty, mutable map that keeps the order of insertion.
     */
    public static <K, V> Map<K, V> create() {
        return new LinkedHashMap<>();
    }
}
