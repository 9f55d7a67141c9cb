// Stand-in for Curios' CuriosApi: the curio inventory of an entity (players have one, other entities none).
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.common.CuriosInventory;

public class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    /**
     * Inventories live in a weak map here, not as an entity capability.
     */
    public static synchronized LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (!(entity instanceof Player)) return LazyOptional.empty();
        return LazyOptional.of(INVENTORIES.computeIfAbsent(entity, e -> new CuriosInventory()));
    }
}
