// Stand-in for Minecraft's ProjectileUtil: the entity ray cast.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    /** The nearest entity in the box, other than the shooter and passing the filter, whose box the segment crosses. */
    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        EntityHitResult hit = null;
        for (Entity e : level.m_6443_(Entity.class, box, filter)) {
            if (e == shooter) continue;
            Optional<Vec3> at = e.m_20191_().m_82400_(0.3).m_82371_(start, end);
            if (at.isEmpty()) continue;
            double d = start.m_82557_(at.get());
            if (d < best) {
                best = d;
                hit = new EntityHitResult(e);
            }
        }
        return hit;
    }
}
