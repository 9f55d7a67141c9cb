// Stand-in for Iron's Spells' summoned zombie: a zombie raised by a summoner and allied to it.
package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

public class SummonedZombie extends Zombie implements MagicSummon {
    private LivingEntity summoner;

    public SummonedZombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public void setSummoner(LivingEntity summoner) {
        this.summoner = summoner;
    }

    @Override
    public LivingEntity getSummoner() {
        return summoner;
    }

    @Override
    public boolean m_7307_(Entity other) {
        return other == summoner || super.m_7307_(other);
    }
}
