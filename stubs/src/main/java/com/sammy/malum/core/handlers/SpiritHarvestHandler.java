// Stand-in for Malum's SpiritHarvestHandler: the spirit data of entity types and the spirit entities a
// kill creates.
package com.sammy.malum.core.handlers;

import com.sammy.malum.MalumMod;
import com.sammy.malum.core.systems.spirit.EntitySpiritDropData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SpiritHarvestHandler {
    public static final Map<EntityType<?>, EntitySpiritDropData> SPIRIT_DATA = new HashMap<>();

    static {
        SPIRIT_DATA.put(EntityType.ZOMBIE, new EntitySpiritDropData(List.<Supplier<ItemStack>>of(
                () -> new ItemStack(MalumMod.WICKED_SPIRIT.get()), () -> new ItemStack(MalumMod.EARTHEN_SPIRIT.get()))));
    }

    public static Optional<EntitySpiritDropData> getSpiritData(LivingEntity entity) {
        return Optional.ofNullable(SPIRIT_DATA.get(entity.m_6095_()));
    }

    public static List<ItemStack> getSpiritDropsRaw(LivingEntity entity) {
        return getSpiritData(entity).map(d -> d.spirits().stream().map(Supplier::get).toList()).orElse(List.of());
    }

    /** One spirit entity per spirit stack, at the position. */
    public static void createSpiritEntities(Level level, List<ItemStack> spirits, Vec3 position, @Nullable LivingEntity attacker) {
        for (ItemStack spirit : spirits) {
            // The attacker is ignored and plain item entities are spawned; Malum's spirit entities
            // fly to the attacker.
            level.m_7967_(new ItemEntity(level, position.f_82479_, position.f_82480_, position.f_82481_, spirit.m_41777_()));
        }
    }
}
