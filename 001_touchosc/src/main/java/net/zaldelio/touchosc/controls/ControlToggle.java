/*
 * Draws a toggle control as an inset rounded body in the scheme's first color, with a smaller
 * centred pad in the third color while state is true. When outline is set, the body's edge is also
 * traced in the third color. The constructor builds the shapes from the frame, setFrame reshapes
 * them in place with the same formulas, and a static counter supplies default names toggle1,
 * toggle2 and so on.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.views.ControlView;

public class ControlToggle extends Control {

    /**
     * The body is inset from the frame by ControlView.STROKE_WIDTH on every side and has 10-unit
     * corner arcs.
     */
    protected RoundRectangle2D.Float fill;
    protected RoundRectangle2D.Float middle;

    protected boolean state;

    public ControlToggle(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors) {

        super(parent, frame, name, colors);

        ID = CONTROL_ID_TOGGLE;

        state = false;

        fill = new RoundRectangle2D.Float(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH, frame.width - ControlView.STROKE_WIDTH * 2.0f, frame.height - ControlView.STROKE_WIDTH * 2.0f, 10.0f, 10.0f);

        // The pad keeps a 20% margin on each side; the 45x45 default frame gives offsets of 9 and
        // a 27x27 pad at (9, 9).
        float offsetX = frame.width * 0.2f;
        float offsetY = frame.height * 0.2f;
        middle = new RoundRectangle2D.Float(frame.x + offsetX, frame.y + offsetY, frame.width - offsetX * 2.0f, frame.height - offsetY * 2.0f, 10.0f, 10.0f);

    }

    protected static int control_count = 0;

    public static void resetCount() {
        control_count = 0;
    }

    public void setFrame(final Rectangle2D.Float frame) {
        this.frame = frame;
        fill.setFrame(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH, frame.width - ControlView.STROKE_WIDTH * 2.0f, frame.height - ControlView.STROKE_WIDTH * 2.0f);
        float offsetX = frame.width * 0.2f;
        float offsetY = frame.height * 0.2f;
        middle.setFrame(frame.x + offsetX, frame.y + offsetY, frame.width - offsetX * 2.0f, frame.height - offsetY * 2.0f);
    }

    @Override
    public void paint(Graphics2D g2d) {

        g2d.setColor(colors.a);
        g2d.fill(fill);

        // The color is set once, before both branches, so the pad and the outline are both drawn
        // in colors.c, and the outline still gets it when state is false.
        g2d.setColor(colors.c);

        if (state) {
            g2d.fill(middle);
        }

        if (outline) {
            // The outline follows the same rounded shape as the body fill.
            g2d.setStroke(ControlView.stroke_control);
            g2d.draw(fill);
        }
    }

    /**
     * Increments before building the name, so the first call after resetCount returns toggle1.
     */
    protected static String getDefaultName() {
        ++control_count;
        return "toggle" + control_count;
    }

    /**
     * With count true the copy takes a fresh name, otherwise it keeps this one; the custom OSC
     * settings are copied only when osc_custom is set.
     */
    @Override
    public ControlToggle duplicate(boolean count) {
        ControlToggle c = new ControlToggle(parent, frame, count ? getDefaultName() : name, colors);
        if (osc_custom) {
            c.osc_custom = true;
            c.osc_custom_string = this.osc_custom_string;
        }

        return c;
    }

    public static ControlToggle getDefaultInstance() {
        return new ControlToggle(null, new Rectangle2D.Float(0.0f, 0.0f, 45.0f, 45.0f), getDefaultName(), TouchOSCEditor.colorSchemes.get("red"));
    }

}
