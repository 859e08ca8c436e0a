/*
 * Draws a rotary knob whose 300-degree arc leaves its 60-degree gap at the bottom. A pie-shaped
 * arc filling the frame is painted in the scheme's first color, and a black ellipse over its
 * centre hollows it into a ring. An open arc, inset by the stroke width, is traced in the third
 * color when outline is set. The constructor and setFrame derive all three shapes from the frame
 * with the same formulas, and default names come from the counter shared with the other rotary.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.views.ControlView;

public class ControlRotaryV extends ControlRotary {

    protected Arc2D.Float frame_fill;
    protected Arc2D.Float fill;

    protected Ellipse2D.Float middle;

    protected float angle;

    public ControlRotaryV(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors, boolean inverted, boolean centered) {
        super(parent, frame, name, colors, inverted, centered);

        // Arc2D angles run counterclockwise from three o'clock. Starting at -60 and sweeping 300
        // ends at 240, which is -120, so the gap runs from -120 to -60 and is centred on -90, the
        // bottom.
        frame_fill = new Arc2D.Float(frame.x, frame.y, frame.width, frame.height, -60.0f, 300.0f, Arc2D.PIE);
        fill = new Arc2D.Float(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH, frame.width - ControlView.STROKE_WIDTH * 2.0f, frame.height - ControlView.STROKE_WIDTH * 2.0f, -60.0f, 300f, Arc2D.OPEN);

        // The centre disc keeps a 25% margin on each side; the 100x100 default frame gives a 50x50
        // disc at (25, 25).
        float offsetX = frame.width * 0.25f;
        float offsetY = frame.height * 0.25f;
        middle = new Ellipse2D.Float(frame.x + offsetX, frame.y + offsetY, frame.width - offsetX * 2.0f, frame.height - offsetY * 2.0f);

        angle = centered ? -150.0f : 0.0f;
    }

    public void setFrame(final Rectangle2D.Float frame) {
        this.frame = frame;
        // frame_fill takes the frame bounds directly, while fill and middle stay inset exactly as
        // in the constructor, and the arc angles are kept.
        frame_fill.setFrame(frame);
        fill.setFrame(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH, frame.width - ControlView.STROKE_WIDTH * 2.0f, frame.height - ControlView.STROKE_WIDTH * 2.0f);
        float offsetX = frame.width * 0.25f;
        float offsetY = frame.height * 0.25f;
        middle.setFrame(frame.x + offsetX, frame.y + offsetY, frame.width - offsetX * 2.0f, frame.height - offsetY * 2.0f);
    }

    @Override
    public void paint(Graphics2D g2d) {

        // The pie must be filled before the black disc, because painting the disc over it is what
        // leaves only a ring visible.
        g2d.setColor(colors.a);
        g2d.fill(frame_fill);

        g2d.setColor(Color.black);
        g2d.fill(middle);

        if (outline) {
            g2d.setColor(colors.c);
            g2d.setStroke(ControlView.stroke_control);
            g2d.draw(fill);
        }

    }

    /**
     * The copy keeps the colors and the inverted and centered flags. With count true it draws a
     * fresh rotary name, otherwise it reuses this name, and the custom OSC settings are copied
     * only when set.
     */
    @Override
    public ControlRotaryV duplicate(boolean count) {
        ControlRotaryV c = new ControlRotaryV(parent, frame, count ? getDefaultName() : name, colors, inverted, centered);
        if (osc_custom) {
            c.osc_custom = true;
            c.osc_custom_string = this.osc_custom_string;
        }

        return c;
    }

    public static ControlRotaryV getDefaultInstance() {
        return new ControlRotaryV(null, new Rectangle2D.Float(0.0f, 0.0f, 100.0f, 100.0f), getDefaultName(), TouchOSCEditor.colorSchemes.get("red"), false, false);
    }

}
