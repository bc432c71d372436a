// Stand-in for Tinkers' Construct's InteractionSource: how a tool was used.
package slimeknights.tconstruct.library.modifiers.hook.interaction;

public enum InteractionSource {
    RIGHT_CLICK, LEFT_CLICK, ARMOR
}
