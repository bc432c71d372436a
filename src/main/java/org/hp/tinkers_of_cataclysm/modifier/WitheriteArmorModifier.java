/*
 * A modifier without levels that adds no hooks or behavior beyond NoLevelsModifier.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import slimeknights.tconstruct.library.modifiers.impl.NoLevelsModifier;

public class WitheriteArmorModifier extends NoLevelsModifier {
}
