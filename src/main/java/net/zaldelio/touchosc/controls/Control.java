/*
 * Abstract base for every layout control. It holds the frame, colors, value range, OSC and MIDI
 * settings and a type ID. Subclasses supply paint and duplicate, and may override update. setFrame
 * replaces the frame and then calls update, so a subclass can recompute any geometry that depends
 * on the frame. copyControlProperties moves the shared settings onto a freshly built duplicate.
 * The two comparators order controls by the left or top edge of their frames.
 */
package net.zaldelio.touchosc.controls;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;

import net.zaldelio.touchosc.ColorScheme;
import net.zaldelio.touchosc.KeySetting;
import net.zaldelio.touchosc.MIDIMessage;
import net.zaldelio.touchosc.TabPage;

public abstract class Control {

	/**
	 * Type codes stored in ID. The base constructor sets 0, and each subclass constructor
	 * overwrites it with its own code.
	 */
	public final static int CONTROL_ID_CONTROL = 0, CONTROL_ID_PUSH = 1, CONTROL_ID_TOGGLE = 2, CONTROL_ID_FADER = 3,
			CONTROL_ID_XY = 4, CONTROL_ID_LED = 5, CONTROL_ID_MULTITOGGLE = 6, CONTROL_ID_MULTIFADER = 7,
			CONTROL_ID_ROTARY = 8, CONTROL_ID_LABEL = 9, CONTROL_ID_BATTERY = 10, CONTROL_ID_TIME = 11,
			CONTROL_ID_MULTIPUSH = 12, CONTROL_ID_ENCODER = 13, CONTROL_ID_MULTIXY = 14;

	public static class ControlFrameXComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			if (!(o1 instanceof Control && o2 instanceof Control)) {
				throw new ClassCastException();
			}

			Control c1 = (Control) o1;
			Control c2 = (Control) o2;
			return Float.compare(c1.frame.x, c2.frame.x);
		}
	}

	public static class ControlFrameYComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			if (!(o1 instanceof Control && o2 instanceof Control)) {
				throw new ClassCastException();
			}

			Control c1 = (Control) o1;
			Control c2 = (Control) o2;
			return Float.compare(c1.frame.y, c2.frame.y);
		}
	}

	public TabPage parent;
	public Rectangle2D.Float frame;
	public String name;
	public ColorScheme colors;
	public boolean outline;
	public boolean background;
	public float scalef;
	public float scalet;
	public boolean osc_custom;
	public String osc_custom_string;
	public KeySetting keySetting;
	public Hashtable<String,MIDIMessage> midi_messages;  // key -> MIDIMessage
	public String midi_message_last;
	public boolean local_off;
	public int ID;

	public Control(TabPage parent, Rectangle2D.Float frame, String name, ColorScheme colors) {
		this.parent = parent;
		this.name = name;
		this.colors = colors;

		// Copies the passed rectangle into a new object, so moving the caller's rectangle
		// afterwards does not move this control.
		this.frame = new Rectangle2D.Float();
		this.frame.setFrame(frame);
		outline = true;
		ID = CONTROL_ID_CONTROL;
		osc_custom = false;
		// The default value range is 0 to 1.
		scalef = 0f;
		scalet = 1f;
		local_off = false;

		midi_messages = new Hashtable<String,MIDIMessage>();
		midi_message_last = null;
		keySetting = new KeySetting();
	}

	public float getMinSize() {
		return 15f;
	}
	
	public abstract void paint(Graphics2D g2d);

	public void update() {}
	public void setValue(float value) {}

	public void setFrame(Rectangle2D.Float frame) {
		// Unlike the constructor, this stores the passed rectangle itself rather than a copy, so
		// the caller and the control share one object.
		this.frame = frame;
		update();
	}

	public Boolean getOutline() {
		return outline;
	}

	public void setOutline(boolean outline) {
		this.outline = outline;
	}

	public void setColor(ColorScheme colors) {
		this.colors = colors;
	}

	public void setName(String name) {
		this.name = name;
	}

	public abstract Control duplicate(boolean count);
	/**
	 * c must already be constructed. osc_custom is copied only when it is true here, so c keeps
	 * its own value when this control has it off. Each MIDI message is duplicated per key so the
	 * two controls can be edited separately.
	 */
	public void copyControlProperties(Control c) {
		c.outline = outline;
		c.background = background;
		c.local_off = local_off;
		if (osc_custom) {
			c.osc_custom = true;
			c.osc_custom_string = osc_custom_string;
		}
		c.scalef = scalef;
		c.scalet = scalet;
		Enumeration midi_vars = midi_messages.keys();
		while (midi_vars.hasMoreElements()) {
			String key = (String) midi_vars.nextElement();
			MIDIMessage message = midi_messages.get(key);
			c.midi_messages.put(key,message.duplicate());
		}
		c.keySetting = keySetting.get();
	}
}
