/*
 * Draws a two-axis pad: an inset rounded background, a 20x20 cursor parked in one corner, and two
 * 1-unit lines crossing at the cursor's centre. The inversion flags choose the corner. By default
 * the cursor sits at the top left of the background; inverted_x moves it to the right edge and
 * inverted_y moves it to the bottom edge. update recomputes every shape from the stored frame and
 * the flags, and both setters call it so the drawing follows a flag change at once.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.views.ControlView;

public class ControlXY extends Control {

    protected RoundRectangle2D.Float fill;
    protected RoundRectangle2D.Float cursor;
    /**
     * line0 is a horizontal line as wide as the background, and line1 is a vertical line as tall
     * as it; both are 1 unit thick.
     */
    protected Rectangle2D.Float line0;
    protected Rectangle2D.Float line1;

    public boolean inverted_x;
    public boolean inverted_y;

    public ControlXY(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors, boolean inverted_x, boolean inverted_y) {

        super(parent, frame, name, colors);

        ID = CONTROL_ID_XY;

        this.inverted_x = inverted_x;
        this.inverted_y = inverted_y;

        fill = new RoundRectangle2D.Float(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH, frame.width - ControlView.STROKE_WIDTH * 2.0f, frame.height - ControlView.STROKE_WIDTH * 2.0f, 10.0f, 10.0f);
        // For the 150x150 default frame with inverted_x true, x = fill.x + fill.width - 20, which
        // is 150 - STROKE_WIDTH - 20, so the cursor touches the inner right edge of the
        // background.
        float x = inverted_x ? (fill.x + fill.width) - 20.0f : fill.x;
        float y = inverted_y ? (fill.y + fill.height) - 20.0f : fill.y;
        cursor = new RoundRectangle2D.Float(x, y, 20.0f, 20.0f, 10.0f, 10.0f);

        // Adding 10, half the cursor size, makes both lines pass through the cursor's centre.
        line0 = new Rectangle2D.Float(fill.x, cursor.y + 10.0f, fill.width, 1.0f);
        line1 = new Rectangle2D.Float(cursor.x + 10.0f, fill.y, 1.0f, fill.height);

    }

    public boolean getInvertedX() {
        return inverted_x;
    }

    public void setInvertedX(boolean inverted_x) {
        this.inverted_x = inverted_x;
        update();
    }

    public boolean getInvertedY() {
        return inverted_y;
    }
    
    public void setInvertedY(boolean inverted_y) {
        this.inverted_y = inverted_y;
        update();
    }
    
    /**
     * Reads this.frame, so it reflects the frame stored last. fill and cursor are reshaped in
     * place, while the two lines are replaced with new objects.
     */
    public void update() {
        fill.setFrame(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH, frame.width - ControlView.STROKE_WIDTH * 2.0f, frame.height - ControlView.STROKE_WIDTH * 2.0f);
        float x = inverted_x ? (fill.x + fill.width) - 20.0f : fill.x;
        float y = inverted_y ? (fill.y + fill.height) - 20.0f : fill.y;
        cursor.setFrame(x, y, 20.0f, 20.0f);
        line0 = new Rectangle2D.Float(fill.x, cursor.y + 10.0f, fill.width, 1.0f);
        line1 = new Rectangle2D.Float(cursor.x + 10.0f, fill.y, 1.0f, fill.height);
    }
    
    /**
     * getDefaultName increments this counter before use, so after resetCount the next name is xy1.
     */
    static protected int control_count = 0;

    public static void resetCount() {
        control_count = 0;
    }

    public float getMinSize() {
        return 50.0f;
    }

    @Override
    public void paint(Graphics2D g2d) {

        g2d.setColor(colors.a);
        g2d.fill(fill);

        // The lines are filled before the cursor so that the cursor is drawn on top of the
        // crossing. The outline also uses colors.c.
        g2d.setColor(colors.c);
        g2d.fill(line0);
        g2d.fill(line1);
        g2d.fill(cursor);

        if (outline) {
            g2d.setStroke(ControlView.stroke_control);
            g2d.draw(fill);
        }

    }

    protected static String getDefaultName() {
        ++control_count;
        return "xy" + control_count;
    }

    /**
     * The copy keeps both inversion flags, so its cursor starts in the same corner. With count
     * true it takes a fresh name, and the custom OSC settings are copied only when set.
     */
    @Override
    public ControlXY duplicate(boolean count) {
        ControlXY c = new ControlXY(parent, frame, count ? getDefaultName() : name, colors, inverted_x, inverted_y);
        if (osc_custom) {
            c.osc_custom = true;
            c.osc_custom_string = this.osc_custom_string;
        }

        return c;
    }

    public static ControlXY getDefaultInstance() {
        return new ControlXY(null, new Rectangle2D.Float(0.0f, 0.0f, 150.0f, 150.0f), getDefaultName(), TouchOSCEditor.colorSchemes.get("red"), false, false);
    }

}
