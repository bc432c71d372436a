/*
 * A modifier type that adds no behaviour of its own to the base Modifier.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import slimeknights.tconstruct.library.modifiers.Modifier;

public class IgnitiumArmorMarkerModifier extends Modifier {
}
