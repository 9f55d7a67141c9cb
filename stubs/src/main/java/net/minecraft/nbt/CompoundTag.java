// Stand-in for Minecraft's CompoundTag: named tags, with the typed getters and setters the mods call.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    public boolean m_128456_() {
        return tags.isEmpty();
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** True when the key holds that type; 99 stands for any number. */
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        if (t == null) return false;
        return t.m_7060_() == type || (type == 99 && t.m_7060_() >= TAG_BYTE && t.m_7060_() <= TAG_DOUBLE);
    }

    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public void m_128359_(String key, String v) {
        tags.put(key, new ValueTag((byte) TAG_STRING, v));
    }

    public void m_128405_(String key, int v) {
        tags.put(key, new ValueTag((byte) TAG_INT, v));
    }

    public void m_128347_(String key, double v) {
        tags.put(key, new ValueTag((byte) TAG_DOUBLE, v));
    }

    public void m_128385_(String key, int[] v) {
        tags.put(key, new ValueTag((byte) TAG_INT_ARRAY, v));
    }

    public void putBoolean(String key, boolean v) {
        tags.put(key, new ValueTag((byte) TAG_BYTE, (byte) (v ? 1 : 0)));
    }

    private Object value(String key) {
        return tags.get(key) instanceof ValueTag v ? v.value : null;
    }

    public String m_128461_(String key) {
        return value(key) instanceof String s ? s : "";
    }

    public int m_128451_(String key) {
        return value(key) instanceof Number n ? n.intValue() : 0;
    }

    public double m_128459_(String key) {
        return value(key) instanceof Number n ? n.doubleValue() : 0;
    }

    public int[] m_128465_(String key) {
        return value(key) instanceof int[] a ? a : new int[0];
    }

    public boolean getBoolean(String key) {
        return value(key) instanceof Number n && n.byteValue() != 0;
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_129470_() == elementType)) return l;
        return new ListTag();
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    static CompoundTag readBody(DataInput in) throws IOException {
        CompoundTag c = new CompoundTag();
        // No nesting depth or byte limit is checked while reading; Minecraft's reader counts both
        // through NbtAccounter.
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            c.tags.put(key, Tag.read(type, in));
        }
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Prints Java's map form; Minecraft's CompoundTag prints SNBT text.
        return tags.toString();
    }
}
