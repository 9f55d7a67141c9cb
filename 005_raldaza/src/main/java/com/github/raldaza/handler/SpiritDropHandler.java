/*
 * When a server player wearing the spirit conductor in a Curios slot is the m_7639_() of a death's
 * damage source, the victim's Malum spirits are spawned and its reaping drops are rolled.
 * onLivingDeath filters the event through early returns and hands the spirits to Malum's
 * SpiritHarvestHandler. It then calls spawnReapingDrops, which reads Malum's REAPING_DATA table
 * keyed by entity type id.
 */
package com.github.raldaza.handler;

import com.github.raldaza.RaldaZaCompat;
import com.sammy.malum.core.handlers.SpiritHarvestHandler;
import com.sammy.malum.core.listeners.ReapingDataReloadListener;
import com.sammy.malum.core.systems.spirit.EntitySpiritDropData;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;

public class SpiritDropHandler {

    /**
     * Low priority lets higher-priority listeners run first and possibly cancel the event, which
     * the first check then honours.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.isCanceled()) return;

        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) return;

        DamageSource source = event.getSource();
        if (!(source.m_7639_() instanceof ServerPlayer player)) return;

        if (!hasSpiritConductor(player)) return;

        // Entities without Malum spirit data, or with an empty raw drop list, get neither spirits
        // nor reaping drops.
        Optional<EntitySpiritDropData> spiritData = SpiritHarvestHandler.getSpiritData(target);
        if (spiritData.isEmpty()) return;

        List<ItemStack> spirits = SpiritHarvestHandler.getSpiritDropsRaw(target);
        if (spirits.isEmpty()) return;

        SpiritHarvestHandler.createSpiritEntities(target.m_9236_(), spirits, target.m_20182_(), player);

        // Reaping drops are rolled only after spirits were created, so they pass the same player
        // and curio checks.
        spawnReapingDrops(target);
    }

    private static void spawnReapingDrops(LivingEntity target) {
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_());
        List<ReapingDataReloadListener.MalumReapingDropsData> reapingData = ReapingDataReloadListener.REAPING_DATA.get(entityId);

        // Entity types with no entry in the reaping table get no extra drops.
        if (reapingData == null) return;

        Level level = target.m_9236_();
        RandomSource random = level.f_46441_;

        // Each entry is rolled on its own, so one death can yield several drops.
        for (ReapingDataReloadListener.MalumReapingDropsData data : reapingData) {
            if (random.m_188501_() < data.chance) {
                ItemStack[] items = data.drop.m_43908_();
                ItemStack drop = items[random.m_188503_(items.length)].m_41777_();
                drop.m_41764_(Mth.m_216287_(random, data.min, data.max));

                ItemEntity itemEntity = new ItemEntity(level,
                        target.m_20185_(),
                        target.m_20186_(),
                        target.m_20189_(),
                        drop);
                itemEntity.m_32060_();
                itemEntity.m_20334_(
                        Mth.m_216283_(random, -0.1f, 0.1f),
                        Mth.m_216283_(random, 0.25f, 0.5f),
                        Mth.m_216283_(random, -0.1f, 0.1f));
                level.m_7967_(itemEntity);
            }
        }
    }

    /**
     * Yields false when the player has no Curios inventory, and otherwise true only if some curio
     * slot holds the spirit conductor.
     */
    private static boolean hasSpiritConductor(ServerPlayer player) {
        //@formatter:off
        return CuriosApi.getCuriosInventory(player)
                .map(curiosInventory -> curiosInventory.findFirstCurio(RaldaZaCompat.SPIRIT_CONDUCTOR.get()).isPresent())
                .orElse(false);
        //@formatter:on
    }
}
