/*
 * Buffers each player's hits within one server tick and, at tick end, starts or resets the
 * fermentation cooldown. FermentationMixin calls record on each player-caused hurt and markDead on
 * kills by a curse wearer. onServerTick then reads the buffer and clears it, so a record lives for
 * only one tick.
 */
package com.calvaria.endlessslashcurse.event;

import com.moonstone.moonstonemod.Config;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class AttackCooldownCache {
    // 攻击记录结构体
    public static class AttackInfo {
        public final int targetId; // 目标实体ID
        public final boolean shouldAddCooldown; // 是否应该添加冷却
        public boolean targetDied = false; // 目标是否死亡

        public AttackInfo(int targetId, boolean shouldAddCooldown) {
            this.targetId = targetId;
            this.shouldAddCooldown = shouldAddCooldown;
        }
    }

    // 攻击记录存储：按玩家UUID -> 攻击记录集合
    private static final Map<UUID, Set<AttackInfo>> ATTACK_RECORDS = new ConcurrentHashMap<>();

    // 发酵物物品ID
    private static final ResourceLocation FERMENTATION_ID = new ResourceLocation("moonstone", "fermentation");
    private static Item fermentationItem = null;

    // 记录攻击事件
    public static void record(Player player, int targetId, boolean shouldAddCooldown) {
        // A player's set is created on their first hit in the tick and dropped by the clear at
        // tick end.
        ATTACK_RECORDS.computeIfAbsent(player.m_20148_(), k -> ConcurrentHashMap.newKeySet())
                .add(new AttackInfo(targetId, shouldAddCooldown));
    }

    // 标记目标死亡
    public static void markDead(Player player, int targetId) {
        Set<AttackInfo> attacks = ATTACK_RECORDS.get(player.m_20148_());
        if (attacks != null) {
            for (AttackInfo info : attacks) {
                if (info.targetId == targetId) {
                    // Every record for the target is marked, since one tick may hold several hits
                    // on it.
                    info.targetDied = true;
                }
            }
        }
    }

    // 服务器Tick事件监听
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Handling only the END phase makes this run once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;

        // 延迟加载发酵物物品
        if (fermentationItem == null) {
            // The lookup is retried every tick while it yields null, and while it stays null both
            // cooldown branches below do nothing.
            fermentationItem = ForgeRegistries.ITEMS.getValue(FERMENTATION_ID);
        }

        for (Map.Entry<UUID, Set<AttackInfo>> entry : ATTACK_RECORDS.entrySet()) {
            UUID playerUUID = entry.getKey();
            Set<AttackInfo> attackInfos = entry.getValue();

            // 跳过空记录
            if (attackInfos.isEmpty()) continue;

            // 获取在线玩家
            ServerPlayer player = event.getServer().m_6846_().m_11259_(playerUUID);
            // Records of a player who is not online are skipped here and then discarded by the
            // clear below.
            if (player == null) continue;

            // 筛选可冷却的攻击
            Set<AttackInfo> cooldownAttacks = attackInfos.stream()
                    .filter(info -> info.shouldAddCooldown)
                    .collect(Collectors.toSet());

            // 跳过无冷却攻击的情况
            if (cooldownAttacks.isEmpty()) continue;

            // 检查是否有存活目标
            boolean hasAliveTarget = cooldownAttacks.stream().anyMatch(a -> !a.targetDied);

            // Example: eligible hits land on A and B and only A dies, so B keeps this true and the
            // cooldown is set to fermentation3 unless it is already active. If both die, an active
            // cooldown is set to 0. Hits made while the cooldown was active were recorded as
            // ineligible and were filtered out above.
            if (hasAliveTarget) {
                // 玩家有存活目标
                if (fermentationItem != null && !player.m_36335_().m_41519_(fermentationItem)) {
                    player.m_36335_().m_41524_(fermentationItem, Config.SERVER.fermentation3.get());
                }
            } else {
                // 玩家所有目标已死亡
                if (fermentationItem != null && player.m_36335_().m_41519_(fermentationItem)) {
                    player.m_36335_().m_41524_(fermentationItem, 0);
                }
            }
        }

        // 清理所有记录
        ATTACK_RECORDS.clear();
    }
}
