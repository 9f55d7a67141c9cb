/*
 * Declares the curse as a single-stack curio item with no behaviour of its own; FermentationMixin
 * only checks whether it is equipped.
 */
package com.calvaria.endlessslashcurse.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class EndlessSlashCurseItem extends Item implements ICurioItem {
    public EndlessSlashCurseItem() {
        // Stack size 1, epic rarity, fire resistant.
        super(new Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC)
                .m_41486_());
    }
}
