/*
 * Drives the control properties panel and the type panels below it the way a user would, then
 * checks each edit in three places: on the control object, in the saved index.xml, and after undo.
 * Each test starts an editor, builds or opens a layout through the helpers at the bottom, and does
 * its Swing work inside Editor.edt calls. The open helper writes a one-page zip holding index.xml
 * with Base64 names. The save helper goes through Save As and parses the zip back to its DOM root,
 * which only and named then search by tag or by decoded name. The type and click helpers move real
 * keyboard focus, so text that was typed but never confirmed with Enter is handled as it would be
 * on a real focus change.
 */
package net.zaldelio.touchosc;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import net.zaldelio.touchosc.controls.*;
import net.zaldelio.touchosc.views.*;

/** Jobs 7 and 8: the control properties panel and the type panels shown under it. */
public class ControlPanelsTest {

	/**
	 * Sets every common field of one fader through the panel and checks the control. It then
	 * undoes the whole history and checks both the control and the panel. Finally it redoes
	 * everything and checks the saved attributes.
	 */
	@Test
	public void controlPropertiesReachControlAndFileAndUndoRevertsThem() throws Exception {
		TouchOSCEditor app = Editor.start();
		File out = File.createTempFile("props", ".touchosc");
		ControlFaderV c = Editor.edt(() -> {
			ControlFaderV f = ControlFaderV.getDefaultInstance();
			app.addNewControl(f);
			save(app, out); // a save empties the undo history, so undoing below stops at the panel edits
			return f;
		});
		// The default name is kept so later asserts can compare against it after the rename has
		// been undone.
		String name = c.name;
		Editor.edt(() -> {
			PanelControl p = Editor.field(app, "panelControl");
			assertSame(p, app.mainView.jScrollPane2.getViewport().getView());
			assertEquals(name, p.textName.getText());
			// With automatic OSC on, the address shown is the page prefix /1/ followed by the
			// control name.
			assertEquals("/1/" + name, p.textOSC.getText());
			p.textName.setText("volume");
			// postActionEvent fires the field's action listeners as pressing Enter would, so the
			// typed name is applied to the control.
			p.textName.postActionEvent();
			p.comboColor.setSelectedItem("Blue");
			p.spinnerX.setValue(30);
			p.spinnerY.setValue(40);
			p.spinnerW.setValue(60);
			p.spinnerH.setValue(150);
			p.checkOSC.doClick(); // Auto off
			// Typed without its leading slash; the control is expected to store "/mix/vol" with
			// the slash added.
			p.textOSC.setText("mix/vol");
			p.textOSC.postActionEvent();
			p.spinnerScaleFrom.setValue(-1f);
			p.spinnerScaleTo.setValue(5f);
			p.checkShift.doClick();
			// Shift plus the chosen key combine into the key setting text "SHIFT+K".
			p.comboKey.setSelectedItem("K");

			assertEquals("volume", c.name);
			assertEquals("Blue", c.colors.name);
			// In a horizontal layout the spinners map straight onto the frame: x 30, y 40, width
			// 60, height 150.
			assertEquals(new Rectangle2D.Float(30, 40, 60, 150), c.frame);
			assertTrue(c.osc_custom);
			assertEquals("/mix/vol", c.osc_custom_string);
			assertEquals(-1f, c.scalef, 0);
			assertEquals(5f, c.scalet, 0);
			assertEquals("SHIFT+K", c.keySetting.toString());

			UndoManager um = Editor.field(app, "undoManager");
			while (um.canUndo()) app.undo();
			assertEquals(name, c.name);
			assertEquals("Red", c.colors.name);
			// The default fader frame is 50 wide and 200 high at the origin.
			assertEquals(new Rectangle2D.Float(0, 0, 50, 200), c.frame);
			assertFalse(c.osc_custom);
			assertEquals(0f, c.scalef, 0);
			assertEquals(1f, c.scalet, 0);
			assertTrue(c.keySetting.isEmpty());
			// The panel shows the undone values too, not only the model.
			assertEquals(name, p.textName.getText());
			assertEquals(0, p.spinnerX.getValue());
			assertEquals(200, p.spinnerH.getValue());
			assertTrue(p.checkOSC.isSelected());
			while (um.canRedo()) app.redo();
		});
		// The same file is saved again, and it must hold exactly one control element.
		Element e = only(save(app, out), "control");
		assertEquals("volume", unb64(e.getAttribute("name")));
		// The file stores the colour in lower case, although the panel shows "Blue".
		assertEquals("blue", e.getAttribute("color"));
		assertEquals("30 40 60 150", e.getAttribute("x") + " " + e.getAttribute("y") + " "
				+ e.getAttribute("w") + " " + e.getAttribute("h"));
		// Custom OSC strings and key settings are stored Base64-encoded, like names.
		assertEquals("/mix/vol", unb64(e.getAttribute("osc_cs")));
		assertEquals(-1f, Float.parseFloat(e.getAttribute("scalef")), 0);
		assertEquals(5f, Float.parseFloat(e.getAttribute("scalet")), 0);
		assertEquals("SHIFT+K", unb64(e.getAttribute("key")));
	}

	/** The frame fields swap axes in a vertical layout; with two controls selected only X and Y move them both. */
	@Test
	public void frameFieldsInVerticalLayoutAndWithSeveralControlsSelected() throws Exception {
		TouchOSCEditor app = Editor.start();
		PanelControl p = Editor.field(app, "panelControl");
		ControlFaderV a = Editor.edt(ControlFaderV::getDefaultInstance);
		ControlPush b = Editor.edt(ControlPush::getDefaultInstance);
		Editor.edt(() -> {
			app.documentSetOrientation(false); // layout 320 wide: panel X is frame.y, Y counts from 280 to the right edge
			app.addNewControl(a);
			// The fader defaults to 50 by 200 at 0,0. So panel X shows frame.y 0, and Y shows 280
			// - (x + width) = 230. W shows the frame height 200, and H shows the width 50.
			assertEquals(List.of(0, 280 - 50, 200, 50), List.of(p.spinnerX.getValue(), p.spinnerY.getValue(), p.spinnerW.getValue(), p.spinnerH.getValue()));
			p.spinnerX.setValue(30);
			p.spinnerY.setValue(40);
			p.spinnerW.setValue(60);
			p.spinnerH.setValue(150);
			// Traced back: frame.y = X 30 and height = W 60, while width = H 150. Frame x = 280 -
			// Y - width = 280 - 40 - 150 = 90.
			assertEquals(new Rectangle2D.Float(90, 30, 150, 60), a.frame);
			// Reselecting rebuilds the panel from the frame, so the mapping must give back the
			// typed values.
			app.selectControl(a);
			assertEquals(List.of(30, 40, 60, 150), List.of(p.spinnerX.getValue(), p.spinnerY.getValue(), p.spinnerW.getValue(), p.spinnerH.getValue()));

			app.documentSetOrientation(true); // moves the fader 40 right, to x 130
			app.addNewControl(b);
			app.selectControls(new Vector<Control>(List.of(a, b)));
			// With two controls selected, the size, name and MIDI fields are disabled.
			assertFalse(p.spinnerW.isEnabled() || p.spinnerH.isEnabled() || p.textName.isEnabled() || p.checkMIDI.isEnabled());
			// The panel shows the selection's bounding box. The fader is at x 130 with width 150
			// and the push is 45 by 45 at the origin. The box is therefore x 0, y 0, width 130 +
			// 150 = 280 and height max(30 + 60, 45) = 90.
			assertEquals(List.of(0, 0, 280, 90), List.of(p.spinnerX.getValue(), p.spinnerY.getValue(), p.spinnerW.getValue(), p.spinnerH.getValue()));
			// Setting X and Y moves the whole group by the same offset. The box moves from (0,0)
			// to (20,5), so the fader goes from (130,30) to (150,35) and the push to (20,5).
			p.spinnerX.setValue(20);
			p.spinnerY.setValue(5);
			assertEquals(new Rectangle2D.Float(150, 35, 150, 60), a.frame);
			assertEquals(new Rectangle2D.Float(20, 5, 45, 45), b.frame);
		});
	}

	/**
	 * Edits a push, a multi-push and a multi-toggle through their own panels and checks that
	 * out-of-range entries are clamped. It then undoes all edits, checks controls and panel,
	 * redoes, and checks the saved attributes.
	 */
	@Test
	public void pushMultiPushAndMultiToggleBoxesShowValuesReachFileAndUndo() throws Exception {
		TouchOSCEditor app = Editor.start();
		// The opened multi-push starts with a 3 by 2 grid and local_off set, and its panel must
		// show these values.
		open(app, control("multipush", "mp", "number_x=\"3\" number_y=\"2\" local_off=\"true\""));
		File out = File.createTempFile("push", ".touchosc");
		ControlMultiPush mp = Editor.edt(() -> (ControlMultiPush) get(app, "mp"));
		ControlPush push = Editor.edt(ControlPush::getDefaultInstance);
		ControlMultiToggle mt = Editor.edt(ControlMultiToggle::getDefaultInstance);
		PanelControl pc = Editor.field(app, "panelControl");
		PanelPush pp = Editor.field(app, "panelPush");
		PanelMultiPush pm = Editor.field(app, "panelMultiPush");
		PanelMultiToggle pt = Editor.field(app, "panelMultiToggle");
		Editor.edt(() -> {
			app.addNewControl(push);
			app.addNewControl(mt);
			// The save after adding the two controls leaves only the panel edits for the undo loop
			// below.
			save(app, out);

			app.selectControl(push);
			// The shown type panel is the first child of the control panel's panel container.
			assertSame(pp, pc.panel.getComponent(0));
			assertFalse(pp.checkLocalOff.isSelected());
			assertFalse(pp.checkVelocity.isSelected());
			// The second velocity box stays disabled until velocity is switched on.
			assertFalse(pp.checkVelocity2.isEnabled());
			assertTrue(pp.checkSendPress.isSelected());
			assertTrue(pp.checkSendRelease.isSelected());
			pp.checkLocalOff.doClick();
			pp.checkVelocity.doClick();
			assertTrue(pp.checkVelocity2.isEnabled());
			pp.checkVelocity2.doClick();
			pp.checkSendRelease.doClick();
			assertTrue(push.local_off && push.velocity && push.velocity_invert && push.sendPress);
			assertFalse(push.sendRelease);

			app.selectControl(mp);
			assertSame(pm, pc.panel.getComponent(0));
			assertTrue(pm.checkLocalOff.isSelected());
			assertEquals(3, pm.spinnerX.getValue());
			assertEquals(2, pm.spinnerY.getValue());
			pm.checkLocalOff.doClick();
			Editor.enter(pm.spinnerX, "0"); // a number entered past the bounds is held to them
			// Entering 0 leaves the column count at its lower bound 1.
			assertEquals(1, mp.getNumberX());
			pm.spinnerX.setValue(4);
			pm.spinnerY.setValue(5);
			assertFalse(mp.local_off);
			assertEquals(4, mp.getNumberX());
			assertEquals(5, mp.getNumberY());

			app.selectControl(mt);
			assertSame(pt, pc.panel.getComponent(0));
			assertFalse(pt.checkLocalOff.isSelected());
			assertFalse(pt.checkExMode.isSelected());
			// A new multi-toggle shows 5 columns; undo later expects 5 rows as well.
			assertEquals(5, pt.spinnerX.getValue());
			pt.checkLocalOff.doClick();
			pt.checkExMode.doClick();
			Editor.enter(pt.spinnerX, "0");
			Editor.enter(pt.spinnerY, "-3");
			// Both 0 and -3 end at 1, so the grid becomes 1 by 1.
			assertEquals("1 1", mt.getNumberX() + " " + mt.getNumberY());
			pt.spinnerX.setValue(2);
			pt.spinnerY.setValue(3);
			assertTrue(mt.local_off && mt.ex_mode);
			assertEquals(2, mt.getNumberX());
			assertEquals(3, mt.getNumberY());

			UndoManager um = Editor.field(app, "undoManager");
			while (um.canUndo()) app.undo();
			// Both the clamp to 1 by 1 and the change to 2 by 3 undo to the original 5 by 5.
			assertFalse(mt.local_off || mt.ex_mode);
			assertEquals(5, mt.getNumberX());
			assertEquals(5, mt.getNumberY());
			assertTrue(mp.local_off);
			assertEquals(3, mp.getNumberX());
			assertEquals(2, mp.getNumberY());
			assertFalse(push.local_off || push.velocity);
			assertTrue(push.sendRelease);
			assertSame(pp, pc.panel.getComponent(0)); // the first edit was on the push
			assertFalse(pp.checkLocalOff.isSelected() || pp.checkVelocity.isSelected() || pp.checkVelocity2.isSelected());
			assertTrue(pp.checkSendRelease.isSelected());
			while (um.canRedo()) app.redo();
		});
		// Each control is found by its decoded name, because the file holds the opened multi-push
		// and the two added controls.
		Element saved = save(app, out), xp = named(saved, push.name), xmp = named(saved, "mp"), xmt = named(saved, mt.name);
		assertEquals("true", xp.getAttribute("local_off"));
		// Velocity flags are written as 1 while local_off is written as true. sp and sr hold the
		// send press and send release settings.
		assertEquals("1", xp.getAttribute("velocity"));
		assertEquals("1", xp.getAttribute("velocity_invert"));
		assertEquals("true false", xp.getAttribute("sp") + " " + xp.getAttribute("sr"));
		assertEquals("false 4 5", xmp.getAttribute("local_off") + " " + xmp.getAttribute("number_x") + " " + xmp.getAttribute("number_y"));
		assertEquals("true true 2 3", xmt.getAttribute("local_off") + " " + xmt.getAttribute("ex_mode") + " "
				+ xmt.getAttribute("number_x") + " " + xmt.getAttribute("number_y"));
	}

	/**
	 * Opens one layout with one control of each remaining type. For each control it selects it by
	 * name and checks that the right panel shows the state read from the file. It then changes
	 * some fields and checks the control.
	 */
	@Test
	public void otherTypePanelsShowTheSelectedControlAndApplyChanges() throws Exception {
		TouchOSCEditor app = Editor.start();
		// The attribute values are mixed so that each panel box starts in a known state, some on
		// and some off.
		open(app, control("toggle", "t", "local_off=\"true\"")
				+ control("faderv", "f", "inverted=\"true\" centered=\"false\" response=\"relative\"")
				+ control("rotaryh", "r", "inverted=\"false\" centered=\"true\" norollover=\"false\"")
				+ control("xy", "xy", "inverted_x=\"true\" inverted_y=\"false\" rev_xy=\"true\" background=\"false\" outline=\"true\"")
				+ control("multixy", "mxy", "inverted_x=\"false\" inverted_y=\"true\" rev_xy=\"true\" background=\"true\" outline=\"false\"")
				+ control("multifaderh", "mf", "number=\"7\" inverted=\"false\" centered=\"true\"")
				+ control("labelh", "l", "text=\"" + b64("hello") + "\" size=\"20\" background=\"false\" outline=\"true\"")
				+ control("batteryh", "b", "size=\"18\" background=\"true\" outline=\"false\"")
				+ control("timeh", "tm", "size=\"16\" background=\"false\" outline=\"true\" seconds=\"true\""));
		Editor.edt(() -> {
			PanelControl pc = Editor.field(app, "panelControl");

			PanelToggle to = show(app, pc, "t", "panelToggle");
			assertTrue(to.checkLocalOff.isSelected());
			to.checkLocalOff.doClick();
			assertFalse(get(app, "t").local_off);

			PanelFader fa = show(app, pc, "f", "panelFader");
			ControlFader f = (ControlFader) get(app, "f");
			assertTrue(fa.checkInverted.isSelected() && !fa.checkCentered.isSelected());
			// response="relative" shows as combo index 1; choosing index 0 makes getResponse
			// false.
			assertEquals(1, fa.comboResponse.getSelectedIndex());
			fa.checkCentered.doClick();
			fa.comboResponse.setSelectedIndex(0);
			assertTrue(f.getCentered() && !f.getResponse());

			PanelRotary ro = show(app, pc, "r", "panelRotary");
			ControlRotary r = (ControlRotary) get(app, "r");
			assertTrue(ro.checkCentered.isSelected() && !ro.checkInverted.isSelected() && !ro.checkNorollover.isSelected());
			ro.checkNorollover.doClick();
			ro.checkInverted.doClick();
			assertTrue(r.norollover && r.getInverted());

			PanelXY pxy = show(app, pc, "xy", "panelXY");
			ControlXY xy = (ControlXY) get(app, "xy");
			assertTrue(pxy.checkInvertedX.isSelected() && !pxy.checkInvertedY.isSelected() && pxy.checkSendReverse.isSelected()
					&& !pxy.checkBackground.isSelected() && pxy.checkOutline.isSelected());
			pxy.checkInvertedY.doClick();
			pxy.checkSendReverse.doClick();
			pxy.checkBackground.doClick();
			pxy.checkOutline.doClick();
			assertTrue(xy.getInvertedY() && !xy.reversed_xy && xy.background && !xy.outline);

			// multixy shares the XY panel, so the same boxes must be reloaded from the new
			// control.
			show(app, pc, "mxy", "panelXY");
			ControlXY mxy = (ControlXY) get(app, "mxy");
			assertTrue(!pxy.checkInvertedX.isSelected() && pxy.checkInvertedY.isSelected() && pxy.checkSendReverse.isSelected()
					&& pxy.checkBackground.isSelected() && !pxy.checkOutline.isSelected());
			pxy.checkInvertedX.doClick();
			assertTrue(mxy.getInvertedX());

			PanelMultiFader pmf = show(app, pc, "mf", "panelMultiFader");
			ControlMultiFader mf = (ControlMultiFader) get(app, "mf");
			assertEquals(7, pmf.spinnerNumber.getValue());
			assertTrue(pmf.checkCentered.isSelected() && !pmf.checkInverted.isSelected());
			pmf.spinnerNumber.setValue(3);
			pmf.checkInverted.doClick();
			assertEquals(3, mf.getNumber());
			assertTrue(mf.getInverted());
			app.selectionChangeH(160); // a resize lays the faders out again, each in its own frame
			// The list of sub-faders is private, so it is read by reflection.
			java.lang.reflect.Field faders = ControlMultiFader.class.getDeclaredField("controls");
			faders.setAccessible(true);
			List<Control> f3 = (List<Control>) faders.get(mf);
			// After the resize, the three faders are stacked from top to bottom, and the third
			// ends inside the multi-fader's frame.
			assertTrue(f3.get(0).frame.y < f3.get(1).frame.y && f3.get(2).frame.getMaxY() < mf.frame.getMaxY());
			Editor.enter(pmf.spinnerNumber, "0"); // a number entered past the bounds is held to them
			assertEquals(1, mf.getNumber());

			PanelLabel pl = show(app, pc, "l", "panelLabel");
			ControlLabel l = (ControlLabel) get(app, "l");
			assertEquals("hello", pl.textText.getText());
			assertEquals(20, pl.spinnerSize.getValue());
			assertTrue(!pl.checkBackground.isSelected() && pl.checkOutline.isSelected());
			pl.textText.setText("bye");
			pl.textText.postActionEvent();
			pl.spinnerSize.setValue(30);
			pl.checkBackground.doClick();
			assertEquals("bye", l.getText());
			assertEquals(30, l.getSize());
			assertTrue(l.getBackground());

			PanelBattery pb = show(app, pc, "b", "panelBattery");
			// Battery and time controls are checked through ControlLabel, which has the size,
			// background and outline accessors used here.
			ControlLabel b = (ControlLabel) get(app, "b");
			assertEquals(18, pb.spinnerSize.getValue());
			assertTrue(pb.checkBackground.isSelected() && !pb.checkOutline.isSelected());
			pb.spinnerSize.setValue(22);
			pb.checkOutline.doClick();
			assertEquals(22, b.getSize());
			assertTrue(b.getOutline());

			PanelTime pti = show(app, pc, "tm", "panelTime");
			ControlLabel tm = (ControlLabel) get(app, "tm");
			assertEquals(16, pti.spinnerSize.getValue());
			assertTrue(pti.checkSeconds.isSelected() && pti.checkOutline.isSelected() && !pti.checkBackground.isSelected());
			pti.checkSeconds.doClick();
			pti.spinnerSize.setValue(12);
			// The seconds flag is read through ControlTimeSecondsInterface.
			assertFalse(((ControlTimeSecondsInterface) tm).getSeconds());
			assertEquals(12, tm.getSize());
			Editor.enter(pti.spinnerSize, "0");
			// The size spinner also clamps an entered 0 to 1.
			assertEquals(1, tm.getSize());
		});
	}

	/** Text typed without Enter goes to the object it was typed for when a canvas click changes the selection. */
	@Test
	public void typedTextStaysWithItsObjectWhenTheCanvasIsClicked() throws Exception {
		TouchOSCEditor app = Editor.start();
		PanelControl pc = Editor.field(app, "panelControl");
		PanelLayout pl = Editor.field(app, "panelLayout");
		PanelMIDISysEx sx = Editor.field(app, "panelMIDISysEx");
		JTabbedPane tabs = Editor.find(pc, JTabbedPane.class);
		ControlPush push = Editor.edt(() -> CanvasTest.add(app, ControlPush.getDefaultInstance(), 10, 10));
		ControlFaderV fader = Editor.edt(() -> CanvasTest.add(app, ControlFaderV.getDefaultInstance(), 150, 10));
		Editor.edt(() -> {
			pc.checkMIDI.doClick(); // Touch: System Exclusive
			pc.comboMIDIVar.setSelectedItem("Touch");
			pc.checkMIDI.doClick();
			pc.comboMIDIType.setSelectedItem("System Exclusive");
			app.selectControl(push);
			pc.checkMIDI.doClick(); // Value: Control Change
		});
		// The push is selected, so this name must reach the push when the empty canvas is clicked
		// next.
		type(pc.textName, "kick");
		click(app, 300, 250); // empty canvas
		// The empty canvas click selected the page, so this text is the page name. It must land on
		// the page even though the next click selects the push.
		type(pl.textName, "drums");
		click(app, 15, 15); // the push
		// Switches the control panel to its second tab before typing into the SysEx field.
		Editor.edt(() -> { app.selectControl(fader); tabs.setSelectedIndex(1); });
		type(sx.textfieldSysEx, "f0 44 f7");
		click(app, 15, 15);
		Editor.edt(() -> tabs.setSelectedIndex(0));
		// Typed into the spinner editor's text field rather than set on the spinner, so the value
		// is still uncommitted when the click comes.
		type(((JSpinner.DefaultEditor) pc.spinnerScaleFrom.getEditor()).getTextField(), "0.5");
		click(app, 300, 250);
		// The page got "drums" and the push got "kick".
		assertEquals("drums kick kick", app.layout.tabpage_current.name + " " + push.name + " " + pc.textName.getText());
		// The SysEx typed as "f0 44 f7" is stored in upper case without spaces under the fader's
		// "z" message.
		assertEquals("F044F7", fader.midi_messages.get("z").sysEx);
		// The push's "x" message received none of the SysEx text.
		assertEquals("", push.midi_messages.get("x").sysEx);
		assertEquals(0.5f, push.scalef, 0);
		// The page's scale start stays 0, so the 0.5 went only to the push.
		assertEquals(0f, app.layout.tabpage_current.scalef, 0);
	}

	private static void type(JTextField field, String text) throws Exception {
		// The window is brought to the front first so that the focus request can be granted.
		Editor.edt(() -> { SwingUtilities.getWindowAncestor(field).toFront(); field.requestFocus(); });
		// Polls in 50 ms steps, at most 100 times, until the field owns the focus. The text is
		// then set, so the field is the focus owner when the next click moves focus away.
		for (int i = 0; i < 100 && !Editor.edt(field::isFocusOwner); i++) Thread.sleep(50);
		Editor.edt(() -> field.setText(text));
	}

	/** Clicks page point (px, py) and waits until the canvas has taken the focus. */
	private static void click(TouchOSCEditor app, double px, double py) throws Exception {
		Editor.edt(() -> {
			// The page point is mapped through the canvas transform to the point the press and
			// release are sent to.
			Point2D p = CanvasTest.toScreen(app).transform(new Point2D.Double(px, py), null);
			CanvasTest.mouse(app.controlView, MouseEvent.MOUSE_PRESSED, p);
			CanvasTest.mouse(app.controlView, MouseEvent.MOUSE_RELEASED, p);
		});
		// Polls in 50 ms steps, at most 100 times.
		for (int i = 0; i < 100 && !Editor.edt(app.controlView::isFocusOwner); i++) Thread.sleep(50);
		// The empty task runs after events already queued on the EDT, so work triggered by the
		// click and focus change is done before the caller continues.
		Editor.edt(() -> {});
	}

	// --- helpers ---

	private static <T> T show(TouchOSCEditor app, PanelControl pc, String name, String panel) throws Exception {
		// Selects the named control and asserts that the panel in the given app field is the one
		// shown. T comes from the caller's variable type.
		app.selectControl(get(app, name));
		T expected = Editor.field(app, panel);
		assertSame(name, expected, pc.panel.getComponent(0));
		return expected;
	}

	static Control get(TouchOSCEditor app, String name) {
		// Searches only the current page. The first name match wins, and no match fails the test.
		for (Control c : app.layout.tabpage_current.controls) if (c.name.equals(name)) return c;
		throw new AssertionError("no control " + name);
	}

	static String b64(String s) {
		// Encodes the UTF-8 bytes as standard Base64, the form the file uses for names and several
		// strings.
		return java.util.Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	static String unb64(String s) {
		return new String(java.util.Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
	}

	static String control(String type, String name, String attributes) {
		// Every generated control is 100 by 100 at (10,10), red, scaled 0 to 1. The name is
		// Base64-encoded, and the extra attributes are appended as given.
		return "<control name=\"" + b64(name) + "\" x=\"10\" y=\"10\" w=\"100\" h=\"100\" color=\"red\" "
				+ "scalef=\"0.0\" scalet=\"1.0\" type=\"" + type + "\" " + attributes + "></control>";
	}

	/** Writes a one-page .touchosc file holding the given controls and opens it as a user would. */
	static void open(TouchOSCEditor app, String controls) throws Exception {
		File f = File.createTempFile("layout", ".touchosc");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
			z.putNextEntry(new ZipEntry("index.xml"));
			// The layout declares version 17 and horizontal orientation, and holds one page named
			// "1".
			z.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><layout version=\"17\" mode=\"0\" orientation=\"horizontal\">"
					+ "<tabpage name=\"" + b64("1") + "\" scalef=\"0.0\" scalet=\"1.0\" li_t=\"\" la_t=\"\">" + controls
					+ "</tabpage></layout>").getBytes(StandardCharsets.UTF_8));
		}
		Editor.edt(() -> app.documentOpen(f.getPath()));
	}

	/** Saves through Save As and returns the root of the saved index.xml. */
	static Element save(TouchOSCEditor app, File file) throws Exception {
		// The Save As dialog is answered with the given file.
		Editor.edt(() -> { Editor.answer(Editor.choose(file), app::documentSaveAs); });
		// The zip is closed after parsing; the returned element stays usable because the DOM is
		// held in memory.
		try (ZipFile z = new ZipFile(file)) {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(z.getInputStream(z.getEntry("index.xml"))).getDocumentElement();
		}
	}

	static Element only(Element root, String tag) {
		NodeList l = root.getElementsByTagName(tag);
		// Fails unless exactly one element has the tag.
		assertEquals(tag, 1, l.getLength());
		return (Element) l.item(0);
	}

	static Element named(Element root, String name) {
		NodeList l = root.getElementsByTagName("control");
		for (int i = 0; i < l.getLength(); i++) {
			Element e = (Element) l.item(i);
			// Stored names are decoded before they are compared.
			if (unb64(e.getAttribute("name")).equals(name)) return e;
		}
		throw new AssertionError("no saved control " + name);
	}
}
