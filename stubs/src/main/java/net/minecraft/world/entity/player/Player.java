// Stand-in for Minecraft's Player: a living entity with a name, item cooldowns and the player tick events.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.uuid = uuid;
        this.name = name;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public String getScoreboardName() {
        return name;
    }

    /** The player hits the target (a left click) with a weapon dealing that much damage. */
    public boolean attack(Entity target, float damage) {
        return target instanceof LivingEntity living && living.hurt(new DamageSource(this, this), damage);
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.m_41518_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
