/*
 * Base for the two rotary controls, built on the fader. It sets the rotary control ID, a minimum
 * size of 50 and a name counter that both subclasses draw from.
 */
package net.zaldelio.touchosc.controls;

import java.awt.geom.Rectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;

public abstract class ControlRotary extends ControlFader {

    public ControlRotary(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors, boolean inverted, boolean centered) {
        super(parent, frame, name, colors, inverted, centered);

        this.centered = centered;

        ID = Control.CONTROL_ID_ROTARY;
    }

    protected static int control_count = 0;

    public static void resetCount() {
        control_count = 0;
    }

    public float getMinSize() {
        return 50.0f;
    }

    /**
     * ControlRotaryH and ControlRotaryV both call this inherited method, so they share one
     * sequence, rotary1, rotary2 and so on, across both kinds.
     */
    protected static String getDefaultName() {
        ++control_count;
        return "rotary" + control_count;
    }

}
