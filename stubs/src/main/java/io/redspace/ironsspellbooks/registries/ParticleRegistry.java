// Stand-in for Iron's Spells' ParticleRegistry: its particle types.
package io.redspace.ironsspellbooks.registries;

import java.util.function.Supplier;

import net.minecraft.core.particles.SimpleParticleType;

public class ParticleRegistry {
    private static final SimpleParticleType BLOOD = new SimpleParticleType();
    public static final Supplier<SimpleParticleType> BLOOD_PARTICLE = () -> BLOOD;
}
