package com.welvenix.curios;

import java.util.Locale;

public final class SearchMatcher {
    private SearchMatcher() {
    }

    /**
     * Case-insensitive; the query is normalized the same way as the search box state.
     */
    public static boolean contains(String text, String query) {
        // Lowercasing uses the ROOT locale, so the user's locale cannot change letters. Null text
        // fails CONTAINS and passes NOT_CONTAINS.
        return text != null && text.toLowerCase(Locale.ROOT).contains(CuriosFilterState.normalize(query));
    }

    public static boolean matches(String text, String query, SearchFilterMode mode) {
        return mode.test(contains(text, query));
    }
}
