package org.hp.tinkers_of_cataclysm.modifier;

import slimeknights.tconstruct.library.modifiers.impl.NoLevelsModifier;

/**
 * 塞休姆护甲修饰符，无等级，自身没有效果。
 */
public class CursiumArmorModifier extends NoLevelsModifier {
}
