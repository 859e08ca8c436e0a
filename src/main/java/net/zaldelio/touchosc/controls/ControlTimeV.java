/*
 * Vertical label that shows a sample time, with or without seconds, and keeps its text in step
 * with the seconds flag. It shares the time control ID, and the ControlTime name counter, with
 * ControlTimeH.
 */
package net.zaldelio.touchosc.controls;

import java.awt.geom.Rectangle2D;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;

public class ControlTimeV extends ControlLabelV implements ControlTimeSecondsInterface {

	private boolean seconds;
	
	public ControlTimeV( TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors, int size,
			boolean background, boolean outline, boolean seconds ) {
		super( parent, frame, name, colors, (seconds ? "01:37:00" : "01:37"), size, background, outline );
		this.seconds = seconds;
		this.ID = CONTROL_ID_TIME;
	}

	public void setSeconds( boolean seconds ) {
		this.seconds = seconds;
		// The sample text is set again on every call so it always matches the flag.
		if ( seconds ) this.setText( "01:37:00" );
		else this.setText( "01:37" );
	}

	public boolean getSeconds() {
		return this.seconds;
	}

	@Override
	public ControlTimeV duplicate( boolean count ) {
		// Default names come from ControlTime.control_count, so vertical and horizontal time
		// controls are numbered in one sequence.
		ControlTimeV c = new ControlTimeV( this.parent, this.frame, (count ? "time" + (++ControlTime.control_count) : this.name), this.colors,
				this.size, this.background, this.outline, this.seconds );
		this.copyControlProperties( c );
		return c;
	}

	public static ControlTimeV getDefaultInstance() {
		// 25x80 with text size 14, background and outline on, and no seconds.
		return new ControlTimeV( null, new Rectangle2D.Float( 0f, 0f, 25f, 80f ),
				"time" + (++ControlTime.control_count), TouchOSCEditor.colorSchemes.get( "red" ), 14, true, true, false );
	}
}
