// Stand-in for Minecraft's SimpleParticleType: a particle kind with no options, its own particle.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
}
