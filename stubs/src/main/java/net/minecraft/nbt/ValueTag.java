// Stand-in for Minecraft's single-value NBT tags (byte, int, long, float, double, string, int array) in one
// class keyed by the type id.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class ValueTag implements Tag {
    private final byte type;
    final Object value;

    ValueTag(byte type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public byte m_7060_() {
        return type;
    }

    @Override
    public Tag m_6426_() {
        return value instanceof int[] a ? new ValueTag(type, a.clone()) : this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (type) {
            case TAG_BYTE -> out.writeByte((Byte) value);
            case TAG_INT -> out.writeInt((Integer) value);
            case TAG_LONG -> out.writeLong((Long) value);
            case TAG_FLOAT -> out.writeFloat((Float) value);
            case TAG_DOUBLE -> out.writeDouble((Double) value);
            case TAG_STRING -> out.writeUTF((String) value);
            default -> {
                int[] a = (int[]) value;
                out.writeInt(a.length);
                for (int i : a) out.writeInt(i);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueTag v && v.type == type && Arrays.deepEquals(new Object[]{value}, new Object[]{v.value});
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[]{value});
    }

    @Override
    public String toString() {
        // Prints the bare value; Minecraft's tags print SNBT, with suffixes such as b or d and
        // strings in quotes.
        return value instanceof int[] a ? Arrays.toString(a) : String.valueOf(value);
    }
}
