// Stand-in for Minecraft's Entity: id, UUID, level, position, box, rotation and view, tick and removal.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final EntityType<?> type;
    private final int id = NEXT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean removed;
    public int f_19797_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Nullable
    public MinecraftServer m_20194_() {
        return level == null ? null : level.getServer();
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public void m_146884_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public float m_20205_() {
        return type.width;
    }

    public float m_20206_() {
        return type.height;
    }

    public float m_20192_() {
        // 85% of the height in every pose; Minecraft lets poses and players set other eye heights.
        return m_20206_() * 0.85f;
    }

    public AABB m_20191_() {
        double w = m_20205_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    /** Turns the entity so that its eyes look at the point (what a player does with the mouse). */
    public void lookAt(Vec3 target) {
        Vec3 d = target.m_82546_(m_146892_());
        double horizontal = Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_);
        m_146926_((float) -Math.toDegrees(Math.atan2(d.f_82480_, horizontal)));
        m_146922_((float) Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90.0f);
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + m_20192_(), z);
    }

    public Vec3 m_20299_(float partialTicks) {
        // Ignores partialTicks, giving the current eye position without interpolation.
        return m_146892_();
    }

    public Vec3 m_20252_(float partialTicks) {
        // Ignores partialTicks, so there is no view interpolation between ticks.
        return m_20154_();
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    public double m_20280_(Entity other) {
        return m_20182_().m_82557_(other.m_20182_());
    }

    public void m_20334_(double dx, double dy, double dz) {
        deltaMovement = new Vec3(dx, dy, dz);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_213877_() {
        return removed;
    }

    public void m_146870_() {
        removed = true;
    }

    public boolean m_6087_() {
        // True until removed, where Minecraft's base Entity is never pickable.
        return !removed;
    }

    public boolean m_5833_() {
        return false;
    }

    /** Same team; a living entity extends this for its owner. */
    public boolean m_7307_(Entity other) {
        // Always false here, with no scoreboard team check as Minecraft makes.
        return false;
    }

    public Component m_7755_() {
        return Component.m_237115_(type.m_20675_());
    }

    public Component m_5446_() {
        return m_7755_();
    }

    /** One game tick. */
    public void m_8119_() {
        f_19797_++;
        // Adds the full velocity with no collision, drag or gravity; Minecraft's base tick moves
        // nothing.
        if (deltaMovement != Vec3.f_82478_) m_146884_(m_20182_().m_82549_(deltaMovement));
    }
}
