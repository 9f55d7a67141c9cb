// Stand-in for Minecraft's Player: a living entity with a name, inventory and menus, item cooldowns and the
// player tick events.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu f_36095_ = new InventoryMenu(inventory);
    public AbstractContainerMenu f_36096_ = f_36095_;

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.uuid = uuid;
        this.name = name;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public Inventory m_150109_() { return inventory; }
    @Override
    public ItemStack m_21120_(InteractionHand hand) { return inventory.m_8020_(hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : 40); }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    /** The player hits the target (a left click) with a weapon dealing that much damage. */
    public boolean attack(Entity target, float damage) {
        return target instanceof LivingEntity living && living.hurt(new DamageSource(this, this), damage);
    }

    /** The player right-clicks with the item in that hand, which then holds the stack the item returns. */
    public void useItem(InteractionHand hand) {
        // No cooldown check here; in Minecraft an item on cooldown is not used at all.
        ItemStack result = m_21120_(hand).m_41720_().m_7203_(m_9236_(), this, hand).m_19095_();
        inventory.m_6836_(hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : 40, result);
    }

    public void clickSlot(int slotId, int button, ClickType type) { f_36096_.m_150399_(slotId, button, type, this); }

    public void closeContainer() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }

    /** Also ticks the inventory; on the server a menu no longer valid is closed. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.m_41518_();
        inventory.tick();
        if (!m_9236_().f_46443_ && !f_36096_.m_6875_(this)) closeContainer();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
