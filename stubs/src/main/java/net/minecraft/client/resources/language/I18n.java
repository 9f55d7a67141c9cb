// Stand-in for Minecraft's I18n: the client's translations (the stand-in Language).
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public class I18n {
    public static boolean m_118936_(String key) { return Language.has(key); }
    /**
     * A bad format throws here; Minecraft's I18n returns a format error text instead.
     */
    public static String m_118938_(String key, Object... args) { return String.format(Language.getOrDefault(key), args); }
}
