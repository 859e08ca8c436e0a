/*
 * XY pad control: a rounded background area with a 20x20 cursor square in one corner and two
 * one-unit crosshair lines through the cursor's centre. inverted_x moves the cursor to the right
 * edge instead of the left, and inverted_y moves it to the bottom instead of the top. The
 * constructor builds the shapes once, and update rebuilds them from the current frame whenever an
 * inversion flag changes. ControlMultiXY extends this class and reuses these fields.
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
	/**
	 * Always 20x20, whatever the frame size.
	 */
	protected RoundRectangle2D.Float cursor;

	/**
	 * line0 is horizontal and line1 vertical; both pass through the cursor centre.
	 */
	protected Rectangle2D.Float line0;
	protected Rectangle2D.Float line1;

	public static int control_count = 0;
	public boolean inverted_x;
	public boolean inverted_y;
	/**
	 * Always false after construction; duplicate copies it across.
	 */
	public boolean reversed_xy;

	public ControlXY( TabPage parent, Rectangle2D.Float frame, String name,
			ColorScheme colors, boolean inverted_x, boolean inverted_y ) {

		super( parent, frame, name, colors );

		this.ID = CONTROL_ID_XY;
		this.inverted_x = inverted_x;
		this.inverted_y = inverted_y;
		this.reversed_xy = false;
		// Every new XY pad starts with its background on.
		this.background = true;

		// adjust for outline
		this.fill = new RoundRectangle2D.Float( frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH,
				frame.width - 2.0f * ControlView.STROKE_WIDTH, frame.height - 2.0f * ControlView.STROKE_WIDTH, 10, 10 );

		float x;
		// For a fill at x 10 that is 100 wide, inverted_x puts the cursor at x 90 so its right
		// edge meets the fill's right edge; otherwise it sits at x 10.
		if ( inverted_x ) x = this.fill.x + this.fill.width - 20.0f;
		else x = this.fill.x;
		float y;
		if ( inverted_y ) y = this.fill.y + this.fill.height - 20.0f;
		else y = this.fill.y;

		this.cursor = new RoundRectangle2D.Float( x, y, 20, 20, 10, 10 );

		// The +10 is half the cursor size, which centres the lines on it.
		this.line0 = new Rectangle2D.Float( this.fill.x, this.cursor.y + 10, this.fill.width, 1 );
		this.line1 = new Rectangle2D.Float( this.cursor.x + 10, this.fill.y, 1, this.fill.height );
	}

	public boolean getInvertedX() {
		return this.inverted_x;
	}

	public void setInvertedX( boolean inverted_x ) {
		this.inverted_x = inverted_x;
		this.update();
	}

	public boolean getInvertedY() {
		return this.inverted_y;
	}

	public void setInvertedY( boolean inverted_y ) {
		this.inverted_y = inverted_y;
		this.update();
	}

	/**
	 * Reads this.frame, so the result follows whatever frame is current; fill and cursor are
	 * reshaped in place, while both lines are replaced with new objects.
	 */
	public void update() {

		// adjust for outline
		this.fill.setFrame( this.frame.x + ControlView.STROKE_WIDTH, this.frame.y + ControlView.STROKE_WIDTH,
				this.frame.width - 2.0f * ControlView.STROKE_WIDTH, this.frame.height - 2.0f * ControlView.STROKE_WIDTH );

		float x;
		if ( this.inverted_x ) x = this.fill.x + this.fill.width - 20.0f;
		else x = this.fill.x;
		float y;
		if ( this.inverted_y ) y = this.fill.y + this.fill.height - 20.0f;
		else y = this.fill.y;

		this.cursor.setFrame( x, y, 20, 20 );

		this.line0 = new Rectangle2D.Float( this.fill.x, this.cursor.y + 10, this.fill.width, 1 );
		this.line1 = new Rectangle2D.Float( this.cursor.x + 10, this.fill.y, 1, this.fill.height );
	}

	public static void resetCount() {
		ControlXY.control_count = 0;
	}

	@Override
	public float getMinSize() {
		return 50.0f;
	}

	@Override
	public void paint( Graphics2D g2d ) {
		if ( this.background ) {
			g2d.setColor( this.colors.background );
			g2d.fill( this.fill );
		}

		// Lines and cursor share the cursor color and go over the background; the outline comes
		// last so it sits on top.
		g2d.setColor( this.colors.cursor );

		g2d.fill( this.line0 );
		g2d.fill( this.line1 );
		g2d.fill( this.cursor );

		if ( this.outline ) {
			g2d.setStroke( ControlView.stroke_control );
			g2d.draw( this.fill );
		}
	}

	protected static String getDefaultName() {
		return "xy" + (++ControlXY.control_count);
	}

	@Override
	public ControlXY duplicate( boolean count ) {
		// With count true the copy takes the next xy name; reversed_xy is not a constructor
		// argument, so it is copied afterwards.
		ControlXY c = new ControlXY( this.parent, this.frame, (count ? ControlXY.getDefaultName() : this.name), this.colors,
				this.inverted_x, this.inverted_y );
		this.copyControlProperties( c );
		c.reversed_xy = this.reversed_xy;
		return c;
	}
	
	public static ControlXY getDefaultInstance() {
		// Unparented 150x150 pad, not inverted, in the red scheme; advances the xy counter.
		return new ControlXY( null, new Rectangle2D.Float( 0f, 0f, 150f, 150f ),
				ControlXY.getDefaultName(), TouchOSCEditor.colorSchemes.get( "red" ), false, false );
	}
}
