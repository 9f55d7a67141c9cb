// Stand-in for Minecraft's FriendlyByteBuf: var-ints, UTF-8 strings, enums, item stacks with NBT.
package net.minecraft.network;

import java.io.*;
import java.nio.charset.StandardCharsets;

import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final DataInputStream in;

    private interface Io<T> {
        T run() throws IOException;
    }

    /**
     * A buffer here is either written or read: array returns only what was written, and reads need
     * the byte-array constructor; Minecraft's buffer reads back what it writes.
     */
    public FriendlyByteBuf() { in = null; }
    public FriendlyByteBuf(byte[] data) { in = new DataInputStream(new ByteArrayInputStream(data)); }
    public byte[] array() { return bytes.toByteArray(); }

    private static <T> T io(Io<T> call) {
        try {
            return call.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf m_130130_(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) bytes.write(value & 0x7F | 0x80);
        bytes.write(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = io(in::readByte);
            value |= (b & 0x7F) << shift;
            if (b >= 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }

    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big: " + s.length() + " > " + maxLength);
        byte[] utf = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(utf.length).bytes.write(utf, 0, utf.length);
        return this;
    }

    public String m_130136_(int maxLength) {
        String s = new String(io(() -> in.readNBytes(m_130242_())), StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new IllegalStateException("String too long: " + s.length() + " > " + maxLength);
        return s;
    }

    public FriendlyByteBuf m_130055_(ItemStack stack) {
        return io(() -> {
            out.writeBoolean(!stack.m_41619_());
            if (stack.m_41619_()) return this;
            // Writes the item's registry name as a string; Minecraft writes the item's numeric
            // registry id as a var-int.
            m_130072_(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString(), 32767);
            out.writeByte(stack.m_41613_());
            out.writeBoolean(stack.m_41783_() != null);
            if (stack.m_41783_() != null) stack.m_41783_().write(out);
            return this;
        });
    }

    public ItemStack m_130267_() {
        return io(() -> {
            if (!in.readBoolean()) return ItemStack.f_41583_;
            ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(m_130136_(32767))), in.readByte());
            // Reads the tag with no size limit; Minecraft caps NBT read from the network through
            // NbtAccounter.
            if (in.readBoolean()) stack.m_41751_((CompoundTag) Tag.read((byte) Tag.TAG_COMPOUND, in));
            return stack;
        });
    }
}
