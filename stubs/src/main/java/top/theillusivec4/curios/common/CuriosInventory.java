// Stand-in for Curios' per-entity curio inventory: the default slot types, each a row of stacks.
package top.theillusivec4.curios.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class CuriosInventory implements ICuriosItemHandler {
    /** Slot types every player has, with their sizes. */
    public static final Map<String, Integer> SLOT_TYPES = slotTypes();
    private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

    /**
     * Slot types here are a fixed list given to every player, where Curios builds them from its
     * data-driven slot definitions.
     */
    private static Map<String, Integer> slotTypes() {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (String id : new String[]{"back", "belt", "body", "bracelet", "charm", "curio", "hands", "head", "necklace"}) m.put(id, 1);
        m.put("ring", 2);
        return Collections.unmodifiableMap(m);
    }

    public CuriosInventory() {
        SLOT_TYPES.forEach((id, size) -> curios.put(id, new StacksHandler(id, size)));
    }

    @Override
    public Map<String, ICurioStacksHandler> getCurios() {
        return Collections.unmodifiableMap(curios);
    }

    @Override
    public void setEquippedCurio(String identifier, int index, ItemStack stack) {
        curios.get(identifier).setStackInSlot(index, stack);
    }

    /** Also the container of its slots in the Curios menu. */
    private static final class StacksHandler implements ICurioStacksHandler, IDynamicStackHandler, Container {
        private final String id;
        private final ItemStack[] stacks;

        StacksHandler(String id, int size) {
            this.id = id;
            this.stacks = new ItemStack[size];
            Arrays.fill(stacks, ItemStack.f_41583_);
        }

        @Override
        public String getIdentifier() {
            return id;
        }

        @Override
        public IDynamicStackHandler getStacks() {
            return this;
        }

        @Override
        public int getSlots() {
            return stacks.length;
        }

        @Override
        public ItemStack getStackInSlot(int index) {
            return stacks[index];
        }

        @Override
        public void setStackInSlot(int index, ItemStack stack) {
            stacks[index] = stack;
        }

        public int m_6643_() { return getSlots(); }
        public ItemStack m_8020_(int slot) { return stacks[slot]; }
        public void m_6836_(int slot, ItemStack stack) { stacks[slot] = stack; }
        public void m_6596_() {}
    }
}
