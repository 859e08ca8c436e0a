/*
 * Grid of push buttons inside a rounded outline, num_x columns by num_y rows. The buttons are
 * stored row by row in controls, so the button at column i, row j is at index i + j*num_x. The
 * constructor, setNumberX, setNumberY and setFrame all lay out cells from fill in the same way.
 * The two setters rebuild the grid and prune the MIDI mappings, while setFrame resizes fill and
 * moves the buttons it already has. The outline is always drawn, and it goes under the buttons.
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

public class ControlMultiPush extends Control implements ControlMulti2D {

	/**
	 * The frame inset by STROKE_WIDTH on each side, with corner arcs of 10; the cells are laid out
	 * inside it.
	 */
	protected RoundRectangle2D.Float fill;
	protected int num_x;
	protected int num_y;
	protected float spacing;

	protected Vector<ControlPush> controls;

	/**
	 * Counter shared by all instances; it yields "multipush1", "multipush2" and so on until
	 * resetCount.
	 */
	public static int control_count = 0;

	public ControlMultiPush(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors, int number_x, int number_y) {
		super(parent, frame, name, colors);

		// Starts at "x1", the key used for the first button's MIDI message.
		midi_message_last = "x1";

		fill = new RoundRectangle2D.Float(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH, frame.width - 2.0f * ControlView.STROKE_WIDTH,
				frame.height - 2.0f * ControlView.STROKE_WIDTH, 10, 10);
		this.num_x = number_x;
		this.num_y = number_y;
		spacing = 2f;
		ID = Control.CONTROL_ID_MULTIPUSH;
		// Sets the initial capacity only; the loop below adds the elements.
		controls = new Vector<ControlPush>(num_y*num_x);

		// Cells split the inner area evenly. For example, with a fill of 196 by 196, spacing 2 and
		// a 5 by 5 grid, each cell is 192/5 = 38.4 square.
		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x + 1.0f * spacing, fill.y + 1.0f * spacing,
				((fill.width - 2.0f * spacing) / num_x), (fill.height - 2.0f * spacing) / num_y);
		for (int j=0; j<num_y; j++) {
			for (int i=0; i<num_x; i++) {
				// Names are "column/row", so the third button of the first row is "2/0".
				ControlPush tmp = new ControlPush(parent, control_frame, i+"/"+j, colors);
				tmp.setOutline(false);
				controls.add(tmp);
				control_frame.setFrame(control_frame.x+control_frame.width, control_frame.y, control_frame.width, control_frame.height);
			}
			// After each row, x returns to the left edge and y moves down one cell height.
			control_frame.setFrame(fill.x + 1.0f * spacing, control_frame.y+control_frame.height, control_frame.width, control_frame.height);
		}
	}

	public static void resetCount()	{
		control_count = 0;
	}


	public float getMinSize() {
		return 50f;
	}

	/**
	 * Passes the scheme to every button so they paint in the new colors. The index formula matches
	 * the row-by-row order used to build the grid.
	 */
	public void setColor(ColorScheme colors) {
		this.colors = colors;
		for (int j=0; j<num_y; j++) {
			for (int i=0; i<num_x; i++) {
				controls.get(i+j*num_x).setColor(colors);
			}
		}
	}

	public int getNumberX() { return num_x; }
	/**
	 * Builds the grid again for the new column count, using the current num_y. MIDI keys up to
	 * num_x*num_y survive along with "z" and "c". For example, going from 5 by 5 to 4 by 5 keeps
	 * x1 to x20 and drops x21 to x25.
	 */
	public void setNumberX (int number_x) {
		this.num_x = number_x;

		controls.clear();
		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x + 1.0f * spacing, fill.y + 1.0f * spacing,
				((fill.width - 2.0f * spacing) / num_x), (fill.height - 2.0f * spacing) / num_y);
		for (int j=0; j<num_y; j++) {
			for (int i=0; i<num_x; i++) {
				ControlPush tmp = new ControlPush(parent, control_frame, i+"/"+j, colors);
				tmp.setOutline(false);
				controls.add(tmp);
				control_frame.setFrame(control_frame.x+control_frame.width, control_frame.y, control_frame.width, control_frame.height);
			}
			control_frame.setFrame(fill.x + 1.0f * spacing, control_frame.y+control_frame.height, control_frame.width, control_frame.height);
		}

		Hashtable<String,MIDIMessage> midi_messages_new = new Hashtable<String,MIDIMessage>();
		for (int i=0; i<num_y*num_x; i++) {
			String key = "x"+(i+1);
			MIDIMessage m = midi_messages.get(key);
			if (m!=null) {
				midi_messages_new.put(key,m);
			}
			key = "c"+(i+1);
			m = midi_messages.get(key);
			if (m!=null) {
				midi_messages_new.put(key,m);
			}
		}
		MIDIMessage m = midi_messages.get("z");
		if (m!=null) {
			midi_messages_new.put("z",m);
		}
		m = midi_messages.get("c");
		if (m!=null) {
			midi_messages_new.put("c",m);
		}
		midi_messages = midi_messages_new;
	}

	public int getNumberY() { return num_y; }
	/**
	 * Same rebuild as setNumberX, but for the row count; the MIDI keys kept are bounded by the new
	 * num_x*num_y.
	 */
	public void setNumberY (int number_y) {
		this.num_y = number_y;

		controls.clear();
		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x + 1.0f * spacing, fill.y + 1.0f * spacing,
				((fill.width - 2.0f * spacing) / num_x), (fill.height - 2.0f * spacing) / num_y);
		for (int j=0; j<num_y; j++) {
			for (int i=0; i<num_x; i++) {
				ControlPush tmp = new ControlPush(parent, control_frame, i + "/" + j, colors);
				tmp.setOutline(false);
				controls.add(tmp);
				control_frame.setFrame(control_frame.x+control_frame.width, control_frame.y, control_frame.width, control_frame.height);
			}
			control_frame.setFrame(fill.x + 1.0f * spacing, control_frame.y+control_frame.height, control_frame.width, control_frame.height);
		}

		Hashtable<String,MIDIMessage> midi_messages_new = new Hashtable<String,MIDIMessage>();
		for (int i=0; i<num_y*num_x; i++) {
			String key = "x"+(i+1);
			MIDIMessage m = midi_messages.get(key);
			if (m!=null) {
				midi_messages_new.put(key,m);
			}
			key = "c"+(i+1);
			m = midi_messages.get(key);
			if (m!=null) {
				midi_messages_new.put(key,m);
			}
		}
		MIDIMessage m = midi_messages.get("z");
		if (m!=null) {
			midi_messages_new.put("z",m);
		}
		m = midi_messages.get("c");
		if (m!=null) {
			midi_messages_new.put("c",m);
		}
		midi_messages = midi_messages_new;
	}

	/**
	 * Overrides Control.setFrame and does not call update. Instead it lays the cells out directly,
	 * reusing the existing buttons by index, so controls must hold num_x*num_y buttons.
	 */
	public void setFrame(Rectangle2D.Float frame) {
		this.frame = frame;

		fill.setFrame(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH, frame.width - 2.0f * ControlView.STROKE_WIDTH,
				frame.height - 2.0f * ControlView.STROKE_WIDTH);
		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x + 1.0f * spacing, fill.y + 1.0f * spacing,
				((fill.width - 2.0f * spacing) / num_x), (fill.height - 2.0f * spacing) / num_y);
		for (int j=0; j<num_y; j++) {
			for (int i=0; i<num_x; i++) {
				// Each button receives its own copy of control_frame, which the loop then moves
				// on.
				controls.get(i + j * num_x).setFrame((Rectangle2D.Float) control_frame.clone());
				control_frame.setFrame(control_frame.x+control_frame.width, control_frame.y, control_frame.width, control_frame.height);
			}
			control_frame.setFrame(fill.x + 1.0f * spacing, control_frame.y+control_frame.height, control_frame.width, control_frame.height);
		}
	}
	protected static String getDefaultName() {
		return "multipush" + (++control_count);
	}

	public void paint(Graphics2D g2d) {
		// The outline flag is not checked, so the border is always drawn, and the buttons are
		// painted over it.
		g2d.setColor(colors.cursor);
		g2d.setStroke(ControlView.stroke_control);
		g2d.draw(fill);

		for (int i=0; i<controls.size(); i++) {
			controls.get(i).paint(g2d);
		}
	}

	public ControlMultiPush duplicate(boolean count) {
		// When count is true the copy gets the next multipush name; the grid comes from the
		// constructor and the shared settings from copyControlProperties.
		ControlMultiPush c = new ControlMultiPush(parent, frame, count ? getDefaultName() : name, colors, num_x, num_y);
		copyControlProperties(c);
		return c;
	}

	public static ControlMultiPush getDefaultInstance() {
		// A 200 by 200 red 5 by 5 grid with no parent.
		return new ControlMultiPush(null, new Rectangle2D.Float(0, 0, 200, 200), getDefaultName(), TouchOSCEditor.colorSchemes.get("red"), 5, 5);
	}

}
