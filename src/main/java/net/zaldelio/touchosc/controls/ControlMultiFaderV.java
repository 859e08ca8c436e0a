/*
 * Vertical multi-fader: a rounded rectangle inset from the frame holds number ControlFaderV
 * children, placed side by side from left to right and each spanning the full inner height. Child
 * frames are derived from fill in the same way in the constructor, setNumber and update. setNumber
 * replaces the children, while update, which runs after setFrame, resizes fill and moves the
 * existing ones. paint draws the faders and then the outline over them.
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

public class ControlMultiFaderV extends ControlMultiFader {

	/**
	 * The frame inset by STROKE_WIDTH on each side, with corner arcs of 10. It is drawn as the
	 * outline and bounds the column layout.
	 */
	protected RoundRectangle2D.Float fill;

	public ControlMultiFaderV(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors, boolean inverted,
			boolean centered, int number) {
		super(parent, frame, name, colors, inverted, centered, number);

		fill = new RoundRectangle2D.Float(frame.x + ControlView.STROKE_WIDTH, frame.y + ControlView.STROKE_WIDTH, frame.width - 2.0f * ControlView.STROKE_WIDTH,
				frame.height - 2.0f * ControlView.STROKE_WIDTH, 10, 10);

		// Each column gets an equal share of the inner width. For example, with a fill width of
		// 196, spacing 2 and 5 faders, each column is 192/5 = 38.4 wide.
		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x + 1.0f * spacing, fill.y + 1.0f * spacing,
				((fill.width - 2.0f * spacing) / number), fill.height - 2.0f * spacing);
		for (int i = 0; i < number; i++) {
			// One rectangle is shared across iterations. The Control constructor copies it, so
			// moving it afterwards leaves each child in its own column.
			ControlFaderV tmp = new ControlFaderV(parent, control_frame, "" + i, colors, inverted, centered);
			tmp.setOutline(false);
			controls.add(tmp);
			// Moves right by one column width; y and height stay fixed.
			control_frame.setFrame(control_frame.x + control_frame.width, control_frame.y, control_frame.width, control_frame.height);
		}
	}

	/**
	 * Creates new faders in place of the old ones, so a fader keeps no state beyond what its
	 * constructor sets.
	 */
	public void setNumber(int number) {
		this.number = number;

		controls.clear();
		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x + 1.0f * spacing, fill.y + 1.0f * spacing,
				((fill.width - 2.0f * spacing) / number), fill.height - 2.0f * spacing);
		for (int i = 0; i < number; i++) {
			ControlFaderV tmp = new ControlFaderV(parent, control_frame, "" + i, colors, inverted, centered);
			tmp.setOutline(false);
			controls.add(tmp);
			control_frame.setFrame(control_frame.x + control_frame.width, control_frame.y, control_frame.width, control_frame.height);
		}

		// Carries over only the MIDI keys that still match a fader, "x1" to "xN" and "c1" to "cN",
		// plus "z" and "c". For example, growing from 3 to 5 keeps everything, since no keys fall
		// out of range.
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
		Rectangle2D.Float control_frame = new Rectangle2D.Float(fill.x + 1.0f * spacing, fill.y + 1.0f * spacing,
				(fill.width - 2.0f * spacing) / number, fill.height - 2.0f * spacing);
		// Indexes children up to number, which relies on controls holding that many entries, as
		// the constructor and setNumber ensure.
		for (int i = 0; i < number; i++) {
			((ControlFaderV) controls.get(i)).setFrame((Rectangle2D.Float) control_frame.clone());
			control_frame.setFrame(control_frame.x + control_frame.width, control_frame.y, control_frame.width, control_frame.height);
		}
	}

	public void paint(Graphics2D g2d) {
		for (int i = 0; i < controls.size(); i++) {
			controls.get(i).paint(g2d);
		}

		// With outline off, the faders are drawn with no border around them.
		if (outline) {
			g2d.setColor(colors.cursor);
			g2d.setStroke(ControlView.stroke_control);
			g2d.draw(fill);
		}
	}

	public ControlMultiFaderV duplicate(boolean count) {
		// When count is true the copy is named from the shared counter, otherwise it keeps name.
		// The constructor rebuilds the children, and copyControlProperties then adds the value
		// range, OSC, MIDI and key settings.
		ControlMultiFaderV c = new ControlMultiFaderV(parent, frame, count ? getDefaultName() : name, colors, inverted, centered, number);
		copyControlProperties(c);
		return c;
	}

	public static ControlMultiFaderV getDefaultInstance() {
		// A 200 by 200 red instance with five faders and no parent tab page.
		return new ControlMultiFaderV(null, new Rectangle2D.Float(0, 0, 200, 200), getDefaultName(), TouchOSCEditor.colorSchemes.get("red"), false,
				false, 5);
	}

}
