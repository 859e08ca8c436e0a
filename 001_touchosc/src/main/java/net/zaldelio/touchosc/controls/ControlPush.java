/*
 * Draws a push-button control as two rounded rectangles: an inset body always painted in the
 * scheme's second color, and a smaller centred pad painted in the third color only while state is
 * true. The constructor and setFrame build both shapes from the frame with the same formulas. A
 * static counter for this class supplies default names such as push1 and push2.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.views.ControlView;

public class ControlPush extends Control {

    /**
     * The body is inset from the frame by ControlView.STROKE_WIDTH on every side and has 10-unit
     * corner arcs.
     */
    protected RoundRectangle2D.Float fill;
    protected RoundRectangle2D.Float middle;

    protected boolean state;

    public ControlPush(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors) {

        super(parent, frame, name, colors);

        ID = CONTROL_ID_PUSH;

        state = false;

        fill = new RoundRectangle2D.Float(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH, frame.width - ControlView.STROKE_WIDTH * 2.0f, frame.height - ControlView.STROKE_WIDTH * 2.0f, 10.0f, 10.0f);

        // The pad keeps a 20% margin on each side, so it covers the middle 60% of each dimension;
        // for the 45x45 default frame the offsets are 9, giving a 27x27 pad at (9, 9).
        float offsetX = frame.width * 0.2f;
        float offsetY = frame.height * 0.2f;
        middle = new RoundRectangle2D.Float(frame.x + offsetX, frame.y + offsetY, frame.width - offsetX * 2.0f, frame.height - offsetY * 2.0f, 10.0f, 10.0f);

    }

    /**
     * getDefaultName increments this counter before using it, so after resetCount the next name is
     * push1.
     */
    protected static int control_count = 0;

    public static void resetCount() {
        control_count = 0;
    }

    /**
     * Stores the new frame and reshapes the existing fill and middle in place with the
     * constructor's formulas; the corner arcs stay 10.
     */
    public void setFrame(final Rectangle2D.Float frame) {
        this.frame = frame;
        fill.setFrame(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH, frame.width - ControlView.STROKE_WIDTH * 2.0f, frame.height - ControlView.STROKE_WIDTH * 2.0f);
        float offsetX = frame.width * 0.2f;
        float offsetY = frame.height * 0.2f;
        middle.setFrame(frame.x + offsetX, frame.y + offsetY, frame.width - offsetX * 2.0f, frame.height - offsetY * 2.0f);
    }

    protected static String getDefaultName() {
        ++control_count;
        return "push" + control_count;
    }

    @Override
    public void paint(Graphics2D g2d) {

        g2d.setColor(colors.b);
        g2d.fill(fill);

        if (state) {
            g2d.setColor(colors.c);
            g2d.fill(middle);
        }

    }

    /**
     * With count true the copy takes a fresh name from the counter, and with count false it keeps
     * this control's name. The custom OSC flag and string are carried over only when osc_custom is
     * set.
     */
    @Override
    public ControlPush duplicate(boolean count) {
        ControlPush c = new ControlPush(parent, frame, count ? getDefaultName() : name, colors);
        if (osc_custom) {
            c.osc_custom = true;
            c.osc_custom_string = this.osc_custom_string;
        }

        return c;
    }

    public static ControlPush getDefaultInstance() {
        return new ControlPush(null, new Rectangle2D.Float(0.0f, 0.0f, 45.0f, 45.0f), getDefaultName(), TouchOSCEditor.colorSchemes.get("red"));
    }

}
