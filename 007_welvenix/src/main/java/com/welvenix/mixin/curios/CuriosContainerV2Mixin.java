/*
 * Adds a filter-state field to the Curios container through CuriosFilterAccess and reroutes the
 * map that setPage pages through. Instead of every slot type from the curios handler, setPage
 * receives only the entries that CuriosSlotFilter keeps. The same menu class runs on both sides,
 * so the player's level decides whether the client-only search index may answer the query.
 */
package com.welvenix.mixin.curios;

import com.welvenix.curios.CuriosFilterAccess;
import com.welvenix.curios.CuriosFilterState;
import com.welvenix.curios.CuriosSlotFilter;

import java.util.Map;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.common.inventory.container.CuriosContainerV2;

/**
 * Gives the Curios menu a filter state; its pages then hold only the slot types that pass it.
 */
@Mixin(value = CuriosContainerV2.class, remap = false)
public abstract class CuriosContainerV2Mixin implements CuriosFilterAccess {
    @Shadow
    @Final
    public Player player;
    /**
     * Null until welveNix$setFilterState is called; the redirect treats null as no filter.
     */
    @Unique
    private CuriosFilterState welveNix$filterState;

    @Override
    public CuriosFilterState welveNix$getFilterState() {
        return this.welveNix$filterState;
    }

    @Override
    public void welveNix$setFilterState(CuriosFilterState filterState) {
        // Setting the state does not re-page by itself; the new filter shows only the next time
        // setPage runs.
        this.welveNix$filterState = filterState;
    }

    // Without a state (the menu's first page, built in its constructor) every slot type is paged.
    @Redirect(method = "setPage", at = @At(value = "INVOKE",
            target = "Ltop/theillusivec4/curios/api/type/capability/ICuriosItemHandler;getCurios()Ljava/util/Map;"))
    private Map<String, ICurioStacksHandler> welveNix$filterSlotTypes(ICuriosItemHandler handler) {
        // The original call still runs, so filtering always starts from the handler's full,
        // ordered map.
        Map<String, ICurioStacksHandler> curios = handler.getCurios();
        // The level's client-side flag is passed as client. The client may then consult its search
        // index, while the server uses the plain slot-id, name and content checks.
        return this.welveNix$filterState == null ? curios
                : CuriosSlotFilter.filter(curios, this.welveNix$filterState, this.player.m_9236_().f_46443_);
    }
}
