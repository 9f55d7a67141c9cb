// Stand-in for Minecraft's NBT Tag: a value with a type id, copied and written in binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    int TAG_BYTE = 1;
    int TAG_INT = 3;
    int TAG_LONG = 4;
    int TAG_FLOAT = 5;
    int TAG_DOUBLE = 6;
    int TAG_STRING = 8;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;
    int TAG_INT_ARRAY = 11;

    byte m_7060_();

    Tag m_6426_();

    void write(DataOutput out) throws IOException;

    static Tag read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case TAG_BYTE -> new ValueTag(type, in.readByte());
            case TAG_INT -> new ValueTag(type, in.readInt());
            case TAG_LONG -> new ValueTag(type, in.readLong());
            case TAG_FLOAT -> new ValueTag(type, in.readFloat());
            case TAG_DOUBLE -> new ValueTag(type, in.readDouble());
            case TAG_STRING -> new ValueTag(type, in.readUTF());
            case TAG_INT_ARRAY -> {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                yield new ValueTag(type, a);
            }
            case TAG_LIST -> ListTag.readBody(in);
            case TAG_COMPOUND -> CompoundTag.readBody(in);
            // Short, byte-array and long-array tags fail here as unknown; Minecraft reads all of
            // them.
            default -> throw new IOException("unknown tag type " + type);
        };
    }
}
