/*
 * Holds one Curios filter: slot category, search mode, filter mode and query text. Setters map
 * null to ALL, SLOT_NAME and CONTAINS, and each query passes through sanitizeQuery, so the stored
 * query keeps only allowed characters, at most 128 of them.
 */
package com.welvenix.curios;

import java.util.Locale;

public class CuriosFilterState {
    public static final int MAX_QUERY_LENGTH = 128;

    private CuriosSlotCategory category = CuriosSlotCategory.ALL;
    private CuriosSearchMode searchMode = CuriosSearchMode.SLOT_NAME;
    private SearchFilterMode filterMode = SearchFilterMode.CONTAINS;
    private String query = "";

    public CuriosSlotCategory getCategory() {
        return category;
    }

    public void setCategory(CuriosSlotCategory category) {
        this.category = category == null ? CuriosSlotCategory.ALL : category;
    }

    public CuriosSearchMode getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(CuriosSearchMode searchMode) {
        this.searchMode = searchMode == null ? CuriosSearchMode.SLOT_NAME : searchMode;
    }

    public SearchFilterMode getFilterMode() {
        return filterMode;
    }

    public void setFilterMode(SearchFilterMode filterMode) {
        this.filterMode = filterMode == null ? SearchFilterMode.CONTAINS : filterMode;
    }

    public String getQuery() {
        return query;
    }

    public String getNormalizedQuery() {
        return normalize(query);
    }

    public void setQuery(String query) {
        this.query = sanitizeQuery(query);
    }

    /**
     * Only category and query decide this; changing search or filter mode alone leaves a filter
     * inactive.
     */
    public boolean isActive() {
        return category != CuriosSlotCategory.ALL || !query.isBlank();
    }

    /**
     * Goes through the setters, so the copy gets the same defaults and sanitizing.
     */
    public CuriosFilterState copy() {
        CuriosFilterState state = new CuriosFilterState();
        state.setCategory(category);
        state.setSearchMode(searchMode);
        state.setFilterMode(filterMode);
        state.setQuery(query);
        return state;
    }

    /**
     * Sanitizes, then lowercases with Locale.ROOT so the result doesn't depend on the system
     * locale; e.g. " Ring-Slot " becomes "ring-slot".
     */
    public static String normalize(String query) {
        return sanitizeQuery(query).toLowerCase(Locale.ROOT).trim();
    }

    /**
     * Drops disallowed characters instead of rejecting the string, stops once 128 are kept, then
     * trims; e.g. "Ring! of@Fire " becomes "Ring ofFire".
     */
    public static String sanitizeQuery(String query) {
        if (query == null || query.isEmpty()) {
            return "";
        }
        StringBuilder result = new StringBuilder(Math.min(query.length(), MAX_QUERY_LENGTH));
        for (int i = 0; i < query.length() && result.length() < MAX_QUERY_LENGTH; i++) {
            char value = query.charAt(i);
            if (isAllowedQueryChar(value)) {
                result.append(value);
            }
        }
        return result.toString().trim();
    }

    /**
     * Stricter than sanitizeQuery: it rejects on the first disallowed character and checks the raw
     * length, while null counts as valid.
     */
    public static boolean isValidQuery(String query) {
        if (query == null) {
            return true;
        }
        if (query.length() > MAX_QUERY_LENGTH) {
            return false;
        }
        for (int i = 0; i < query.length(); i++) {
            if (!isAllowedQueryChar(query.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isAllowedQueryChar(char value) {
        return isEnglishLetter(value)
                || isDigit(value)
                || isChinese(value)
                || value == ' '
                || value == '_'
                || value == '-';
    }

    private static boolean isEnglishLetter(char value) {
        return (value >= 'A' && value <= 'Z') || (value >= 'a' && value <= 'z');
    }

    private static boolean isDigit(char value) {
        return value >= '0' && value <= '9';
    }

    /**
     * Tests the character's Unicode block against four CJK ideograph blocks.
     */
    private static boolean isChinese(char value) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(value);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }
}
