/*
 * A variant of the XY pad that reuses ControlXY's geometry and constructor but sets its own
 * control ID and name counter. It paints only the background and outline, leaving out the cursor
 * square and crosshair lines that ControlXY draws.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.views.ControlView;

public class ControlMultiXY extends ControlXY {

	public static int control_count = 0;

	public ControlMultiXY( TabPage parent, Rectangle2D.Float frame, String name,
			ColorScheme colors, boolean inverted_x, boolean inverted_y ) {
		super( parent, frame, name, colors, inverted_x, inverted_y );
		this.ID = CONTROL_ID_MULTIXY;
	}

	public static void resetCount() {
		ControlMultiXY.control_count = 0;
	}

	@Override
	public void paint( Graphics2D g2d ) {
		// Nothing is drawn inside the fill apart from the optional background, and the outline
		// appears only when enabled.
		if ( this.background ) {
			g2d.setColor( this.colors.background );
			g2d.fill( this.fill );
		}
		if ( this.outline ) {
			g2d.setColor( this.colors.cursor );
			g2d.setStroke( ControlView.stroke_control );
			g2d.draw( this.fill );
		}
	}

	protected static String getDefaultName() {
		// Pre-increments, so the first name after resetCount is multixy1.
		return "multixy" + (++ControlMultiXY.control_count);
	}

	@Override
	public ControlMultiXY duplicate( boolean count ) {
		ControlMultiXY c = new ControlMultiXY( this.parent, this.frame, (count ? ControlMultiXY.getDefaultName() : this.name),
				this.colors, this.inverted_x, this.inverted_y );
		this.copyControlProperties( c );
		// reversed_xy is always false after construction, so it is copied by hand.
		c.reversed_xy = this.reversed_xy;
		return c;
	}
	
	public static ControlMultiXY getDefaultInstance() {
		// Unparented 150x150 pad, not inverted, in the red scheme.
		return new ControlMultiXY( null, new Rectangle2D.Float( 0f, 0f, 150f, 150f ),
				ControlMultiXY.getDefaultName(), TouchOSCEditor.colorSchemes.get( "red" ), false, false );
	}
}
