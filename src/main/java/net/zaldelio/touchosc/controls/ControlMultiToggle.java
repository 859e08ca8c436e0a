/*
 * Models a grid of toggle buttons as one control. It keeps num_x by num_y ControlToggle children
 * in a single row-major vector and lays them out inside a rounded fill area inset from the frame.
 * The constructor, setNumberX, setNumberY and setFrame all run the same layout walk, left to right
 * and then top to bottom. The two count setters rebuild every child from scratch and prune the
 * MIDI message table to the new toggle count, while setFrame only moves the children that already
 * exist. paint draws the fill outline and then hands off to each child.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Hashtable;
import java.util.Vector;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.MIDIMessage;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.views.ControlView;

public class ControlMultiToggle extends Control implements ControlMulti2D {

	/**
	 * Frame inset by ControlView.STROKE_WIDTH on every side so the outline stroke stays inside the
	 * frame; the toggle grid is laid out within this area.
	 */
	protected RoundRectangle2D.Float fill;
	protected int num_x;
	protected int num_y;
	/**
	 * Margin between the fill edge and the outermost toggles, applied once on each side;
	 * neighbouring toggles get no gap between them.
	 */
	protected float spacing;
	/**
	 * Toggles in row-major order, so the toggle in column i and row j sits at index i + j * num_x.
	 */
	protected Vector<ControlToggle> controls;

	/**
	 * Counter behind getDefaultName; it is shared by all instances.
	 */
	public static int control_count = 0;
	/**
	 * Set false here and copied across by duplicate; nothing else in this class reads it.
	 */
	public boolean ex_mode;

	public ControlMultiToggle( TabPage parent, Rectangle2D.Float frame, String name,
			ColorScheme colors, int number_x, int number_y ) {

		super( parent, frame, name, colors );

		// Matches the key of the first toggle in midi_messages, where toggle keys are numbered
		// from x1.
		this.midi_message_last = "x1";

		this.fill = new RoundRectangle2D.Float( frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH,
				frame.width - 2.0f * ControlView.STROKE_WIDTH, frame.height - 2.0f * ControlView.STROKE_WIDTH, 10, 10 );

		this.num_x = number_x;
		this.num_y = number_y;
		this.spacing = 2.0f;

		this.ID = CONTROL_ID_MULTITOGGLE;

		this.ex_mode = false;

		this.controls = new Vector<ControlToggle>( this.num_y * this.num_x );

		// layout controls
		Rectangle2D.Float control_frame = new Rectangle2D.Float( this.fill.x + 1.0f * this.spacing,
				this.fill.y + 1.0f * this.spacing, (this.fill.width - 2.0f * this.spacing) / this.num_x,
				(this.fill.height - 2.0f * this.spacing) / this.num_y );

		// Cell size is the fill size less both margins, divided by the counts; for example, a fill
		// 104 wide with num_x 4 gives cells (104 - 4) / 4 = 25 wide, and the first cell starts at
		// fill.x + 2.
		for ( int j = 0; j < this.num_y; ++j ) {
			for ( int i = 0; i < this.num_x; ++i ) {
				// Names are column/row and zero-based, e.g. "2/0" for the third toggle in the top
				// row.
				ControlToggle tmp = new ControlToggle( parent, control_frame, "" + i + "/" + j, colors );
				tmp.setOutline( false );
				this.controls.add( tmp );
				// Step one cell right; once a row is done, the frame goes back to the left margin
				// and one cell down.
				control_frame.setFrame( control_frame.x + control_frame.width, control_frame.y, control_frame.width,
						control_frame.height );
			}
			control_frame.setFrame( this.fill.x + 1.0f * this.spacing, control_frame.y + control_frame.height,
					control_frame.width, control_frame.height );
		}

	}

	/**
	 * Restarts default naming, so the next getDefaultName returns multitoggle1.
	 */
	public static void resetCount() {
		ControlMultiToggle.control_count = 0;
	}

	@Override
	public float getMinSize() {
		return 50.0f;
	}

	@Override
	public void setColor( ColorScheme colors ) {
		// Passes the scheme to every child so the grid and its toggles paint in the same colors.
		this.colors = colors;
		for ( int j = 0; j < this.num_y; ++j ) {
			for ( int i = 0; i < this.num_x; ++i ) {
				this.controls.get( i + j * this.num_x ).setColor( colors );
			}
		}
	}

	@Override
	public int getNumberX() {
		return this.num_x;
	}

	@Override
	public void setNumberX( int number_x ) {

		// All existing toggles are discarded and recreated, so none of their per-toggle state
		// carries over; the layout also reads num_y, and a count of zero leaves the vector empty.
		this.num_x = number_x;
		this.controls.clear();

		Rectangle2D.Float control_frame = new Rectangle2D.Float( this.fill.x + 1.0f * this.spacing,
				this.fill.y + 1.0f * this.spacing, (this.fill.width - 2.0f * this.spacing) / this.num_x,
				(this.fill.height - 2.0f * this.spacing) / this.num_y );

		for ( int j = 0; j < this.num_y; ++j ) {
			for ( int i = 0; i < this.num_x; ++i ) {
				ControlToggle tmp = new ControlToggle( this.parent, control_frame, "" + i + "/" + j, this.colors );
				tmp.setOutline( false );
				this.controls.add( tmp );
				control_frame.setFrame( control_frame.x + control_frame.width, control_frame.y, control_frame.width,
						control_frame.height );
			}
			control_frame.setFrame( this.fill.x + 1.0f * this.spacing, control_frame.y + control_frame.height,
					control_frame.width, control_frame.height );
		}

		// keep only the midi messages that still belong to a toggle
		Hashtable<String, MIDIMessage> midi_messages_new = new Hashtable<String, MIDIMessage>();
		// Keeps x1..xN and c1..cN for N = num_x * num_y; e.g. going from 5x5 to 4x5 keeps x1..x20
		// and drops x21..x25. Keys follow the vector index, so after a column change a surviving
		// key can belong to a different grid position.
		for ( int i = 0; i < this.num_y * this.num_x; ++i ) {

			String key = "x" + (i + 1);
			MIDIMessage m = this.midi_messages.get( key );
			if ( m != null ) midi_messages_new.put( key, m );

			key = "c" + (i + 1);
			m = this.midi_messages.get( key );
			if ( m != null ) midi_messages_new.put( key, m );

		}

		// The grid-wide keys z and c survive any resize.
		MIDIMessage m = this.midi_messages.get( "z" );
		if ( m != null ) midi_messages_new.put( "z", m );

		m = this.midi_messages.get( "c" );
		if ( m != null ) midi_messages_new.put( "c", m );

		// Replaced as a whole so keys beyond the new count disappear.
		this.midi_messages = midi_messages_new;

	}

	@Override
	public int getNumberY() {
		return this.num_y;
	}

	@Override
	public void setNumberY( int number_y ) {

		// Same rebuild and pruning as setNumberX, driven by the new row count.
		this.num_y = number_y;
		this.controls.clear();

		Rectangle2D.Float control_frame = new Rectangle2D.Float( this.fill.x + 1.0f * this.spacing,
				this.fill.y + 1.0f * this.spacing, (this.fill.width - 2.0f * this.spacing) / this.num_x,
				(this.fill.height - 2.0f * this.spacing) / this.num_y );

		for ( int j = 0; j < this.num_y; ++j ) {
			for ( int i = 0; i < this.num_x; ++i ) {
				ControlToggle tmp = new ControlToggle( this.parent, control_frame, "" + i + "/" + j, this.colors );
				tmp.setOutline( false );
				this.controls.add( tmp );
				control_frame.setFrame( control_frame.x + control_frame.width, control_frame.y, control_frame.width,
						control_frame.height );
			}
			control_frame.setFrame( this.fill.x + 1.0f * this.spacing, control_frame.y + control_frame.height,
					control_frame.width, control_frame.height );
		}

		// keep only the midi messages that still belong to a toggle
		Hashtable<String, MIDIMessage> midi_messages_new = new Hashtable<String, MIDIMessage>();
		for ( int i = 0; i < this.num_y * this.num_x; ++i ) {

			String key = "x" + (i + 1);
			MIDIMessage m = this.midi_messages.get( key );
			if ( m != null ) midi_messages_new.put( key, m );

			key = "c" + (i + 1);
			m = this.midi_messages.get( key );
			if ( m != null ) midi_messages_new.put( key, m );

		}

		MIDIMessage m = this.midi_messages.get( "z" );
		if ( m != null ) midi_messages_new.put( "z", m );

		m = this.midi_messages.get( "c" );
		if ( m != null ) midi_messages_new.put( "c", m );

		this.midi_messages = midi_messages_new;
	}

	/**
	 * Repositions the existing toggles without recreating them, so it relies on controls already
	 * holding num_x * num_y entries.
	 */
	public void setFrame( Rectangle2D.Float frame ) {

		this.frame = frame;

		this.fill.setFrame( frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH,
				frame.width - 2.0f * ControlView.STROKE_WIDTH, frame.height - 2.0f * ControlView.STROKE_WIDTH );

		// layout controls
		Rectangle2D.Float control_frame = new Rectangle2D.Float( this.fill.x + 1.0f * this.spacing,
				this.fill.y + 1.0f * this.spacing, (this.fill.width - 2.0f * this.spacing) / this.num_x,
				(this.fill.height - 2.0f * this.spacing) / this.num_y );

		for ( int j = 0; j < this.num_y; ++j ) {
			for ( int i = 0; i < this.num_x; ++i ) {
				// Each toggle gets its own clone because control_frame keeps moving on the next
				// line.
				this.controls.get( i + j * this.num_x ).setFrame( (Rectangle2D.Float) control_frame.clone() );
				control_frame.setFrame( control_frame.x + control_frame.width, control_frame.y, control_frame.width,
						control_frame.height );
			}
			control_frame.setFrame( this.fill.x + 1.0f * this.spacing, control_frame.y + control_frame.height,
					control_frame.width, control_frame.height );
		}

	}

	/**
	 * Pre-increments, so the first name after a reset is multitoggle1.
	 */
	protected static String getDefaultName() {
		return "multitoggle" + (++ControlMultiToggle.control_count);
	}

	@Override
	public void paint( Graphics2D g2d ) {
		// The fill outline is drawn first, then each toggle paints on top of it.
		g2d.setColor( this.colors.cursor );
		g2d.setStroke( ControlView.stroke_control );
		g2d.draw( this.fill );

		for ( int i = 0; i < this.controls.size(); ++i ) {
			this.controls.get( i ).paint( g2d );
		}
	}

	@Override
	public ControlMultiToggle duplicate( boolean count ) {
		// With count true the copy takes the next default name; otherwise it keeps this name.
		// ex_mode is not a constructor argument, so it is copied separately.
		ControlMultiToggle c = new ControlMultiToggle( this.parent, this.frame, (count ? ControlMultiToggle.getDefaultName() : this.name),
				this.colors, this.num_x, this.num_y );
		this.copyControlProperties( c );
		c.ex_mode = this.ex_mode;
		return c;
	}
	
	public static ControlMultiToggle getDefaultInstance() {
		// Unparented 200x200 five-by-five grid in the red scheme; each call advances the name
		// counter.
		return new ControlMultiToggle( null, new Rectangle2D.Float( 0f, 0f, 200f, 200f ),
				ControlMultiToggle.getDefaultName(), TouchOSCEditor.colorSchemes.get( "red" ), 5, 5 );
	}
}
