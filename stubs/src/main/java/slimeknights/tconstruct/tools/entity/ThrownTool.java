// Stand-in for Tinkers' Construct's ThrownTool: a tool thrown as a projectile.
package slimeknights.tconstruct.tools.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownTool extends Projectile {
    private final ItemStack displayTool;

    public ThrownTool(Level level, ItemStack displayTool) {
        super(level);
        this.displayTool = displayTool;
    }

    public ItemStack getDisplayTool() {
        return displayTool;
    }
}
