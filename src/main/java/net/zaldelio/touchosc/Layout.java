/*
 * Holds a TouchOSC layout as an ordered list of tab pages, each with its own controls, together
 * with the device size, the orientation and a tab bar, and reads and writes it as a zip archive
 * holding an index.xml document. Loading hands the archive's XML to a SAX reader with this object
 * as its content handler. startElement builds each page and control from attributes, and
 * endElement attaches controls to the page in progress, adds pages to the list and finally
 * rebuilds the tab bar. Saving goes the other way: layoutToXMLString walks pages and controls in
 * list order using the same attribute names, and saveToPath zips the result. The size setters read
 * the current orientation, because the 40-unit tab bar takes width in vertical orientation and
 * height in horizontal orientation.
 */
package net.zaldelio.touchosc;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import net.zaldelio.touchosc.controls.Control;
import net.zaldelio.touchosc.controls.ControlBattery;
import net.zaldelio.touchosc.controls.ControlBatteryH;
import net.zaldelio.touchosc.controls.ControlBatteryV;
import net.zaldelio.touchosc.controls.ControlEncoder;
import net.zaldelio.touchosc.controls.ControlFader;
import net.zaldelio.touchosc.controls.ControlFaderH;
import net.zaldelio.touchosc.controls.ControlFaderV;
import net.zaldelio.touchosc.controls.ControlLED;
import net.zaldelio.touchosc.controls.ControlLabel;
import net.zaldelio.touchosc.controls.ControlLabelH;
import net.zaldelio.touchosc.controls.ControlLabelV;
import net.zaldelio.touchosc.controls.ControlMultiFader;
import net.zaldelio.touchosc.controls.ControlMultiFaderH;
import net.zaldelio.touchosc.controls.ControlMultiFaderV;
import net.zaldelio.touchosc.controls.ControlMultiPush;
import net.zaldelio.touchosc.controls.ControlMultiToggle;
import net.zaldelio.touchosc.controls.ControlMultiXY;
import net.zaldelio.touchosc.controls.ControlPush;
import net.zaldelio.touchosc.controls.ControlRotary;
import net.zaldelio.touchosc.controls.ControlRotaryH;
import net.zaldelio.touchosc.controls.ControlRotaryV;
import net.zaldelio.touchosc.controls.ControlTime;
import net.zaldelio.touchosc.controls.ControlTimeH;
import net.zaldelio.touchosc.controls.ControlTimeV;
import net.zaldelio.touchosc.controls.ControlToggle;
import net.zaldelio.touchosc.controls.ControlXY;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Acts as its own SAX ContentHandler, so parse state lives in fields and parsed pages are appended
 * to whatever tabpages already holds.
 */
public class Layout implements ContentHandler {

	/**
	 * Highest format version this code knows. startElement still loads a newer file, but first
	 * shows a warning dialog; layoutToXMLString writes the same number, 17, as a literal.
	 */
	public static final int MAX_LAYOUT_VERSION = 17;
	/**
	 * Upper bound on pages: every addTabPage overload returns false once the list holds this many,
	 * while the loader adds pages without this check.
	 */
	public static final int MAX_TABS = 25;
	/**
	 * Page order here is both the tab order and the order in which pages are written to XML.
	 */
	public Vector<TabPage> tabpages;
	public TabBar tabbar;
	/**
	 * While parsing, this is the page whose element is open, so controls that end inside it land
	 * on it; otherwise it is the selected page that addControl and delControl act on.
	 */
	public TabPage tabpage_current;
	/**
	 * Only meaningful during parsing: a control start tag sets it (null for a missing or unknown
	 * type), and nested midi elements and the control end tag read it.
	 */
	public Control control_current;
	/**
	 * Full device size in layout units. width_p and height_p are the area left for controls after
	 * the 40-unit tab bar; setWidth and setHeight recompute them.
	 */
	public int width;
	public int height;
	public int width_p;
	public int height_p;
	/**
	 * True for horizontal orientation, where the tab bar takes height; false means it takes width.
	 */
	public boolean horizontal;
	/**
	 * Null until a load or save sets it; saveDocument does nothing while it is null.
	 */
	public String path;
	/**
	 * Static and shared by all Layout objects, so each new layout gets the next Untitled number
	 * for the whole run.
	 */
	public static int untitled_count = 0;
	/**
	 * Static numbering source for new tab pages. The constructor resets it to 0 and a finished
	 * load sets it to the page count, so the next added page is named one past it.
	 */
	public static int page_count = 0;
	public String name;
	/**
	 * Format version read from the layout element. startElement checks it to decide which
	 * attributes exist and which are Base64; 1 is used when it is missing or not a number.
	 */
	public int version = 0;
	/**
	 * Device preset 0 to 5 as listed in setMode; 6 marks a custom size read from a file.
	 */
	public int mode = 0;

	/**
	 * Starts with no pages, mode 0 size 320 by 480 and horizontal orientation, so the control area
	 * is 320 by 440. Resetting the static page_count here also affects numbering in any other open
	 * layout.
	 */
	public Layout() {
		tabpages = new Vector<TabPage>();
		horizontal = true;
		path = null;
		mode = 0;
		width = 320;
		height = 480;
		width_p = 320;
		height_p = height - 40;
		tabbar = new TabBar(this);
		untitled_count++;
		name = "Untitled " + untitled_count;
		page_count = 0;
	}

	/**
	 * Derives width_p from the new width: vertical orientation gives 40 units to the tab bar, so
	 * width 320 gives width_p 280, while horizontal keeps 320. horizontal must already hold its
	 * final value, since it is read here.
	 */
	public void setWidth(int width) {
		this.width = width;
		width_p = width;
		if (!horizontal)
			width_p -= 40;
		tabbar.update();
	}

	/**
	 * Mirror of setWidth for height: horizontal orientation takes 40 units, so height 480 gives
	 * height_p 440, while vertical keeps 480.
	 */
	public void setHeight(int height) {
		this.height = height;
		height_p = height;
		if (horizontal)
			height_p -= 40;
		tabbar.update();
	}

	/**
	 * Applies a preset size for modes 0 to 5, width first, then height. Mode 6 or any other value
	 * only stores the mode and keeps the current size, so a custom size must be set afterwards, as
	 * startElement does.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		switch (mode) {
		case 0:
			setWidth(320);
			setHeight(480);
			break;
		case 1:
			setWidth(768);
			setHeight(1024);
			break;
		case 2:
			setWidth(320);
			setHeight(568);
			break;
		case 3:
			setWidth(375);
			setHeight(667);
			break;
		case 4:
			setWidth(414);
			setHeight(736);
			break;
		case 5:
			setWidth(1024);
			setHeight(1366);
			break;
		default:
			break;
		}
		tabbar.update();
	}

	/**
	 * When the orientation really changes, every control on every page moves 40 units along x,
	 * keeping its y and size; for example, a control at x 100 ends at x 60 after switching to
	 * vertical. The field is updated before setWidth and setHeight so that they recompute width_p
	 * and height_p for the new orientation; passing the current value only recomputes them.
	 */
	public void setOrientation(boolean horizontal) {
		if (this.horizontal != horizontal) {
			// The sign comes from the old orientation, since the field is not updated yet: -40
			// when leaving horizontal, +40 when returning to it.
			float x_offset = this.horizontal ? -40 : 40;
			for (int i = 0; i < tabpages.size(); i++) {
				TabPage page = tabpages.elementAt(i);
				for (int j = 0; j < page.controls.size(); j++) {
					Control c = page.controls.elementAt(j);
					// A new rectangle goes through setFrame rather than c.frame being edited in
					// place.
					Rectangle2D.Float frame = new Rectangle2D.Float();
					frame.width = c.frame.width;
					frame.height = c.frame.height;
					frame.x = c.frame.x + x_offset;
					frame.y = c.frame.y;
					c.setFrame(frame);
				}
			}
		}
		this.horizontal = horizontal;
		setWidth(width);
		setHeight(height);
		tabbar.update();
	}

	/**
	 * The archive may hold index.xml at its root or inside a folder with the archive's own file
	 * name. Any failure shows one error dialog, leaves the layout with whatever was parsed
	 * before the error and returns false; the caller must not keep such a layout.
	 */
	public boolean loadDocument(String path) {
		// Stored before anything can fail, so path stays set even when this returns false.
		this.path = path;
		InputStream in;
		ZipFile zf = null;
		try {
			File f = new File(path);
			// Opening throws for a missing file or one that is not a zip archive, which leads to
			// the catch below.
			zf = new ZipFile(path);
			// The layout name becomes the file name, including any extension.
			this.name = f.getName();
			ZipEntry entry = zf.getEntry("index.xml");
			// Fallback for archives whose index.xml sits in a folder named exactly like the
			// archive file, extension included.
			if (entry == null) {
				entry = zf.getEntry(f.getName() + "/index.xml");
			}
			in = zf.getInputStream(entry);
			XMLReader reader = XMLReaderFactory.createXMLReader();
			// keep external entities in layout files from being resolved
			try {
				// If the parser does not recognise either feature, setFeature throws, and the
				// empty catch lets parsing go on with the parser's defaults.
				reader.setFeature(
						"http://xml.org/sax/features/external-general-entities",
						false);
				reader.setFeature(
						"http://xml.org/sax/features/external-parameter-entities",
						false);
			} catch (SAXException e) {
			}
			// Every parse event comes back to this object, so startElement and endElement build
			// the pages and controls as the document streams.
			reader.setContentHandler(this);
			// An exception raised inside the callbacks, such as a non-numeric control position,
			// ends the parse here and takes the error path.
			reader.parse(new InputSource(in));
			// Closed here on success and in the catch on failure; an error during that cleanup
			// close is ignored so that the error dialog still shows.
			zf.close();
		} catch (Exception e) {
			if (zf != null) {
				try {
					zf.close();
				} catch (Exception ce) {
				}
			}
			TouchOSCEditor.getApplication().doDialogError(
					"Error", "Failed to open layout.\n"
							+ "File might be corrupted or unreadable.");
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Serializes the whole layout to one XML string with no whitespace. Mode is written as at most
	 * 3, and mode 3 or above adds w and h, so modes 4 to 6 still round-trip: mode 4 is written as
	 * mode 3 with w 414 and h 736, and startElement maps that size back to 4. Free text (names,
	 * label text, custom OSC strings, key settings) is Base64 of its UTF-8 bytes, so quotes or
	 * angle brackets in it cannot break the markup.
	 */
	public String layoutToXMLString() {
		// The application is notified first, before any page or control field is read.
		TouchOSCEditor.getApplication().preSelectionChanged();

		Charset utf8 = Charset.forName("UTF-8");
		String xml = "";
		xml += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		xml += "<layout version=\"17\" mode=\"" + Math.min(3, mode) + "\" ";
		if (mode >= 3)
			xml += "w=\"" + width + "\" h=\"" + height + "\" ";
		xml += "orientation=\"" + (horizontal ? "horizontal" : "vertical")
				+ "\">";
		for (int i = 0; i < tabpages.size(); i++) {
			TabPage page = tabpages.get(i);
			xml += "<tabpage name=\""
					+ Base64.encodeBytes((page.name).getBytes(utf8))
					+ "\" scalef=\"" + page.scalef + "\" scalet=\""
					+ page.scalet + "\" ";
			// The custom OSC string is written only when it is enabled and longer than one
			// character; on reading, any osc_cs present turns osc_custom on.
			if (page.osc_custom && page.osc_custom_string != null
					&& page.osc_custom_string.length() > 1)
				xml += "osc_cs=\""
						+ Base64.encodeBytes(page.osc_custom_string
								.getBytes(utf8)) + "\" ";
			// Omitted when empty, in which case the loader leaves keySetting untouched.
			if (!page.keySetting.isEmpty())
				xml += "key=\""
						+ Base64.encodeBytes(page.keySetting.toString()
								.getBytes(utf8)) + "\" ";
			// Page MIDI attributes appear only when a message is set. The reader needs all five
			// numeric ones to parse, or it drops the message.
			if (page.midiMessage != null) {
				xml += "midi_type=\"" + page.midiMessage.type + "\" ";
				xml += "midi_channel=\"" + page.midiMessage.channel + "\" ";
				xml += "midi_data1=\"" + page.midiMessage.data1 + "\" ";
				xml += "midi_data2f=\"" + page.midiMessage.data2From + "\" ";
				xml += "midi_data2t=\"" + page.midiMessage.data2To + "\" ";
				xml += "midi_sysex=\"" + page.midiMessage.sysEx + "\" ";
			}
			// Both label states are always written, the inactive one as li_* and the active one as
			// la_*, with the color stored by scheme name in lower case. The reader looks at them
			// only from version 16, which this writer always declares.
			TabPage.LabelState labelState = page.labelInactive;
			xml += "li_t=\""
					+ Base64.encodeBytes((labelState.text).getBytes(utf8))
					+ "\" ";
			xml += "li_c=\"" + labelState.color.name.toLowerCase() + "\" ";
			xml += "li_s=\"" + labelState.size + "\" ";
			xml += "li_o=\"" + labelState.outline + "\" ";
			xml += "li_b=\"" + labelState.background + "\" ";
			labelState = page.labelActive;
			xml += "la_t=\""
					+ Base64.encodeBytes((labelState.text).getBytes(utf8))
					+ "\" ";
			xml += "la_c=\"" + labelState.color.name.toLowerCase() + "\" ";
			xml += "la_s=\"" + labelState.size + "\" ";
			xml += "la_o=\"" + labelState.outline + "\" ";
			xml += "la_b=\"" + labelState.background + "\" ";
			xml += ">";
			for (int j = 0; j < page.controls.size(); j++) {
				Control control = page.controls.get(j);
				// Output is chosen by exact simple class name, so a Control subclass with any
				// other name gets no type attribute, and startElement skips it on the next load.
				String class_name = control.getClass().getSimpleName();
				xml += "<control name=\""
						+ Base64.encodeBytes((control.name).getBytes(utf8))
						+ "\" x=\"" + (int) control.frame.x + "\" y=\""
						+ (int) control.frame.y + "\" w=\""
						+ (int) control.frame.width + "\" h=\""
						+ (int) control.frame.height + "\" color=\""
						+ control.colors.name.toLowerCase() + "\" ";
				// Label, battery and time controls get no scale range, and their readers set none
				// either.
				if (!class_name.equals("ControlLabelH")
						&& !class_name.equals("ControlLabelV")
						&& !class_name.equals("ControlBatteryH")
						&& !class_name.equals("ControlBatteryV")
						&& !class_name.equals("ControlTimeH")
						&& !class_name.equals("ControlTimeV")) {
					xml += "scalef=\"" + control.scalef + "\" ";
					xml += "scalet=\"" + control.scalet + "\" ";
				}
				if (control.osc_custom && control.osc_custom_string != null
						&& control.osc_custom_string.length() > 1)
					xml += "osc_cs=\""
							+ Base64.encodeBytes(control.osc_custom_string
									.getBytes(utf8)) + "\" ";
				if (!control.keySetting.isEmpty())
					xml += "key=\""
							+ Base64.encodeBytes(control.keySetting.toString()
									.getBytes(utf8)) + "\" ";
				// response is stored as the word relative or absolute; the reader treats anything
				// other than relative as absolute.
				if (class_name.equals("ControlFaderV")) {
					xml += "type=\"faderv\" response=\""
							+ (((ControlFader) control).getResponse() ? "relative"
									: "absolute") + "\" ";
					xml += "inverted=\""
							+ ((ControlFader) control).getInverted() + "\" ";
					xml += "centered=\""
							+ ((ControlFader) control).getCentered() + "\" ";
				} else if (class_name.equals("ControlFaderH")) {
					xml += "type=\"faderh\" response=\""
							+ (((ControlFader) control).getResponse() ? "relative"
									: "absolute") + "\" ";
					xml += "inverted=\""
							+ ((ControlFader) control).getInverted() + "\" ";
					xml += "centered=\""
							+ ((ControlFader) control).getCentered() + "\" ";
				} else if (class_name.equals("ControlRotaryV")) {
					xml += "type=\"rotaryv\" response=\""
							+ (((ControlFader) control).getResponse() ? "relative"
									: "absolute") + "\" ";
					xml += "inverted=\""
							+ ((ControlRotary) control).getInverted() + "\" ";
					xml += "centered=\""
							+ ((ControlRotary) control).getCentered() + "\" ";
					// norollover is always written for rotaries; the reader defaults it to true,
					// and only an explicit false clears it.
					xml += "norollover=\"" + ((ControlRotary) control).norollover + "\" ";
				} else if (class_name.equals("ControlRotaryH")) {
					xml += "type=\"rotaryh\" response=\""
							+ (((ControlFader) control).getResponse() ? "relative"
									: "absolute") + "\" ";
					xml += "inverted=\""
							+ ((ControlRotary) control).getInverted() + "\" ";
					xml += "centered=\""
							+ ((ControlRotary) control).getCentered() + "\" ";
					xml += "norollover=\"" + ((ControlRotary) control).norollover + "\" ";
				} else if (class_name.equals("ControlMultiFaderV")) {
					xml += "type=\"multifaderv\" ";
					xml += "inverted=\""
							+ ((ControlMultiFader) control).getInverted()
							+ "\" ";
					xml += "centered=\""
							+ ((ControlMultiFader) control).getCentered()
							+ "\" ";
					xml += "number=\"" + ((ControlMultiFader) control).getNumber() + "\" ";
				} else if (class_name.equals("ControlMultiFaderH")) {
					xml += "type=\"multifaderh\" ";
					xml += "inverted=\""
							+ ((ControlMultiFader) control).getInverted()
							+ "\" ";
					xml += "centered=\""
							+ ((ControlMultiFader) control).getCentered()
							+ "\" ";
					xml += "number=\"" + ((ControlMultiFader) control).getNumber() + "\" ";
				} else if (class_name.equals("ControlMultiToggle")) {
					xml += "type=\"multitoggle\" ";
					xml += "number_x=\"" + ((ControlMultiToggle) control).getNumberX() + "\" ";
					xml += "number_y=\"" + ((ControlMultiToggle) control).getNumberY() + "\" ";
					// ex_mode and local_off are restored only when their text equals true.
					xml += "ex_mode=\"" + ((ControlMultiToggle) control).ex_mode + "\" ";
					xml += "local_off=\"" + control.local_off + "\" ";
				} else if (class_name.equals("ControlMultiPush")) {
					xml += "type=\"multipush\" ";
					xml += "number_x=\"" + ((ControlMultiPush) control).getNumberX() + "\" ";
					xml += "number_y=\"" + ((ControlMultiPush) control).getNumberY() + "\" ";
					xml += "local_off=\"" + control.local_off + "\" ";
				} else if (class_name.equals("ControlEncoder"))
					xml += "type=\"encoder\" ";
				else if (class_name.equals("ControlToggle")) {
					xml += "type=\"toggle\" ";
					xml += "local_off=\"" + control.local_off + "\" ";
				} else if (class_name.equals("ControlPush")) {
					xml += "type=\"push\" ";
					xml += "local_off=\"" + control.local_off + "\" ";
					// On reading, only a written false for sp or sr switches sending off.
					xml += "sp=\""
							+ ((ControlPush) control).sendPress + "\" ";
					xml += "sr=\""
							+ ((ControlPush) control).sendRelease + "\" ";
					// velocity is written as 1 and only when set, and velocity_invert only
					// together with it. This matches the reader, which looks at velocity_invert
					// only after velocity is 1.
					if (((ControlPush) control).velocity)
						xml += "velocity=\"1\" ";
					if (((ControlPush) control).velocity
							&& ((ControlPush) control).velocity_invert) {
						xml += "velocity_invert=\"1\" ";
					}
				} else if (class_name.equals("ControlXY")) {
					xml += "type=\"xy\" ";
					xml += "inverted_x=\"" + ((ControlXY) control).getInvertedX() + "\" ";
					xml += "inverted_y=\"" + ((ControlXY) control).getInvertedY() + "\" ";
					xml += "background=\"" + ((ControlXY) control).background + "\" ";
					xml += "outline=\"" + ((ControlXY) control).outline + "\" ";
					xml += "rev_xy=\"" + ((ControlXY) control).reversed_xy + "\" ";
				} else if (class_name.equals("ControlMultiXY")) {
					xml += "type=\"multixy\" ";
					xml += "inverted_x=\"" + ((ControlXY) control).getInvertedX() + "\" ";
					xml += "inverted_y=\"" + ((ControlXY) control).getInvertedY() + "\" ";
					xml += "background=\"" + ((ControlXY) control).background + "\" ";
					xml += "outline=\"" + ((ControlXY) control).outline + "\" ";
					xml += "rev_xy=\"" + ((ControlXY) control).reversed_xy + "\" ";
				} else if (class_name.equals("ControlLED"))
					xml += "type=\"led\" ";
				else if (class_name.equals("ControlLabelH")) {
					xml += "type=\"labelh\" ";
					// Label text is Base64, which the reader decodes for version 5 and later.
					xml += "text=\""
							+ Base64.encodeBytes((((ControlLabelH) control)
									.getText()).getBytes(utf8)) + "\" ";
					xml += "size=\"" + ((ControlLabelH) control).getSize()
							+ "\" ";
					xml += "background=\""
							+ ((ControlLabelH) control).getBackground() + "\" ";
					xml += "outline=\""
							+ ((ControlLabelH) control).getOutline() + "\" ";
				} else if (class_name.equals("ControlLabelV")) {
					xml += "type=\"labelv\" ";
					xml += "text=\""
							+ Base64.encodeBytes((((ControlLabelV) control)
									.getText()).getBytes(utf8)) + "\" ";
					xml += "size=\"" + ((ControlLabelV) control).getSize()
							+ "\" ";
					xml += "background=\""
							+ ((ControlLabelV) control).getBackground() + "\" ";
					xml += "outline=\""
							+ ((ControlLabelV) control).getOutline() + "\" ";
				} else if (class_name.equals("ControlBatteryH")) {
					xml += "type=\"batteryh\" ";
					xml += "size=\"" + ((ControlBatteryH) control).getSize()
							+ "\" ";
					xml += "background=\""
							+ ((ControlBatteryH) control).getBackground()
							+ "\" ";
					xml += "outline=\""
							+ ((ControlBatteryH) control).getOutline() + "\" ";
				} else if (class_name.equals("ControlBatteryV")) {
					xml += "type=\"batteryv\" ";
					xml += "size=\"" + ((ControlBatteryV) control).getSize()
							+ "\" ";
					xml += "background=\""
							+ ((ControlBatteryV) control).getBackground()
							+ "\" ";
					xml += "outline=\""
							+ ((ControlBatteryV) control).getOutline() + "\" ";
				} else if (class_name.equals("ControlTimeH")) {
					xml += "type=\"timeh\" ";
					xml += "size=\"" + ((ControlTimeH) control).getSize()
							+ "\" ";
					xml += "background=\""
							+ ((ControlTimeH) control).getBackground() + "\" ";
					xml += "outline=\""
							+ ((ControlTimeH) control).getOutline() + "\" ";
					// seconds is restored only when its text equals true.
					xml += "seconds=\""
							+ ((ControlTimeH) control).getSeconds() + "\" ";
				} else if (class_name.equals("ControlTimeV")) {
					xml += "type=\"timev\" ";
					xml += "size=\"" + ((ControlTimeV) control).getSize()
							+ "\" ";
					xml += "background=\""
							+ ((ControlTimeV) control).getBackground() + "\" ";
					xml += "outline=\""
							+ ((ControlTimeV) control).getOutline() + "\" ";
					xml += "seconds=\""
							+ ((ControlTimeV) control).getSeconds() + "\" ";
				}
				xml += ">";
				// Writes one midi child element per entry in the control's map, keyed by the var
				// attribute, in the order the map enumerates.
				Enumeration midi_vars = control.midi_messages.keys();
				while (midi_vars.hasMoreElements()) {
					String var = (String) midi_vars.nextElement();
					MIDIMessage m = control.midi_messages.get(var);
					xml += "<midi var =\"" + var + "\" ";
					xml += "type=\"" + m.type + "\" ";
					xml += "channel=\"" + m.channel + "\" ";
					xml += "data1=\"" + m.data1 + "\" ";
					xml += "data2f=\"" + m.data2From + "\" ";
					xml += "data2t=\"" + m.data2To + "\" ";
					// sysex is read back only for version 14 or later, which covers every file
					// this writer produces.
					xml += "sysex=\"" + m.sysEx + "\" ";
					xml += "/>";
				}
				xml += "</control>";
			}
			xml += "</tabpage>";
		}
		xml += "</layout>";
		return xml;
	}

	/**
	 * Writes a zip archive with a single index.xml entry at the root, the first place loadDocument
	 * looks. path and name change before writing, even if the write then fails; a failure shows an
	 * error dialog and returns without telling the caller.
	 */
	private void saveToPath(String path) {
		this.path = path;
		ZipOutputStream out = null;
		try {
			File f = new File(path);
			// The file is created if absent; the FileOutputStream below then truncates any
			// existing content.
			if (!f.exists())
				f.createNewFile();
			this.name = f.getName();

			out = new ZipOutputStream(new FileOutputStream(path));
			out.putNextEntry(new ZipEntry("index.xml"));

			// Written in UTF-8, the encoding that the XML header declares.
			out.write(layoutToXMLString().getBytes(StandardCharsets.UTF_8));

			// closeEntry finishes the entry and close writes the zip directory; without close the
			// archive cannot be read back.
			out.closeEntry();
			out.close();
		} catch (Exception e) {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ce) {
				}
			}
			TouchOSCEditor.getApplication().doDialogError(
					"Error", "Failed to save layout.\n"
							+ "Make sure location is writeable "
							+ "or save to another location.");
			e.printStackTrace();
		}
	}

	/**
	 * Saves to the path from the last load or save. Without one it returns at once, so a new
	 * layout needs saveDocumentAs first.
	 */
	public void saveDocument() {
		if (path == null)
			return;
		saveToPath(path);
	}

	/**
	 * The new path also becomes the one that later saveDocument calls reuse.
	 */
	public void saveDocumentAs(String path) {
		saveToPath(path);
	}

	/**
	 * Callback for the tab bar: makes the current page the one at the index the bar already holds.
	 */
	public void tabbarChanged() {
		setTabPage(tabbar.active);
	}

	/**
	 * The index must be in range, or get throws.
	 */
	public void setTabPage(int index) {
		tabpage_current = tabpages.get(index);
		tabbar.active = index;
	}

	/**
	 * For a page that is not in the list, indexOf gives -1, which becomes tabbar.active while the
	 * page is still made current.
	 */
	public void setTabPage(TabPage page) {
		tabpage_current = page;
		tabbar.active = tabpages.indexOf(page);
	}

	/**
	 * Appends a page named from the next static page_count value (for example 4 after a loaded
	 * three-page layout), resizes the tab bar and selects the new page. Returns false at MAX_TABS
	 * without changing anything.
	 */
	public boolean addTabPage() {
		if (tabpages.size() >= MAX_TABS)
			return false;
		tabpages.add(new TabPage(Integer.toString(++page_count)));
		tabbar.setCount(tabpages.size());
		setTabPage(tabpages.size() - 1);
		return true;
	}

	/**
	 * Appends the given page without renaming it and selects it.
	 */
	public boolean addTabPage(TabPage page) {
		if (tabpages.size() >= MAX_TABS)
			return false;
		tabpages.add(page);
		tabbar.setCount(tabpages.size());
		setTabPage(page);
		return true;
	}

	/**
	 * Inserts at index and shifts later pages right; the index must lie between 0 and the current
	 * size.
	 */
	public boolean addTabPage(TabPage page, int index) {
		if (tabpages.size() >= MAX_TABS)
			return false;
		tabpages.add(index, page);
		tabbar.setCount(tabpages.size());
		setTabPage(page);
		return true;
	}

	/**
	 * Removes the selected page unless it is the only one, then selects the first page, so these
	 * methods never leave zero pages.
	 */
	public boolean delTabPage() {
		if (tabpages.size() == 1)
			return false;
		tabpages.remove(tabpage_current);
		tabbar.setCount(tabpages.size());
		setTabPage(0);
		return true;
	}

	/**
	 * Removing a page that is not in the list still returns true and reselects page 0.
	 */
	public boolean delTabPage(TabPage page) {
		if (tabpages.size() == 1)
			return false;
		tabpages.remove(page);
		tabbar.setCount(tabpages.size());
		setTabPage(0);
		return true;
	}

	/**
	 * Removes by position; an index out of range throws.
	 */
	public boolean delTabPage(int index) {
		if (tabpages.size() == 1)
			return false;
		tabpages.remove(index);
		tabbar.setCount(tabpages.size());
		setTabPage(0);
		return true;
	}

	/**
	 * Swaps the selected page with its left neighbour and keeps it selected at its new index, so
	 * index 2 moves to 1. Returns false on the first page or with a single page.
	 */
	public boolean moveTabPageLeft() {
		if (tabpages.size() == 1)
			return false;
		int index = getCurrentTabIndex();
		if (index == 0)
			return false;
		Collections.swap(tabpages, index, index - 1);
		setTabPage(index - 1);
		return true;
	}

	/**
	 * Mirror of moveTabPageLeft: refuses on the last page, otherwise swaps with the right
	 * neighbour and follows the page to index + 1.
	 */
	public boolean moveTabPageRight() {
		if (tabpages.size() == 1)
			return false;
		int index = getCurrentTabIndex();
		if (index == getTabPageCount() - 1)
			return false;
		Collections.swap(tabpages, index, index + 1);
		setTabPage(index + 1);
		return true;
	}

	/**
	 * Returns -1 if tabpage_current is not in the list.
	 */
	public int getCurrentTabIndex() {
		return tabpages.indexOf(tabpage_current);
	}

	public TabPage getCurrentTab() {
		return tabpage_current;
	}

	public int getTabPageCount() {
		return tabpages.size();
	}

	/**
	 * Renames pages 1 to n by their position.
	 */
	private void updateTabNames() {
		for (int i = 0; i < tabpages.size(); i++)
			tabpages.get(i).name = Integer.toString(i + 1);
	}

	/**
	 * The control's parent is set to the selected page before it is added there.
	 */
	public void addControl(Control c) {
		c.parent = tabpage_current;
		tabpage_current.addControl(c);
	}

	public void delControl(Control c) {
		tabpage_current.delControl(c);
	}

	// ContentHandler implementation

	public void characters(char[] ch, int start, int length) {
	}

	/**
	 * Namespace events are ignored: elements are matched by qName in startElement and endElement.
	 * All content sits in attributes, so character data is dropped as well.
	 */
	public void startPrefixMapping(String prefix, String uri) {
	}

	public void endDocument() {
	}

	public void endPrefixMapping(String prefix) {
	}

	public void ignorableWhitespace(char[] ch, int start, int length) {
	}

	public void processingInstruction(String target, String data) {
	}

	public void setDocumentLocator(Locator locator) {
	}

	public void skippedEntity(String name) {
	}

	public void startDocument() {
	}

	/**
	 * Handles the layout, tabpage, control and midi elements and ignores any other. Older files
	 * are read by checking version before decoding Base64 or reading newer attributes, and most
	 * optional attributes fall back to a default when missing.
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		if (qName.equals("layout")) {
			try {
				// A version above MAX_LAYOUT_VERSION only produces a warning; loading goes on.
				version = Integer.parseInt(atts.getValue("version"));
				if (version > MAX_LAYOUT_VERSION) {
					TouchOSCEditor.getApplication()
							.doDialogWarning("Layout version warning",
									"This layout was saved with a newer version\n"
											+ "of the TouchOSC Editor and "
											+ "might not load properly.\n\n"
											+ "Please download the updated version "
											+ "to avoid problems.");
				}
			} catch (Exception e) {
				// A missing or non-numeric version counts as 1, so names and texts are then read
				// as plain text.
				version = 1;
			}
			// setMode applies the preset size before orientation is handled below; a missing or
			// bad mode gives mode 0.
			try {
				int m = Integer.parseInt(atts.getValue("mode"));
				setMode(m);
			} catch (Exception e) {
				setMode(0);
			}
			// Files record modes 3 and up as 3 with an explicit w and h, and the size selects the
			// preset again: 1024 by 1366 gives mode 5, while any unlisted size gives mode 6 with
			// that exact size. A missing or bad w or h falls back to mode 0.
			if (mode >= 3) {
				try {
					int xml_width = Integer.parseInt(atts.getValue("w"));
					int xml_height = Integer.parseInt(atts.getValue("h"));
					if (xml_width == 375 && xml_height == 667)
						setMode(3);
					else if (xml_width == 414 && xml_height == 736)
						setMode(4);
					else if (xml_width == 1024 && xml_height == 1366)
						setMode(5);
					else {
						setMode(6);
						setWidth(xml_width);
						setHeight(xml_height);
					}
				} catch (Exception e) {
					setMode(0);
				}
			}
			// Only the exact word vertical selects vertical orientation; any other value, or no
			// attribute, means horizontal.
			String orientation = atts.getValue("orientation");
			if (orientation != null && orientation.equals("vertical")) {
				horizontal = false;
			} else {
				horizontal = true;
			}
			// horizontal was assigned just above, so setOrientation sees no change and shifts no
			// controls; it only recomputes width_p and height_p.
			setOrientation(horizontal);
		} else if (qName.equals("tabpage")) {
			// Page names are Base64 from version 9; a missing name becomes Tabpage1.
			String name = atts.getValue("name");
			if (name == null)
				name = "Tabpage1";
			else if (version >= 9)
				name = new String(Base64.decode(name), StandardCharsets.UTF_8);
			// The new page becomes current for its child controls, but it joins tabpages only at
			// its end tag.
			tabpage_current = new TabPage(name);
			// Label states exist from version 16. A missing or unknown color falls back to red, a
			// missing or bad size to 14, and outline and background are true only for the exact
			// text true.
			if (version >= 16) {
				TabPage.LabelState labelState = tabpage_current.labelInactive;
				String text = atts.getValue("li_t");
				// A missing text attribute leaves the label text null.
				if (text != null)
					text = new String(Base64.decode(text),
							StandardCharsets.UTF_8);
				String color = atts.getValue("li_c");
				if (color == null)
					color = "red";
				ColorScheme colors = TouchOSCEditor.colorSchemes.get(color);
				if (colors == null)
					colors = TouchOSCEditor.colorSchemes.get("red");
				int size = 14;
				try {
					size = Integer.parseInt(atts.getValue("li_s"));
				} catch (Exception e) {
					size = 14;
				}
				boolean outline = false;
				String ol = atts.getValue("li_o");
				if (ol != null && ol.equals("true"))
					outline = true;
				boolean background = false;
				String bg = atts.getValue("li_b");
				if (bg != null && bg.equals("true"))
					background = true;
				labelState.text = text;
				labelState.color = colors;
				labelState.size = size;
				labelState.outline = outline;
				labelState.background = background;
				labelState = tabpage_current.labelActive;
				text = atts.getValue("la_t");
				if (text != null)
					text = new String(Base64.decode(text),
							StandardCharsets.UTF_8);
				color = atts.getValue("la_c");
				if (color == null)
					color = "red";
				colors = TouchOSCEditor.colorSchemes.get(color);
				if (colors == null)
					colors = TouchOSCEditor.colorSchemes.get("red");
				size = 14;
				try {
					size = Integer.parseInt(atts.getValue("la_s"));
				} catch (Exception e) {
					size = 14;
				}
				outline = false;
				ol = atts.getValue("la_o");
				if (ol != null && ol.equals("true"))
					outline = true;
				background = false;
				bg = atts.getValue("la_b");
				if (bg != null && bg.equals("true"))
					background = true;
				labelState.text = text;
				labelState.color = colors;
				labelState.size = size;
				labelState.outline = outline;
				labelState.background = background;
				// lastLabelState becomes 1 only when the active state differs from the inactive
				// one.
				if (!tabpage_current.labelActive
						.equals(tabpage_current.labelInactive))
					tabpage_current.lastLabelState = 1;
			}
			// Scale, custom OSC, key and MIDI settings are read from version 12. Each scale value
			// falls back on its own: scalef to 0 and scalet to 1.
			if (version >= 12) {
				float scalef = 0;
				try {
					scalef = Float.parseFloat(atts.getValue("scalef"));
				} catch (Exception e) {
				}
				float scalet = 1;
				try {
					scalet = Float.parseFloat(atts.getValue("scalet"));
				} catch (Exception e) {
				}
				String osc_cs = atts.getValue("osc_cs");
				// osc_cs is Base64 only from version 13; a version 12 file's value is used as
				// plain text.
				if (version >= 13 && osc_cs != null)
					osc_cs = new String(Base64.decode(osc_cs),
							StandardCharsets.UTF_8);
				tabpage_current.scalef = scalef;
				tabpage_current.scalet = scalet;
				if (osc_cs != null) {
					tabpage_current.osc_custom = true;
					tabpage_current.osc_custom_string = osc_cs;
				}
				String key = atts.getValue("key");
				if (key != null) {
					tabpage_current.keySetting.fromString(new String(Base64
							.decode(key), StandardCharsets.UTF_8));
				}
				// All five numeric attributes must parse, or the page gets no MIDI message; sysex
				// is read only from version 14.
				if (atts.getValue("midi_type") != null) {
					try {
						int type = Integer
								.parseInt(atts.getValue("midi_type"));
						int channel = Integer.parseInt(atts
								.getValue("midi_channel"));
						int data1 = Integer.parseInt(atts.getValue("midi_data1"));
						int data2From = Integer.parseInt(atts
								.getValue("midi_data2f"));
						int data2To = Integer.parseInt(atts
								.getValue("midi_data2t"));
						if (version >= 14) {
							String sysEx = atts.getValue("midi_sysex");
							tabpage_current.midiMessage = new MIDIMessage(type,
									channel, data1, data2From, data2To, sysEx);
						} else
							tabpage_current.midiMessage = new MIDIMessage(type,
									channel, data1, data2From, data2To);
					} catch (Exception e) {
					}
				}
			}
		} else if (qName.equals("midi")) {
			// Applied only when the enclosing control was recognised. Unlike the page MIDI, a
			// missing or bad number here is not caught and fails the whole load.
			if (control_current != null) {
				String var = atts.getValue("var");
				int type = Integer.parseInt(atts.getValue("type"));
				int channel = Integer.parseInt(atts.getValue("channel"));
				int data1 = Integer.parseInt(atts.getValue("data1"));
				int data2From = Integer.parseInt(atts.getValue("data2f"));
				int data2To = Integer.parseInt(atts.getValue("data2t"));
				MIDIMessage m;
				if (version >= 14) {
					String sysEx = atts.getValue("sysex");
					m = new MIDIMessage(type, channel, data1, data2From,
							data2To, sysEx);
					// A repeated var replaces the earlier message for that var.
					control_current.midi_messages.put(var, m);
				} else {
					m = new MIDIMessage(type, channel, data1, data2From, data2To);
					control_current.midi_messages.put(var, m);
				}
			}
		} else if (qName.equals("control")) {
			// Cleared first, so a control with a missing or unknown type leaves nothing for its
			// midi children or its end tag to attach.
			control_current = null;
			String type = atts.getValue("type");
			if (type == null)
				return;
			// Position and size are required integers; a missing or bad one throws and fails the
			// load.
			int x = Integer.parseInt(atts.getValue("x"));
			int y = Integer.parseInt(atts.getValue("y"));
			int w = Integer.parseInt(atts.getValue("w"));
			int h = Integer.parseInt(atts.getValue("h"));
			// scalet is parsed before scalef, and if either fails both are reset, so a file with
			// scalet 0.5 but no scalef ends with 0 and 1.
			float scalef = 0, scalet = 1;
			try {
				scalet = Float.parseFloat(atts.getValue("scalet"));
				scalef = Float.parseFloat(atts.getValue("scalef"));
			} catch (Exception e) {
				scalef = 0;
				scalet = 1;
			}
			// Control names are Base64 from version 9; a missing or empty name becomes 1.
			String name = atts.getValue("name");
			if (name == null || name.equals(""))
				name = "1";
			else if (version >= 9)
				name = new String(Base64.decode(name), StandardCharsets.UTF_8);
			// An unknown color name falls back to the red scheme, as for page labels.
			String color = atts.getValue("color");
			if (color == null)
				color = "red";
			ColorScheme colors = TouchOSCEditor.colorSchemes.get(color);
			if (colors == null)
				colors = TouchOSCEditor.colorSchemes.get("red");
			String osc_cs = atts.getValue("osc_cs");
			if (version >= 13 && osc_cs != null)
				osc_cs = new String(Base64.decode(osc_cs), StandardCharsets.UTF_8);
			// key is decoded only after a control is built, at the end of this method.
			String key = atts.getValue("key");

			// Each branch builds one control type, reads its own flags with defaults matching what
			// the writer emits, and raises that type's static control_count.
			if (type.equals("faderv")) {
				boolean inverted = false;
				boolean centered = false;
				String inv = atts.getValue("inverted");
				String cen = atts.getValue("centered");
				if (inv != null && inv.equals("true"))
					inverted = true;
				if (cen != null && cen.equals("true"))
					centered = true;
				ControlFaderV c = new ControlFaderV(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors,
						inverted, centered);
				String response = atts.getValue("response");
				if (response != null && response.equals("relative"))
					c.setResponse(true);
				c.scalef = scalef;
				c.scalet = scalet;
				// A name such as fader7 lifts ControlFader.control_count to at least 7; a suffix
				// that is not a number, including an empty one, is ignored.
				if (name.startsWith("fader")) {
					String num = name.replaceFirst("fader", "");
					try {
						int i = Integer.parseInt(num);
						ControlFader.control_count = Math.max(i,
								ControlFader.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("faderh")) {
				boolean inverted = false;
				boolean centered = false;
				String inv = atts.getValue("inverted");
				String cen = atts.getValue("centered");
				if (inv != null && inv.equals("true"))
					inverted = true;
				if (cen != null && cen.equals("true"))
					centered = true;
				ControlFaderH c = new ControlFaderH(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors,
						inverted, centered);
				String response = atts.getValue("response");
				if (response != null && response.equals("relative"))
					c.setResponse(true);
				c.scalef = scalef;
				c.scalet = scalet;
				if (name.startsWith("fader")) {
					String num = name.replaceFirst("fader", "");
					try {
						int i = Integer.parseInt(num);
						ControlFader.control_count = Math.max(i,
								ControlFader.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("rotaryh")) {
				boolean inverted = false;
				boolean centered = false;
				// norollover defaults to true and is cleared only by the text false, so files
				// without the attribute get true.
				boolean norollover = true;
				String inv = atts.getValue("inverted");
				String cen = atts.getValue("centered");
				String nro = atts.getValue("norollover");
				if (inv != null && inv.equals("true"))
					inverted = true;
				if (cen != null && cen.equals("true"))
					centered = true;
				if (nro != null && nro.equals("false"))
					norollover = false;
				ControlRotaryH c = new ControlRotaryH(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors,
						inverted, centered);
				String response = atts.getValue("response");
				if (response != null && response.equals("relative"))
					c.setResponse(true);
				c.norollover = norollover;
				c.scalef = scalef;
				c.scalet = scalet;
				if (name.startsWith("rotary")) {
					String num = name.replaceFirst("rotary", "");
					try {
						int i = Integer.parseInt(num);
						ControlRotary.control_count = Math.max(i,
								ControlRotary.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("rotaryv")) {
				boolean inverted = false;
				boolean centered = false;
				boolean norollover = true;
				String inv = atts.getValue("inverted");
				String cen = atts.getValue("centered");
				String nro = atts.getValue("norollover");
				if (inv != null && inv.equals("true"))
					inverted = true;
				if (cen != null && cen.equals("true"))
					centered = true;
				if (nro != null && nro.equals("false"))
					norollover = false;
				ControlRotaryV c = new ControlRotaryV(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors,
						inverted, centered);
				String response = atts.getValue("response");
				if (response != null && response.equals("relative"))
					c.setResponse(true);
				c.norollover = norollover;
				c.scalef = scalef;
				c.scalet = scalet;
				if (name.startsWith("rotary")) {
					String num = name.replaceFirst("rotary", "");
					try {
						int i = Integer.parseInt(num);
						ControlRotary.control_count = Math.max(i,
								ControlRotary.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("multifaderh")) {
				boolean inverted = false;
				boolean centered = false;
				String inv = atts.getValue("inverted");
				String cen = atts.getValue("centered");
				if (inv != null && inv.equals("true"))
					inverted = true;
				if (cen != null && cen.equals("true"))
					centered = true;
				// number is required; a missing or bad value throws and fails the load.
				int number = Integer.parseInt(atts.getValue("number"));
				ControlMultiFaderH c = new ControlMultiFaderH(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors,
						inverted, centered, number);
				c.scalef = scalef;
				c.scalet = scalet;
				if (name.startsWith("multifader")) {
					String num = name.replaceFirst("multifader", "");
					try {
						int i = Integer.parseInt(num);
						ControlMultiFader.control_count = Math.max(i,
								ControlMultiFader.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("multifaderv")) {
				boolean inverted = false;
				boolean centered = false;
				String inv = atts.getValue("inverted");
				String cen = atts.getValue("centered");
				if (inv != null && inv.equals("true"))
					inverted = true;
				if (cen != null && cen.equals("true"))
					centered = true;
				int number = Integer.parseInt(atts.getValue("number"));
				ControlMultiFaderV c = new ControlMultiFaderV(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors,
						inverted, centered, number);
				c.scalef = scalef;
				c.scalet = scalet;
				if (name.startsWith("multifader")) {
					String num = name.replaceFirst("multifader", "");
					try {
						int i = Integer.parseInt(num);
						ControlMultiFader.control_count = Math.max(i,
								ControlMultiFader.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("multitoggle")) {
				// The grid size number_x by number_y is required; a missing value fails the load.
				int number_x = Integer.parseInt(atts.getValue("number_x"));
				int number_y = Integer.parseInt(atts.getValue("number_y"));
				ControlMultiToggle c = new ControlMultiToggle(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors,
						number_x, number_y);
				String ex = atts.getValue("ex_mode");
				if (ex != null && ex.equals("true"))
					c.ex_mode = true;
				String lo = atts.getValue("local_off");
				if (lo != null && lo.equals("true"))
					c.local_off = true;
				c.scalef = scalef;
				c.scalet = scalet;
				if (name.startsWith("multitoggle")) {
					String num = name.replaceFirst("multitoggle", "");
					try {
						int i = Integer.parseInt(num);
						ControlMultiToggle.control_count = Math.max(i,
								ControlMultiToggle.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("multipush")) {
				int number_x = Integer.parseInt(atts.getValue("number_x"));
				int number_y = Integer.parseInt(atts.getValue("number_y"));
				ControlMultiPush c = new ControlMultiPush(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors,
						number_x, number_y);
				String lo = atts.getValue("local_off");
				if (lo != null && lo.equals("true"))
					c.local_off = true;
				c.scalef = scalef;
				c.scalet = scalet;
				if (name.startsWith("multipush")) {
					String num = name.replaceFirst("multipush", "");
					try {
						int i = Integer.parseInt(num);
						ControlMultiPush.control_count = Math.max(i,
								ControlMultiPush.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("encoder")) {
				ControlEncoder c = new ControlEncoder(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors);
				c.scalef = scalef;
				c.scalet = scalet;
				if (name.startsWith("encoder")) {
					String num = name.replaceFirst("encoder", "");
					try {
						int i = Integer.parseInt(num);
						ControlEncoder.control_count = Math.max(i,
								ControlEncoder.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("toggle")) {
				ControlToggle c = new ControlToggle(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors);
				String lo = atts.getValue("local_off");
				if (lo != null && lo.equals("true"))
					c.local_off = true;
				c.scalef = scalef;
				c.scalet = scalet;
				if (name.startsWith("toggle")) {
					String num = name.replaceFirst("toggle", "");
					try {
						int i = Integer.parseInt(num);
						ControlToggle.control_count = Math.max(i,
								ControlToggle.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("push")) {
				ControlPush c = new ControlPush(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors);
				// sp and sr can only switch sending off here; any other value leaves the control's
				// own setting.
				String sp = atts.getValue("sp");
				if (sp != null && sp.equals("false"))
					c.sendPress = false;
				String sr = atts.getValue("sr");
				if (sr != null && sr.equals("false"))
					c.sendRelease = false;
				String lo = atts.getValue("local_off");
				if (lo != null && lo.equals("true"))
					c.local_off = true;
				String vel = atts.getValue("velocity");
				if (vel != null && vel.equals("1"))
					c.velocity = true;
				// velocity_invert is honoured only when velocity is on, just as the writer emits
				// it only then.
				if (c.velocity) {
					String vel_inv = atts.getValue("velocity_invert");
					if (vel_inv != null && vel_inv.equals("1"))
						c.velocity_invert = true;
				}
				c.scalef = scalef;
				c.scalet = scalet;
				if (name.startsWith("push")) {
					String num = name.replaceFirst("push", "");
					try {
						int i = Integer.parseInt(num);
						ControlPush.control_count = Math.max(i,
								ControlPush.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("xy")) {
				boolean inverted_x = false;
				boolean inverted_y = false;
				boolean reversed_xy = false;
				String invx = atts.getValue("inverted_x");
				String invy = atts.getValue("inverted_y");
				String revxy = atts.getValue("rev_xy");		
				if (invx != null && invx.equals("true")) inverted_x = true;
				if (invy != null && invy.equals("true")) inverted_y = true;
				if (revxy != null && revxy.equals("true")) reversed_xy = true;
				// background and outline default to true; only the text false clears them.
				boolean background = true;
				boolean outline = true;
				String backg = atts.getValue("background");
				String outl = atts.getValue("outline");
				if (backg != null && backg.equals("false"))
					background = false;
				if (outl != null && outl.equals("false"))
					outline = false;
				ControlXY c = new ControlXY(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors,
						inverted_x, inverted_y);
				c.scalef = scalef;
				c.scalet = scalet;
				c.background = background;
				c.outline = outline;
				c.reversed_xy = reversed_xy;
				if (name.startsWith("xy")) {
					String num = name.replaceFirst("xy", "");
					try {
						int i = Integer.parseInt(num);
						ControlXY.control_count = Math.max(i,
								ControlXY.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("multixy")) {
				boolean inverted_x = false;
				boolean inverted_y = false;
				boolean reversed_xy = false;
				String invx = atts.getValue("inverted_x");
				String invy = atts.getValue("inverted_y");
				String revxy = atts.getValue("rev_xy");		
				if (invx != null && invx.equals("true")) inverted_x = true;
				if (invy != null && invy.equals("true")) inverted_y = true;
				if (revxy != null && revxy.equals("true")) reversed_xy = true;
				boolean background = true;
				boolean outline = true;
				String backg = atts.getValue("background");
				String outl = atts.getValue("outline");
				if (backg != null && backg.equals("false"))
					background = false;
				if (outl != null && outl.equals("false"))
					outline = false;
				ControlMultiXY c = new ControlMultiXY(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors,
						inverted_x, inverted_y);
				c.scalef = scalef;
				c.scalet = scalet;
				c.background = background;
				c.outline = outline;
				c.reversed_xy = reversed_xy;
				if (name.startsWith("multixy")) {
					String num = name.replaceFirst("multixy", "");
					try {
						int i = Integer.parseInt(num);
						ControlMultiXY.control_count = Math.max(i,
								ControlMultiXY.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("led")) {
				ControlLED c = new ControlLED(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors);
				c.scalef = scalef;
				c.scalet = scalet;
				if (name.startsWith("led")) {
					String num = name.replaceFirst("led", "");
					try {
						int i = Integer.parseInt(num);
						ControlLED.control_count = Math.max(i,
								ControlLED.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("labelh")) {
				// Label text is Base64 from version 5; older files carry it as plain text.
				String text = atts.getValue("text");
				if (version >= 5)
					text = new String(Base64.decode(text),
							StandardCharsets.UTF_8);
				boolean background = true;
				boolean outline = true;
				String backg = atts.getValue("background");
				String outl = atts.getValue("outline");
				if (backg != null && backg.equals("false"))
					background = false;
				if (outl != null && outl.equals("false"))
					outline = false;
				// Size defaults to 12 when absent, but a size that is present and not numeric
				// throws and fails the load.
				int size = 12;
				String siz = atts.getValue("size");
				if (siz != null)
					size = Integer.parseInt(siz);
				ControlLabelH c = new ControlLabelH(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors, text,
						size, background, outline);
				// Horizontal and vertical labels share ControlLabel.control_count.
				if (name.startsWith("label")) {
					String num = name.replaceFirst("label", "");
					try {
						int i = Integer.parseInt(num);
						ControlLabel.control_count = Math.max(i,
								ControlLabel.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("labelv")) {
				String text = atts.getValue("text");
				if (version >= 5)
					text = new String(Base64.decode(text),
							StandardCharsets.UTF_8);
				boolean background = true;
				boolean outline = true;
				String backg = atts.getValue("background");
				String outl = atts.getValue("outline");
				if (backg != null && backg.equals("false"))
					background = false;
				if (outl != null && outl.equals("false"))
					outline = false;
				int size = 12;
				String siz = atts.getValue("size");
				if (siz != null)
					size = Integer.parseInt(siz);
				ControlLabelV c = new ControlLabelV(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors, text,
						size, background, outline);
				if (name.startsWith("label")) {
					String num = name.replaceFirst("label", "");
					try {
						int i = Integer.parseInt(num);
						ControlLabel.control_count = Math.max(i,
								ControlLabel.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("batteryh")) {
				boolean background = true;
				boolean outline = true;
				String backg = atts.getValue("background");
				String outl = atts.getValue("outline");
				if (backg != null && backg.equals("false"))
					background = false;
				if (outl != null && outl.equals("false"))
					outline = false;
				int size = 12;
				String siz = atts.getValue("size");
				if (siz != null)
					size = Integer.parseInt(siz);
				ControlBatteryH c = new ControlBatteryH(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors, size,
						background, outline);
				// Horizontal and vertical batteries share ControlBattery.control_count.
				if (name.startsWith("battery")) {
					String num = name.replaceFirst("battery", "");
					try {
						int i = Integer.parseInt(num);
						ControlBattery.control_count = Math.max(i,
								ControlBattery.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("batteryv")) {
				boolean background = true;
				boolean outline = true;
				String backg = atts.getValue("background");
				String outl = atts.getValue("outline");
				if (backg != null && backg.equals("false"))
					background = false;
				if (outl != null && outl.equals("false"))
					outline = false;
				int size = 12;
				String siz = atts.getValue("size");
				if (siz != null)
					size = Integer.parseInt(siz);
				ControlBatteryV c = new ControlBatteryV(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors, size,
						background, outline);
				if (name.startsWith("battery")) {
					String num = name.replaceFirst("battery", "");
					try {
						int i = Integer.parseInt(num);
						ControlBattery.control_count = Math.max(i,
								ControlBattery.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("timeh")) {
				boolean background = true;
				boolean outline = true;
				boolean seconds = false;
				String backg = atts.getValue("background");
				String outl = atts.getValue("outline");
				String secs = atts.getValue("seconds");
				if (backg != null && backg.equals("false"))
					background = false;
				if (outl != null && outl.equals("false"))
					outline = false;
				if (secs != null && secs.equals("true"))
					seconds = true;
				int size = 12;
				String siz = atts.getValue("size");
				if (siz != null)
					size = Integer.parseInt(siz);
				ControlTimeH c = new ControlTimeH(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors, size,
						background, outline, seconds);
				// Horizontal and vertical time controls share ControlTime.control_count.
				if (name.startsWith("time")) {
					String num = name.replaceFirst("time", "");
					try {
						int i = Integer.parseInt(num);
						ControlTime.control_count = Math.max(i,
								ControlTime.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			} else if (type.equals("timev")) {
				boolean background = true;
				boolean outline = true;
				boolean seconds = false;
				String backg = atts.getValue("background");
				String outl = atts.getValue("outline");
				String secs = atts.getValue("seconds");
				if (backg != null && backg.equals("false"))
					background = false;
				if (outl != null && outl.equals("false"))
					outline = false;
				if (secs != null && secs.equals("true"))
					seconds = true;
				int size = 12;
				String siz = atts.getValue("size");
				if (siz != null)
					size = Integer.parseInt(siz);
				ControlTimeV c = new ControlTimeV(tabpage_current,
						new Rectangle2D.Float(x, y, w, h), name, colors, size,
						background, outline, seconds);
				if (name.startsWith("time")) {
					String num = name.replaceFirst("time", "");
					try {
						int i = Integer.parseInt(num);
						ControlTime.control_count = Math.max(i,
								ControlTime.control_count);
					} catch (Exception e) {
					}
				}
				control_current = c;
			}
			// Custom OSC and key settings, common to every control type, are applied after
			// construction.
			if (control_current != null) {
				if (osc_cs != null) {
					control_current.osc_custom = true;
					control_current.osc_custom_string = osc_cs;
				}
				if (key != null) {
					control_current.keySetting.fromString(new String(Base64
							.decode(key), StandardCharsets.UTF_8));
				}
			}
		}
	}

	/**
	 * End tags complete the structure: a control joins the open page, the page joins tabpages, and
	 * the layout end rebuilds the tab bar for the final page count.
	 */
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("layout")) {
			// A fresh TabBar replaces the constructor's, the first page becomes current, and
			// page_count becomes the page count, so with 3 pages the next added one is named 4. A
			// file with no tabpage makes get(0) throw and fails the load.
			tabbar = new TabBar(this);
			tabbar.setCount(tabpages.size());
			tabpage_current = tabpages.get(0);
			page_count = tabpages.size();
		} else if (qName.equals("control")) {
			// Added directly rather than through Layout.addControl, which would also set parent;
			// the control already received tabpage_current in its constructor.
			if (control_current != null)
				tabpage_current.addControl(control_current);
		} else if (qName.equals("tabpage"))
			tabpages.add(tabpage_current);
	}
}
