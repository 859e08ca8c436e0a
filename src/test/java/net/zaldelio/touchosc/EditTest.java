/*
 * Tests the clipboard, undo and redo, the arrange actions and the Ctrl+S key by calling the
 * editor's selection and edit methods directly on the EDT. add places a control with a chosen
 * frame. saveAs writes a temporary file through the Save As dialog, and controls reads the saved
 * control elements back. saved turns one element and its midi children into a sorted string
 * without the name, so an original and its paste can be compared.
 */
package net.zaldelio.touchosc;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.zip.ZipFile;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import net.zaldelio.touchosc.controls.*;

/** Jobs 12, 13, 14 and 4: clipboard, undo, arrange, Ctrl+S. */
public class EditTest {

	static <C extends Control> C add(TouchOSCEditor app, C c, float x, float y, float w, float h) {
		// The frame is set before adding, so the control lands at the given rectangle.
		c.setFrame(new Rectangle2D.Float(x, y, w, h));
		app.addNewControl(c);
		return c;
	}

	static Rectangle2D.Float rect(float x, float y, float w, float h) {
		return new Rectangle2D.Float(x, y, w, h);
	}

	static File saveAs(TouchOSCEditor app, String prefix) throws Exception {
		File f = File.createTempFile(prefix, ".touchosc");
		// The temporary file is removed when the JVM exits.
		f.deleteOnExit();
		Editor.answer(Editor.choose(f), app::documentSaveAs);
		return f;
	}

	static NodeList controls(File f) throws Exception {
		try (ZipFile zip = new ZipFile(f)) {
			// Parses the index.xml entry; the NodeList is used after the zip closes because the
			// DOM is in memory.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(zip.getInputStream(zip.getEntry("index.xml"))).getElementsByTagName("control");
		}
	}

	/** Saved attributes of a control and its MIDI children, without its name. */
	static String saved(Element e) {
		Map<String, String> m = new TreeMap<>();
		NamedNodeMap a = e.getAttributes();
		// TreeMap sorts attributes by name, so their order in the file does not matter.
		for (int i = 0; i < a.getLength(); i++) m.put(a.item(i).getNodeName(), a.item(i).getNodeValue());
		m.remove("name");
		NodeList midi = e.getElementsByTagName("midi");
		for (int i = 0; i < midi.getLength(); i++) {
			Map<String, String> mm = new TreeMap<>();
			NamedNodeMap ma = midi.item(i).getAttributes();
			for (int j = 0; j < ma.getLength(); j++) mm.put(ma.item(j).getNodeName(), ma.item(j).getNodeValue());
			// Each midi child is keyed by its var attribute, and its own attributes are sorted
			// too.
			m.put("midi " + mm.get("var"), mm.toString());
		}
		return m.toString();
	}

	static void item(JMenu menu, String text) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
				((JMenuItem) c).doClick();
				return;
			}
		}
		// Fails the test when no item carries that text.
		fail("no menu item " + text);
	}

	@Test
	public void cutCopyPasteAndDelete() throws Exception {
		TouchOSCEditor app = Editor.start();
		Editor.edt(() -> {
			Control a = add(app, ControlFaderH.getDefaultInstance(), 20, 30, 200, 50);
			Control b = add(app, ControlToggle.getDefaultInstance(), 20, 200, 45, 45);
			Vector<Control> page = app.layout.tabpage_current.controls;

			app.selectControl(a);
			app.copy();
			assertTrue(app.mainView.buttonPaste.isEnabled());
			// Two pastes of one copy give four controls in all, each with a different name.
			app.paste();
			app.paste();
			assertEquals(4, page.size());
			Control p = page.get(3);
			assertTrue(p instanceof ControlFaderH);
			// The paste keeps the original's frame and becomes the only selected control.
			assertEquals(a.frame, p.frame);
			assertEquals(Arrays.asList(p), Selection.get().getControls());
			assertEquals(4, new HashSet<>(Arrays.asList(page.get(0).name, page.get(1).name,
					page.get(2).name, page.get(3).name)).size());

			app.selectControl(b);
			app.cut();
			assertFalse(page.contains(b));
			// Cut leaves nothing selected.
			assertEquals(0, Selection.get().count());
			app.paste();
			Control q = page.lastElement();
			assertTrue(q instanceof ControlToggle);
			assertEquals(b.frame, q.frame);

			app.delete();
			assertFalse(page.contains(q));
			assertEquals(3, page.size());
			// With the selection empty, the Delete button is disabled.
			assertFalse(app.mainView.buttonDelete.isEnabled());
			// Undoing the delete puts the same object back on the page.
			app.undo();
			assertTrue(page.contains(q));
		});
	}

	/** A pasted control is saved exactly as its original, but for its name. */
	@Test
	public void pastedControlSavesLikeItsOriginalButForName() throws Exception {
		TouchOSCEditor app = Editor.start();
		List<String> types = new ArrayList<>();
		Editor.edt(() -> {
			// For each type: add it, set the properties that apply to it, copy and paste. Each
			// original and its paste end up next to each other on the page.
			for (Control c : new Control[] { ControlFaderH.getDefaultInstance(), ControlFaderV.getDefaultInstance(),
					ControlLED.getDefaultInstance(), ControlLabelH.getDefaultInstance(),
					ControlLabelV.getDefaultInstance(), ControlXY.getDefaultInstance(),
					ControlMultiXY.getDefaultInstance(), ControlMultiToggle.getDefaultInstance() }) {
				types.add(c.getClass().getSimpleName());
				// Each control sits 20 lower than the one before and keeps its default size.
				add(app, c, 10, 10 + 20 * types.size(), c.frame.width, c.frame.height);
				if (!(c instanceof ControlLabel)) {
					app.selectionChangeScaleFrom(-5f);
					app.selectionChangeScaleTo(7.5f);
					app.selectionChangeMIDI(true);
					app.selectionChangeMIDIChannel(3);
					app.selectionChangeMIDIData1(42);
				}
				if (!(c instanceof ControlLED)) {
					app.selectionChangeKeySetting(true, false, true, false, "A");
				}
				if (c instanceof ControlFader) {
					app.selectionChangeResponse(true);
					app.selectionChangeInverted(true);
					app.selectionChangeOSCCustom(true);
					app.selectionChangeOSCCustomString("/mix/gain");
				}
				if (c instanceof ControlLabel) {
					app.selectionChangeText("Hello");
					app.selectionChangeSize(21);
					app.selectionChangeBackground(false);
					app.selectionChangeOutline(true);
				}
				if (c instanceof ControlXY) {
					app.selectionChangeBackground(false);
					app.selectionChangeOutline(false);
					app.selectionChangeReversedXY(true);
					app.selectionChangeInvertedX(true);
				}
				if (c instanceof ControlMultiToggle) {
					app.selectionChangeExMode(true);
					app.selectionChangeLocalOff(true);
				}
				// Refreshing the panel keeps it in step with the values set directly, before
				// copying.
				app.selectionChanged(); // the panel shows what was set, as after the user's edits
				app.copy();
				app.paste();
			}
		});
		File f = Editor.edt(() -> saveAs(app, "paste"));
		NodeList saved = controls(f);
		// Controls are saved in page order, so each pair sits at 2i and 2i+1.
		assertEquals(2 * types.size(), saved.getLength());
		List<String> differ = new ArrayList<>();
		for (int i = 0; i < types.size(); i++) {
			Element original = (Element) saved.item(2 * i), pasted = (Element) saved.item(2 * i + 1);
			assertNotEquals(original.getAttribute("name"), pasted.getAttribute("name"));
			// Differences are collected for all types before the assert, so one run reports every
			// mismatch.
			if (!saved(original).equals(saved(pasted))) {
				differ.add(types.get(i) + ": " + saved(original) + " but pasted " + saved(pasted));
			}
		}
		assertTrue(String.join("\n", differ), differ.isEmpty());
	}

	@Test
	public void undoAndRedoWalkTheEditsBothWays() throws Exception {
		TouchOSCEditor app = Editor.start();
		Editor.edt(() -> {
			Control f = add(app, ControlFaderH.getDefaultInstance(), 10, 10, 200, 50);
			app.selectionChangeX(50);
			app.selectionChangeName("gain");
			app.selectionChangeColor(TouchOSCEditor.colorSchemes.get("blue"));
			// Four undos reverse the colour, the name, the X change and the add, in that order.
			for (int i = 0; i < 4; i++) app.mainView.buttonUndo.doClick();
			assertTrue(app.layout.tabpage_current.controls.isEmpty());
			assertFalse(app.hasUnsavedChanges());
			assertFalse(app.mainView.buttonUndo.isEnabled());
			assertTrue(app.mainView.buttonRedo.isEnabled());

			for (int i = 0; i < 4; i++) app.mainView.buttonRedo.doClick();
			assertEquals(Arrays.asList(f), app.layout.tabpage_current.controls);
			assertEquals(rect(50, 10, 200, 50), f.frame);
			assertEquals("gain", f.name);
			assertEquals("Blue", f.colors.name);
			assertFalse(app.mainView.buttonRedo.isEnabled());

			app.mainView.buttonUndo.doClick();
			app.mainView.buttonUndo.doClick();
			assertEquals("Red", f.colors.name);
			assertNotEquals("gain", f.name);
			app.selectionChangeY(70); // a new edit drops what could be redone
			assertFalse(app.mainView.buttonRedo.isEnabled());
			// This undo reverses the Y edit and leaves the X edit in place.
			app.undo();
			assertEquals(rect(50, 10, 200, 50), f.frame);
		});
	}

	@Test
	public void arrangeCentresAlignsDistributesAndOrders() throws Exception {
		TouchOSCEditor app = Editor.start();
		Editor.edt(() -> {
			// page content is 320 x 440 under the tab bar
			Control a = add(app, ControlFaderV.getDefaultInstance(), 10, 20, 40, 200);
			Control b = add(app, ControlLED.getDefaultInstance(), 100, 300, 20, 20);
			Control c = add(app, ControlFaderH.getDefaultInstance(), 180, 380, 100, 40);
			Vector<Control> all = new Vector<>(Arrays.asList(a, b, c));
			// The three controls span x 10 to 280 and y 20 to 420. Right puts right edges at 280
			// (a 240, b 260), Center puts centres at 145 and Bottom puts bottoms at 420. Middle
			// puts centres at 220. Distribute spaces centres evenly between the outer two: b's
			// centre x becomes (30 + 230) / 2 = 130, so its x is 120.
			Object[][] cases = { // action, expected x or y of a, b, c, on axis x?
					{ (Editor.Task) app::selectionAlignLeft, new float[] { 10, 10, 10 }, true },
					{ (Editor.Task) app::selectionAlignRight, new float[] { 240, 260, 180 }, true },
					{ (Editor.Task) app::selectionAlignCenter, new float[] { 125, 135, 95 }, true },
					{ (Editor.Task) app::selectionAlignTop, new float[] { 20, 20, 20 }, false },
					{ (Editor.Task) app::selectionAlignBottom, new float[] { 220, 400, 380 }, false },
					{ (Editor.Task) app::selectionAlignMiddle, new float[] { 120, 210, 200 }, false },
					{ (Editor.Task) app::selectionDistributeH, new float[] { 10, 120, 180 }, true },
					{ (Editor.Task) app::selectionDistributeV, new float[] { 20, 250, 380 }, false } };
			for (Object[] k : cases) {
				app.selectControls(all);
				((Editor.Task) k[0]).run();
				float[] want = (float[]) k[1];
				boolean onX = (Boolean) k[2];
				Control[] cs = { a, b, c };
				for (int i = 0; i < 3; i++) {
					assertEquals(want[i], onX ? cs[i].frame.x : cs[i].frame.y, 0.01);
				}
				// Undo restores the start positions before the next case.
				app.undo();
			}
			// The LED is back at its start frame once every case has been undone.
			assertEquals(rect(100, 300, 20, 20), b.frame);

			app.selectControl(c);
			app.selectionCenterH();
			app.selectionCenterV();
			// Centred on the 320 by 440 content: x = (320 - 100) / 2 = 110 and y = (440 - 40) / 2
			// = 200.
			assertEquals(rect(110, 200, 100, 40), c.frame);

			app.selectControl(a);
			app.selectionBringToFront();
			// Bring to front moves a to the end of the page list; send to back moves c to the
			// start.
			assertEquals(Arrays.asList(b, c, a), app.layout.tabpage_current.controls);
			app.selectControl(c);
			app.selectionSendToBack();
			assertEquals(Arrays.asList(c, b, a), app.layout.tabpage_current.controls);

			// vertical: the canvas menu aligns and centres the way the page looks on screen
			app.documentSetOrientation(false);
			JMenu align = Editor.field(app.controlView, "popup_actions_align");
			JMenu center = Editor.field(app.controlView, "popup_actions_center");
			app.selectControls(all);
			item(align, "Left");
			item(align, "Top");
			// The first control's screen edges are the targets every control must share after the
			// two alignments.
			double left = CanvasTest.onScreen(app, a).getMinX(), top = CanvasTest.onScreen(app, a).getMinY();
			for (Control x : all) {
				assertEquals(left, CanvasTest.onScreen(app, x).getMinX(), 0.01);
				assertEquals(top, CanvasTest.onScreen(app, x).getMinY(), 0.01);
			}
			app.selectControl(c);
			item(center, "Horizontally");
			// Maps the page content rectangle to screen coordinates to find its screen centre.
			Rectangle2D content = CanvasTest.toScreen(app).createTransformedShape(
					rect(0, 0, app.layout.width_p, app.layout.height_p)).getBounds2D();
			assertEquals(content.getCenterX(), CanvasTest.onScreen(app, c).getCenterX(), 1.0);
		});
	}

	/** Undo history stays true through mouse drags on the canvas. */
	@Test
	public void mouseDragsKeepTheUndoHistoryTrue() throws Exception {
		TouchOSCEditor app = Editor.start();
		Editor.edt(() -> {
			// The drag below starts from a point inside this frame.
			Control f = add(app, ControlFaderH.getDefaultInstance(), 40, 60, 200, 50);
			app.selectionChangeX(50);
			app.undo();
			app.redo();
			CanvasTest.drag(app, 150, 85, 30, 20); // move to (80, 80)
			app.undo();
			// Two undos reverse the drag and then the X change.
			app.undo();
			app.redo(); // the X change again, not the drag
			// The fader sits at the X-edited position, so the drag was undone as one separate
			// step.
			assertEquals(rect(50, 60, 200, 50), f.frame);
		});
	}

	/** Ctrl+S saves a layout that has a path (Linux sends key char 0x13 with it). */
	@Test
	public void ctrlSSavesToTheLayoutsPath() throws Exception {
		TouchOSCEditor app = Editor.start();
		File f = Editor.edt(() -> saveAs(app, "ctrls"));
		Editor.edt(() -> {
			add(app, ControlFaderH.getDefaultInstance(), 10, 10, 200, 50);
			// The file is deleted first, so only the key press can create it again.
			assertTrue(f.delete());
			// The key event is dispatched straight to the canvas component.
			app.controlView.dispatchEvent(new KeyEvent(app.controlView, KeyEvent.KEY_RELEASED,
					System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_S, (char) 0x13));
		});
		assertTrue("Ctrl+S wrote no file", f.exists());
		// The rewritten file holds the fader added after the first save.
		assertEquals(1, controls(f).getLength());
		assertFalse(app.hasUnsavedChanges());
	}
}
