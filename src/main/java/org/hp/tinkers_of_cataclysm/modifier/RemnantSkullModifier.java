package org.hp.tinkers_of_cataclysm.modifier;

import slimeknights.tconstruct.library.modifiers.impl.NoLevelsModifier;

/**
 * Has no hooks or state; as a no-levels modifier it only marks the tool it is applied to.
 */
public class RemnantSkullModifier extends NoLevelsModifier {
}
