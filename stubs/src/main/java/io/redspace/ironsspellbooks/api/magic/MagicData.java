// Stand-in for Iron's Spells' MagicData: a caster's spell state, here the data the pre-cast check chose.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.spells.ICastData;

public class MagicData {
    private ICastData additionalCastData;

    public ICastData getAdditionalCastData() {
        return additionalCastData;
    }

    public void setAdditionalCastData(ICastData data) {
        additionalCastData = data;
    }
}
