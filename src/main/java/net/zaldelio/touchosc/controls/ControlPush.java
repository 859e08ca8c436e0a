/*
 * Push button control built from a rounded fill inset by the stroke width and a smaller middle
 * area that is filled only while state is true. The constructor and setFrame derive the same two
 * shapes from the frame. duplicate copies the press, release and velocity flags, because the
 * constructor always resets them to fixed defaults.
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

	protected RoundRectangle2D.Float fill;
	protected RoundRectangle2D.Float middle;
	/**
	 * Starts false, so a new button paints without its middle.
	 */
	protected boolean state;

	public static int control_count = 0;
	public boolean velocity;
	public boolean velocity_invert;
	public boolean sendPress;
	public boolean sendRelease;

	public ControlPush( TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors ) {

		super( parent, frame, name, colors );

		this.ID = CONTROL_ID_PUSH;

		this.state = false;

		this.velocity = false;
		this.velocity_invert = false;

		// Sending on both press and release is enabled by default.
		this.sendPress = true;
		this.sendRelease = true;

		// adjust for outline
		this.fill = new RoundRectangle2D.Float( frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH,
				frame.width - 2.0f * ControlView.STROKE_WIDTH, frame.height - 2.0f * ControlView.STROKE_WIDTH, 10, 10 );

		// The middle is inset by 20% of the frame on each side, leaving 60% of each dimension; the
		// default 45x45 frame gives an offset of 9 and a 27x27 middle.
		float offsetX = 0.2f * frame.width;
		float offsetY = 0.2f * frame.height;
		this.middle = new RoundRectangle2D.Float( frame.x + offsetX, frame.y + offsetY, frame.width - 2.0f * offsetX,
				frame.height - 2.0f * offsetY, 10, 10 );
	}

	public static void resetCount() {
		ControlPush.control_count = 0;
	}

	public void setFrame( Rectangle2D.Float frame ) {

		this.frame = frame;

		// adjust for outline
		this.fill.setFrame( frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH,
				frame.width - 2.0f * ControlView.STROKE_WIDTH, frame.height - 2.0f * ControlView.STROKE_WIDTH );

		float offsetX = 0.2f * frame.width;
		float offsetY = 0.2f * frame.height;
		// Same 20% inset as the constructor, recomputed from the new frame.
		this.middle.setFrame( frame.x + offsetX, frame.y + offsetY, frame.width - 2.0f * offsetX, frame.height - 2.0f * offsetY );
	}

	protected static String getDefaultName() {
		return "push" + (++ControlPush.control_count);
	}

	@Override
	public void paint( Graphics2D g2d ) {
		// The fill is always drawn in the active color, and the middle goes over it in the cursor
		// color.
		g2d.setColor( this.colors.active );
		g2d.fill( this.fill );
		if ( this.state ) {
			g2d.setColor( this.colors.cursor );
			g2d.fill( this.middle );
		}
	}

	@Override
	public ControlPush duplicate( boolean count ) {
		ControlPush c = new ControlPush( this.parent, this.frame, (count ? ControlPush.getDefaultName() : this.name), this.colors );
		this.copyControlProperties( c );
		c.sendPress = this.sendPress;
		c.sendRelease = this.sendRelease;
		c.velocity = this.velocity;
		c.velocity_invert = this.velocity_invert;
		return c;
	}
	
	public static ControlPush getDefaultInstance() {
		// Unparented 45x45 button in the red scheme; advances the push counter.
		return new ControlPush( null, new Rectangle2D.Float( 0f, 0f, 45f, 45f ),
				ControlPush.getDefaultName(), TouchOSCEditor.colorSchemes.get( "red" ) );
	}
}
