// Stand-in for the Iron's Spells mod: its summoned zombie and the Sacrifice spell.
package io.redspace.ironsspellbooks;

import io.redspace.ironsspellbooks.entity.mobs.SummonedZombie;
import io.redspace.ironsspellbooks.spells.blood.SacrificeSpell;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.fml.common.Mod;

@Mod("irons_spellbooks")
public class IronsSpellbooks {
    public static final EntityType<SummonedZombie> SUMMONED_ZOMBIE = EntityType.register("irons_spellbooks:summoned_zombie", SummonedZombie::new, 0.6f, 1.95f);
    public static final SacrificeSpell SACRIFICE = new SacrificeSpell();
}
