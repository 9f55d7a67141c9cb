// Stand-in for Iron's Spells' SacrificeSpell: the target explodes, hurting the living entities in the radius, and dies.
package io.redspace.ironsspellbooks.spells.blood;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class SacrificeSpell extends AbstractSpell {
    /** A cast (what a player's spell book does): the pre-cast check, then the cast. */
    public boolean castSpell(LivingEntity caster, int spellLevel, MagicData data) {
        if (!checkPreCastConditions(caster.m_9236_(), spellLevel, caster, data)) return false;
        onCast(caster.m_9236_(), spellLevel, caster, CastSource.SPELLBOOK, data);
        return true;
    }

    /** Needs a target: the living entity the caster looks at, within 32 blocks. */
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        Vec3 eye = entity.m_146892_();
        // Any living entity in sight can be the target here, while Iron's Spells' Sacrifice needs
        // one of the caster's own summons.
        EntityHitResult hit = ProjectileUtil.m_37304_(level, entity, eye, eye.m_82549_(entity.m_20154_().m_82490_(32)),
                entity.m_20191_().m_82400_(32), e -> e instanceof LivingEntity);
        if (hit == null) return false;
        playerMagicData.setAdditionalCastData(new TargetEntityCastData((LivingEntity) hit.m_82443_()));
        return true;
    }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (!(level instanceof ServerLevel server) || !(playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData data)) return;
        LivingEntity target = data.getTarget(server);
        if (target == null) return;
        float damage = 10 + 2 * spellLevel;
        float radius = 3 + spellLevel;
        DamageSource source = new DamageSource(entity, entity);
        for (LivingEntity victim : level.m_6443_(LivingEntity.class, target.m_20191_().m_82400_(radius),
                e -> e != target && e.m_20280_(target) <= radius * radius)) {
            DamageSources.applyDamage(victim, damage, source);
        }
        target.m_6667_(source);
    }

    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(Component.m_237110_("ui.irons_spellbooks.damage", Utils.stringTruncation(10 + 2 * spellLevel, 1)),
                Component.m_237110_("ui.irons_spellbooks.radius", Utils.stringTruncation(3 + spellLevel, 1)));
    }
}
