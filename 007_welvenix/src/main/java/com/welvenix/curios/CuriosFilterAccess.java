package com.welvenix.curios;

/**
 * Implemented by mixin targets to attach a filter state to a screen.
 */
public interface CuriosFilterAccess {
    CuriosFilterState welveNix$getFilterState();

    void welveNix$setFilterState(CuriosFilterState filterState);
}
