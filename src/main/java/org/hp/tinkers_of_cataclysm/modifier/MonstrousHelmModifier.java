package org.hp.tinkers_of_cataclysm.modifier;

import slimeknights.tconstruct.library.modifiers.impl.NoLevelsModifier;

public class MonstrousHelmModifier extends NoLevelsModifier {
}
