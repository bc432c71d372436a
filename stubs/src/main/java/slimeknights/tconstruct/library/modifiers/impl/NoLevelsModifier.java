// Stand-in for Tinkers' Construct's NoLevelsModifier: a modifier shown without a level.
package slimeknights.tconstruct.library.modifiers.impl;

import slimeknights.tconstruct.library.modifiers.Modifier;

public class NoLevelsModifier extends Modifier {
}
