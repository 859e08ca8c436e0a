/*
 * Horizontal multi-fader: a rounded rectangle inset from the frame holds number ControlFaderH
 * children, stacked top to bottom and each spanning the full inner width. The constructor,
 * setNumber and update all derive the child frames from fill in the same way. setNumber builds a
 * new set of children, while update, which is reached through setFrame, resizes fill and then
 * moves the existing children. paint draws the children first and the outline last.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Hashtable;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.MIDIMessage;
import net.zaldelio.touchosc.TabPage;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.views.ControlView;

public class ControlMultiFaderH extends ControlMultiFader {

	/**
	 * The frame inset by STROKE_WIDTH on every side, with corner arcs of 10. It serves both as the
	 * drawn outline and as the area the children are laid out in.
	 */
	protected RoundRectangle2D.Float fill;

	public ControlMultiFaderH(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors, boolean inverted,
			boolean centered, int number) {
		super(parent, frame, name, colors, inverted, centered, number);

		fill = new RoundRectangle2D.Float(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH, frame.width - 2.0f * ControlView.STROKE_WIDTH,
				frame.height - 2.0f * ControlView.STROKE_WIDTH, 10, 10);

		// Each row gets an equal share of the inner height left after spacing is removed at top
		// and bottom. For example, with a fill height of 196, spacing 2 and 5 faders, each row is
		// 192/5 = 38.4 high.
		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x + 1.0f * spacing, fill.y + 1.0f * spacing, fill.width - 2.0f * spacing,
				((fill.height - 2.0f * spacing) / number));
		for (int i = 0; i < number; i++) {
			// One control_frame object is passed to every child and then moved. The Control
			// constructor copies the rectangle, so each child keeps its own row.
			ControlFaderH tmp = new ControlFaderH(parent, control_frame, "" + i, colors, inverted, centered);
			tmp.setOutline(false);
			controls.add(tmp);
			// Moves down by one row height; x and width stay fixed.
			control_frame.setFrame(control_frame.x, control_frame.y + control_frame.height, control_frame.width, control_frame.height);
		}
	}

	/**
	 * Throws the old faders away and builds new ones, so a fader only has the state its
	 * constructor gives it.
	 */
	public void setNumber(int number) {
		this.number = number;

		controls.clear();
		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x + 1.0f * spacing, fill.y + 1.0f * spacing, fill.width - 2.0f * spacing,
				((fill.height - 2.0f * spacing) / number));
		for (int i = 0; i < number; i++) {
			ControlFaderH tmp = new ControlFaderH(parent, control_frame, "" + i, colors, inverted, centered);
			tmp.setOutline(false);
			controls.add(tmp);
			control_frame.setFrame(control_frame.x, control_frame.y + control_frame.height, control_frame.width, control_frame.height);
		}

		// Keeps only the MIDI entries that still fit the new count: "x1" to "xN" and "c1" to "cN",
		// plus "z" and "c". For example, shrinking from 5 to 3 drops x4, x5, c4 and c5.
		Hashtable<String, MIDIMessage> midi_messages_new = new Hashtable<String, MIDIMessage>();
		for (int i = 0; i < number; i++) {
			String key = "x" + (i + 1);
			MIDIMessage m = midi_messages.get(key);
			if (m != null) {
				midi_messages_new.put(key, m);
			}
			key = "c" + (i + 1);
			m = midi_messages.get(key);
			if (m != null) {
				midi_messages_new.put(key, m);
			}
		}
		MIDIMessage m = midi_messages.get("z");
		if (m != null) {
			midi_messages_new.put("z", m);
		}
		m = midi_messages.get("c");
		if (m != null) {
			midi_messages_new.put("c", m);
		}
		midi_messages = midi_messages_new;
	}

	public void update() {
		fill.setFrame(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH, frame.width - 2.0f * ControlView.STROKE_WIDTH,
				frame.height - 2.0f * ControlView.STROKE_WIDTH);
		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x + 1.0f * spacing, fill.y + 1.0f * spacing, fill.width - 2.0f * spacing,
				(fill.height - 2.0f * spacing) / number);
		// Reads children by index up to number, so controls must hold at least number entries; the
		// constructor and setNumber build exactly that many.
		for (int i = 0; i < number; i++) {
			((ControlFaderH) controls.get(i)).setFrame((Rectangle2D.Float) control_frame.clone());
			control_frame.setFrame(control_frame.x, control_frame.y + control_frame.height, control_frame.width, control_frame.height);
		}
	}


	public void paint(Graphics2D g2d) {
		for (int i = 0; i < controls.size(); i++) {
			controls.get(i).paint(g2d);
		}

		// The outline is drawn after the children so it sits on top of them. When outline is
		// false, only the faders appear.
		if (outline) {
			g2d.setColor(colors.cursor);
			g2d.setStroke(ControlView.stroke_control);
			g2d.draw(fill);
		}
	}

	public ControlMultiFaderH duplicate(boolean count) {
		// When count is true the copy gets a fresh default name from the shared counter instead of
		// name. The constructor builds the children, then copyControlProperties copies the shared
		// settings.
		ControlMultiFaderH c = new ControlMultiFaderH(parent, frame, count ? getDefaultName() : name, colors, inverted, centered, number);
		copyControlProperties(c);
		return c;
	}

	public static ControlMultiFaderH getDefaultInstance() {
		// A 200 by 200 red instance with five faders, not inverted, not centered and with no
		// parent.
		return new ControlMultiFaderH(null, new Rectangle2D.Float(0, 0, 200, 200), getDefaultName(), TouchOSCEditor.colorSchemes.get("red"), false,
				false, 5);
	}

}
