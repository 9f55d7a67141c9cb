// Stand-in for Curios' ICurioItem: marks an item as a curio (no hook is overridden by the mods).
package top.theillusivec4.curios.api.type.capability;

public interface ICurioItem {
}
