// Stand-in for Minecraft's KeyMapping: a bound key that counts its presses.
package net.minecraft.client;

public class KeyMapping {
    private int clickCount;

    public KeyMapping(String name) {
    }

    /** Host side: the key is pressed once. */
    public void press() {
        clickCount++;
    }

    public boolean m_90859_() { // consumeClick: true once per press
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
