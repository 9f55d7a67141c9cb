// Stand-in for Iron's Spells' ICastData: data a spell keeps from its pre-cast check to its cast.
package io.redspace.ironsspellbooks.api.spells;

public interface ICastData {
}
