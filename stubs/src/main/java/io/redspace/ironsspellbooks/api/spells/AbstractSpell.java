// Stand-in for Iron's Spells' AbstractSpell: the base of its spells.
package io.redspace.ironsspellbooks.api.spells;

public abstract class AbstractSpell {
}
