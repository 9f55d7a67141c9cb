// Stand-in for Minecraft's LivingEntity: health, hurt and death (firing Forge's events), status effects.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = m_21233_();
    private boolean dead;
    public boolean f_20911_;
    public int f_20913_;
    public InteractionHand f_20912_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public float m_21233_() {
        return 20.0f;
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    /** Deals damage: LivingHurtEvent may cancel or change it; at no health the entity dies. */
    public boolean hurt(DamageSource source, float amount) {
        // No invulnerability ticks, armour or resistance reduce the amount here, whereas Minecraft
        // ignores a second hit within 10 ticks unless it is harder and lowers damage by armour and
        // effects.
        if (m_9236_().f_46443_ || !m_6084_()) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        m_21153_(health - event.getAmount());
        if (health <= 0) m_6667_(source);
        return true;
    }

    /** Death: LivingDeathEvent first; when not canceled the entity is removed from its level. */
    public void m_6667_(DamageSource source) {
        if (dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        // Removal happens at once here, while Minecraft keeps the body for its death animation
        // first.
        m_146870_();
    }

    /** Nothing blocks sight here: the same level, within 128 blocks. */
    public boolean m_142582_(Entity other) {
        return other.m_9236_() == m_9236_() && other.m_20280_(this) < 128 * 128;
    }
    public ItemStack m_21120_(InteractionHand hand) { return ItemStack.f_41583_; }
    // The stand-in's item uses are instant: there is none to stop.
    public void m_5810_() {}

    public Collection<MobEffectInstance> m_21220_() {
        return effects.values();
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(MobEffect effect) {
        return m_21124_(effect);
    }

    public boolean m_147207_(MobEffectInstance instance, @Nullable Entity source) {
        MobEffectInstance old = effects.get(instance.m_19544_());
        if (old != null && old.getAmplifier() > instance.getAmplifier()) return false;
        if (old != null && old.getAmplifier() == instance.getAmplifier() && old.getDuration() >= instance.getDuration()) return false;
        // The new instance replaces the old one, whereas Minecraft updates the existing instance
        // in place.
        effects.put(instance.m_19544_(), instance);
        return true;
    }

    public boolean m_7292_(MobEffectInstance instance) {
        return m_147207_(instance, null);
    }

    public boolean addEffect(MobEffectInstance instance) {
        return m_7292_(instance);
    }

    public boolean m_21219_() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tick()) it.remove();
        }
    }
}
