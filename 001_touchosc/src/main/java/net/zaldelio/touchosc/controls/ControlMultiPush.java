/*
 * Models a grid of push buttons drawn as a single control. The constructor and both count setters
 * lay out num_x by num_y ControlPush cells row by row inside a rounded fill rectangle, and store
 * them in controls at index i + j*num_x. setFrame moves the existing cells without recreating
 * them, so it depends on the grid already matching num_x and num_y. Changing either count also
 * trims the MIDI message table to the per-cell keys within the new cell count, plus "z" and "c".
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
	 * Rounded inner area, inset from frame by STROKE_WIDTH on every side with corner arcs of 10.
	 * Every cell frame is laid out from it.
	 */
	protected RoundRectangle2D.Float fill;
	protected int num_x, num_y;
	/**
	 * Gap between the fill edge and the outer cells, set to 2 in the constructor. Neighbouring
	 * cells sit edge to edge with no gap between them.
	 */
	protected float spacing;

	/**
	 * Cells in row-major order, so the cell in column i and row j is at index i + j*num_x.
	 */
	protected Vector<ControlPush> controls;



	/**
	 * Shared by all instances. getDefaultName increments it to number default names.
	 */
	public static int control_count = 0;



	public ControlMultiPush(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors,
							  int number_x, int number_y) {
		super(parent, frame, name, colors);

		midi_message_last = "x1";

		fill = new RoundRectangle2D.Float(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH,
				frame.width - 2 * ControlView.STROKE_WIDTH, frame.height - 2 * ControlView.STROKE_WIDTH, 10, 10);
		this.num_x = number_x;
		this.num_y = number_y;
		this.spacing = 2;
		ID = Control.CONTROL_ID_MULTIPUSH;

		controls = new Vector<ControlPush>(num_y*num_x);

		// Each cell gets an equal share of the fill after removing spacing on both sides. For
		// example, a fill 104 wide with spacing 2 and num_x 5 gives cells (104-4)/5 = 20 wide.
		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x + 1*spacing, fill.y + 1*spacing,
				(fill.width-2*spacing)/num_x, (fill.height-2*spacing)/num_y);


		for (int j=0; j< num_y; j++) {
			for (int i = 0; i < num_x; i++) {
				// One rectangle is moved along for every cell. Names are column/row, so column 3
				// of row 1 is named "3/1".
				ControlPush tmp = new ControlPush(parent, control_frame, i + "/" + j, colors);
				tmp.setOutline(false);
				controls.add(tmp);

				// Step right by one cell width for the next column.
				control_frame.setFrame(control_frame.x + control_frame.width, control_frame.y, control_frame.width, control_frame.height);

			}
			// After each row, x returns to the left edge and y moves down one cell height.
			control_frame.setFrame(fill.x + 1*spacing, control_frame.y + control_frame.height, control_frame.width, control_frame.height);
		}



	}

	public static void resetCount() {

		control_count = 0;
	}


	@Override
	public float getMinSize() {
		return 50;
	}

	public void setColor(ColorScheme colors) {

		this.colors = colors;

		for (int j=0; j< num_y; j++) {
			for (int i = 0; i < num_x; i++) {
				controls.get(i+j*num_x).setColor(colors);
			}
		}


	}


	public int getNumberX() {
		return num_x;
	}


	/**
	 * Rebuilds every cell as a new ControlPush instead of resizing the grid, so the old cell
	 * objects are discarded.
	 */
	public void setNumberX(int number_x) {

		this.num_x = number_x;
		controls.clear();

		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x + 1*spacing, fill.y + 1*spacing,
				(fill.width-2*spacing)/num_x, (fill.height-2*spacing)/num_y);


		for (int j=0; j< num_y; j++) {
			for (int i = 0; i < num_x; i++) {
				ControlPush tmp = new ControlPush(parent, control_frame, i + "/" + j, colors);
				tmp.setOutline(false);
				controls.add(tmp);

				control_frame.setFrame(control_frame.x + control_frame.width, control_frame.y, control_frame.width, control_frame.height);

			}
			control_frame.setFrame(fill.x + 1*spacing, control_frame.y + control_frame.height, control_frame.width, control_frame.height);
		}


		// Keeps the "x" and "c" keys numbered 1 to num_x*num_y, plus "z" and "c", and drops every
		// other key. For example, going from 5x5 to 3x5 keeps x1..x15 and drops x16..x25.
		Hashtable<String, MIDIMessage> midi_messages_new = new Hashtable<String, MIDIMessage>();

		for (int i=0; i<num_y*num_x; i++) {
			String key = "x"+(i+1);
			MIDIMessage m = midi_messages.get(key);
			if (m!=null)
				midi_messages_new.put(key, m);
			key = "c"+(i+1);
			m = midi_messages.get(key);
			if (m!=null)
				midi_messages_new.put(key, m);
		}

		MIDIMessage m = midi_messages.get("z");
		if (m!=null)
			midi_messages_new.put("z", m);

		m = midi_messages.get("c");
		if (m!=null)
			midi_messages_new.put("c", m);

		midi_messages = midi_messages_new;

	}

	public int getNumberY() {
		return num_y;
	}


	/**
	 * Same rebuild and MIDI key trimming as setNumberX, but driven by the row count.
	 */
	public void setNumberY(int number_y) {

		this.num_y = number_y;
		controls.clear();

		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x + 1*spacing, fill.y + 1*spacing,
				(fill.width-2*spacing)/num_x, (fill.height-2*spacing)/num_y);


		for (int j=0; j< num_y; j++) {
			for (int i = 0; i < num_x; i++) {
				ControlPush tmp = new ControlPush(parent, control_frame, i + "/" + j, colors);
				tmp.setOutline(false);
				controls.add(tmp);

				control_frame.setFrame(control_frame.x + control_frame.width, control_frame.y, control_frame.width, control_frame.height);

			}
			control_frame.setFrame(fill.x + 1*spacing, control_frame.y + control_frame.height, control_frame.width, control_frame.height);
		}


		Hashtable<String, MIDIMessage> midi_messages_new = new Hashtable<String, MIDIMessage>();

		for (int i=0; i<num_y*num_x; i++) {
			String key = "x"+(i+1);
			MIDIMessage m = midi_messages.get(key);
			if (m!=null)
				midi_messages_new.put(key, m);
			key = "c"+(i+1);
			m = midi_messages.get(key);
			if (m!=null)
				midi_messages_new.put(key, m);
		}

		MIDIMessage m = midi_messages.get("z");
		if (m!=null)
			midi_messages_new.put("z", m);

		m = midi_messages.get("c");
		if (m!=null)
			midi_messages_new.put("c", m);

		midi_messages = midi_messages_new;


	}



	/**
	 * Reuses the existing cells by index, so controls must already hold num_x*num_y entries;
	 * unlike the count setters, it does not rebuild them. fill is updated in place.
	 */
	public void setFrame(Rectangle2D.Float frame) {

		this.frame = frame;

		fill.setFrame(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH,
				frame.width - 2 * ControlView.STROKE_WIDTH, frame.height - 2 * ControlView.STROKE_WIDTH);

		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x + 1*spacing, fill.y + 1*spacing,
				(fill.width-2*spacing)/num_x, (fill.height-2*spacing)/num_y);

		for (int j=0; j< num_y; j++) {
			for (int i = 0; i < num_x; i++) {

				controls.get(i+j*num_x).setFrame(control_frame);
				control_frame.setFrame(control_frame.x + control_frame.width, control_frame.y, control_frame.width, control_frame.height);

			}
			control_frame.setFrame(fill.x + 1*spacing, control_frame.y + control_frame.height, control_frame.width, control_frame.height);
		}

	}

	/**
	 * Pre-increments the shared counter, so the first name after resetCount is "multipush1".
	 */
	protected static String getDefaultName() {
		return "multipush" + (++control_count);
	}


	/**
	 * Draws the fill outline in colors.c, then paints each cell on top in list order.
	 */
	public void paint(Graphics2D g2d) {

		g2d.setColor(colors.c);
		g2d.setStroke(ControlView.stroke_control);
		g2d.draw(fill);

		for (int i=0; i<controls.size(); i++)
			controls.get(i).paint(g2d);


	}

	/**
	 * With count set, the copy takes a fresh default name and advances the shared counter;
	 * otherwise it keeps this name. The same frame object is passed to the new instance.
	 */
	public ControlMultiPush duplicate(boolean count) {

		ControlMultiPush c = new ControlMultiPush(parent, frame, count ? getDefaultName() : name,
				colors, num_x, num_y);
		copyControlProperties(c);

		return c;
	}


	/**
	 * Builds a parentless 200x200 grid of 5x5 cells in the "red" scheme, which uses up one default
	 * name.
	 */
	public static ControlMultiPush getDefaultInstance() {
		return new ControlMultiPush(null, new Rectangle2D.Float(0, 0, 200, 200), getDefaultName(),
				TouchOSCEditor.colorSchemes.get("red"), 5, 5);

	}





}
