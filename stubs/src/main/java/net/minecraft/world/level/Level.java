// Stand-in for Minecraft's Level: the entities of one world, its side, random and ticking.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Keeps every entity in one flat list, drops removed ones each time the list is read, and answers
 * box queries by testing each entity in it, unlike Minecraft's sectioned entity storage.
 */
public abstract class Level {
    public final boolean f_46443_;
    public final boolean isClientSide;
    public final RandomSource f_46441_;
    public final RandomSource random;
    private final List<Entity> entities = new CopyOnWriteArrayList<>();

    protected Level(boolean clientSide, RandomSource random) {
        this.f_46443_ = clientSide;
        this.isClientSide = clientSide;
        this.f_46441_ = random;
        this.random = random;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    @Nullable
    public MinecraftServer getServer() {
        return null;
    }

    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        return entities.add(entity);
    }

    public List<Entity> entities() {
        entities.removeIf(Entity::m_213877_);
        return entities;
    }

    public List<? extends Player> m_6907_() {
        return entities().stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities()) {
            if (cls.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(cls.cast(e))) out.add(cls.cast(e));
        }
        return out;
    }

    /** One tick of every entity in the level. */
    public void tick() {
        for (Entity e : entities()) {
            if (!e.m_213877_()) e.m_8119_();
        }
    }
}
