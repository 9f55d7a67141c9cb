package com.welvenix.curios;

/**
 * Implemented by mixin targets to attach a filter state to a menu.
 */
public interface CuriosFilterAccess {
    CuriosFilterState welveNix$getFilterState();

    void welveNix$setFilterState(CuriosFilterState filterState);
}
