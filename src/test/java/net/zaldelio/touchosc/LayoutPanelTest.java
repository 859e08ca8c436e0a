/*
 * Drives the layout panel's widgets on the editor's event thread and checks that each edit reaches
 * the current page or the layout, is reverted by undo and brought back by redo, and is written to
 * or read back from a saved file. All tests share one editor obtained through Editor.start, which
 * first resets it to a new layout, so each test begins from a single default page. Saving goes
 * through Save As, with the file chooser answered from a helper thread. The saved archive's
 * index.xml is then parsed with DOM to check its attributes, some of which hold Base64-encoded
 * UTF-8 text.
 */
package net.zaldelio.touchosc;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

import net.zaldelio.touchosc.views.PanelLayout;

/** Job 10 (page properties in the layout panel) and job 11 (layout size mode and orientation). */
public class LayoutPanelTest {

	/**
	 * JUnit creates a fresh temporary folder for each test and deletes it afterwards, so file
	 * names only need to be unique within one test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Saves through Save As into a temp file and returns its layout element. */
	private Element save(TouchOSCEditor app, String name) throws Exception {
		File file = new File(tmp.getRoot(), name);
		// Save As opens a modal chooser that blocks inside documentSaveAs; the helper thread
		// started by answer spots it and approves this file through invokeLater, which the modal
		// event loop still dispatches.
		Editor.edt(() -> { Editor.answer(Editor.choose(file), app::documentSaveAs); });
		// A .touchosc file is read as a zip archive whose index.xml entry holds the layout; the
		// returned Element stays usable after the zip closes because the DOM is already parsed
		// into memory.
		try (ZipFile zip = new ZipFile(file)) {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(zip.getInputStream(zip.getEntry("index.xml"))).getDocumentElement();
		}
	}

	/**
	 * Attributes such as name, osc_cs, li_t and key are stored Base64-encoded; decoding them as
	 * UTF-8 lets the tests compare plain text.
	 */
	private static String b64(Element e, String attr) {
		return new String(Base64.getDecoder().decode(e.getAttribute(attr)), StandardCharsets.UTF_8);
	}

	/**
	 * Undoes until the editor reports no unsaved changes, capped at 50 steps so a flag that never
	 * clears cannot loop forever; edits that record no undo step stay in place.
	 */
	private static void undoAll(TouchOSCEditor app) {
		for (int i = 0; i < 50 && app.hasUnsavedChanges(); i++) app.undo();
	}

	@Test
	public void pagePropertiesLandInPageAndFileAndAreUndone() throws Exception {
		TouchOSCEditor app = Editor.start();
		PanelLayout p = Editor.field(app, "panelLayout");
		Editor.edt(() -> {
			// The page object is captured once, so the later asserts check that undo and redo
			// change this same object.
			TabPage page = app.layout.tabpage_current;
			p.textName.setText("Mix");
			// postActionEvent fires the field's action listeners as Enter would, which commits the
			// typed name to the page.
			p.textName.postActionEvent();
			// Ticking OSC turns on a custom address; the typed mix/a is expected back as /mix/a,
			// so the leading slash is added on commit.
			p.checkOSC.doClick();
			p.textOSC.setText("mix/a");
			p.textOSC.postActionEvent();
			p.spinnerScaleFrom.setValue(2f);
			p.spinnerScaleTo.setValue(5f);
			p.comboColor.setSelectedItem("Green"); // a new page edits both states at once
			assertEquals("Green", page.labelInactive.color.name);
			assertEquals("Green", page.labelActive.color.name);
			// Choosing state 0 splits colour edits from here on: the inactive label gets Red and,
			// after switching to state 1, the active label gets Blue.
			p.comboState.setSelectedIndex(0);
			p.comboColor.setSelectedItem("Red");
			p.textText.setText("A");
			p.textText.postActionEvent();
			p.spinnerSize.setValue(20);
			p.checkOutline.doClick();
			p.checkBackground.doClick();
			p.comboState.setSelectedIndex(1);
			p.comboColor.setSelectedItem("Blue");
			p.checkControl.doClick();
			p.comboKey.setSelectedItem("A");
			p.checkMIDI.doClick();
			// Choosing Note is expected to set the page's MIDI message type to 1.
			p.comboMIDIType.setSelectedItem("Note");

			assertEquals("Mix", page.name);
			assertTrue(page.osc_custom);
			assertEquals("/mix/a", page.osc_custom_string);
			assertEquals(2f, page.scalef, 0f);
			assertEquals(5f, page.scalet, 0f);
			assertEquals("Red", page.labelInactive.color.name);
			assertEquals("A", page.labelInactive.text);
			assertEquals(20, page.labelInactive.size);
			assertTrue(page.labelInactive.outline && page.labelInactive.background);
			assertEquals("Blue", page.labelActive.color.name);
			assertEquals("CONTROL+A", page.keySetting.toString());
			assertEquals(1, page.midiMessage.type);

			undoAll(app); // MIDI changes record no undo step, so they stay
			// After undoing, the page is back at its defaults: name 1, scale 0 to 1, gray labels,
			// size 14, empty text and no key.
			assertEquals("1", page.name);
			assertFalse(page.osc_custom);
			assertNull(page.osc_custom_string);
			assertEquals(0f, page.scalef, 0f);
			assertEquals(1f, page.scalet, 0f);
			assertEquals("Gray", page.labelInactive.color.name);
			assertEquals("", page.labelInactive.text);
			assertEquals(14, page.labelInactive.size);
			assertFalse(page.labelInactive.outline || page.labelInactive.background);
			assertEquals("Gray", page.labelActive.color.name);
			assertTrue(page.keySetting.isEmpty());
			// The widgets follow the undone values, yet the OSC box still shows ticked, as it does
			// for a fresh page below.
			assertEquals("1", p.textName.getText());
			assertTrue(p.checkOSC.isSelected());
			assertEquals(0, p.comboKey.getSelectedIndex());

			// The undo manager is private, so it is read by reflection and redo is repeated until
			// nothing is left, bringing back every undone edit.
			javax.swing.undo.UndoManager um = Editor.field(app, "undoManager");
			while (um.canRedo()) app.redo();
			assertEquals("Mix", page.name);
			assertEquals("Blue", page.labelActive.color.name);

			// a new page shows its own values, going back shows the first page's again
			app.addTabPage();
			// Adding a page selects it, so the panel shows page 2 with MIDI off, while page 1
			// keeps its Note mapping.
			assertEquals("2", p.textName.getText());
			assertTrue(p.checkOSC.isSelected());
			assertFalse(p.checkMIDI.isSelected());
			// Undoing the add returns to the first page, and every widget is reloaded from it,
			// including the MIDI type that no undo step touched.
			app.undo();
			assertEquals("Mix", p.textName.getText());
			assertEquals("/mix/a", p.textOSC.getText());
			assertEquals(2f, (Float) p.spinnerScaleFrom.getValue(), 0f);
			assertEquals("Blue", p.comboColor.getSelectedItem());
			assertEquals("A", p.comboKey.getSelectedItem());
			assertTrue(p.checkControl.isSelected());
			assertEquals("Note", p.comboMIDIType.getSelectedItem());
			p.textName.setText("Main"); // typed, not yet committed: saving commits it
		});

		// Only the first tabpage is read; it must hold Main, which shows that Save As commits the
		// pending text.
		Element t = (Element) save(app, "page.touchosc").getElementsByTagName("tabpage").item(0);
		assertEquals("Main", b64(t, "name"));
		assertEquals("/mix/a", b64(t, "osc_cs"));
		assertEquals(2f, Float.parseFloat(t.getAttribute("scalef")), 0f);
		assertEquals(5f, Float.parseFloat(t.getAttribute("scalet")), 0f);
		// Colours are saved in lowercase, red and blue, while the panel lists them capitalised.
		assertEquals("red", t.getAttribute("li_c"));
		assertEquals("A", b64(t, "li_t"));
		assertEquals("20", t.getAttribute("li_s"));
		assertEquals("true", t.getAttribute("li_o"));
		assertEquals("true", t.getAttribute("li_b"));
		assertEquals("blue", t.getAttribute("la_c"));
		assertEquals("CONTROL+A", b64(t, "key"));
		// The MIDI type survived undoAll and the redos, so it is saved as 1.
		assertEquals("1", t.getAttribute("midi_type"));
	}

	@Test
	public void everySizeModeCustomSizeAndOrientationAreSetAndUndone() throws Exception {
		TouchOSCEditor app = Editor.start();
		PanelLayout p = Editor.field(app, "panelLayout");
		// Expected width and height for size modes 0 to 5; mode 6 is custom, and only it enables
		// the W and H spinners.
		int[][] sizes = { { 320, 480 }, { 768, 1024 }, { 320, 568 }, { 375, 667 }, { 414, 736 }, { 1024, 1366 } };
		Editor.edt(() -> {
			for (int m = 0; m <= 6; m++) {
				p.comboSize1.setSelectedIndex(m);
				assertEquals(m, app.layout.mode);
				assertEquals(m == 6, p.spinnerW.isEnabled() && p.spinnerH.isEnabled());
				// For m = 6, Math.min picks index 5, so custom is expected to keep the 1024x1366
				// left by mode 5.
				int[] s = sizes[Math.min(m, 5)]; // custom keeps the size it had
				assertEquals(s[0] + "x" + s[1], app.layout.width + "x" + app.layout.height);
			}
			p.spinnerW.setValue(500);
			p.spinnerH.setValue(700);
			assertEquals("500x700", app.layout.width + "x" + app.layout.height);
			// Switching to vertical (index 1) keeps width and height, but the W spinner then shows
			// the height, 700.
			p.comboOrientation.setSelectedIndex(1);
			assertFalse(app.layout.horizontal);
			assertEquals(700, p.spinnerW.getValue()); // W shows the height when vertical

			app.undo();
			assertTrue(app.layout.horizontal);
			assertEquals(0, p.comboOrientation.getSelectedIndex());
			// Orientation came off first; these two undos remove H and then W, leaving mode 6 at
			// 1024x1366, and undoAll then walks back through each mode change to mode 0 at
			// 320x480.
			app.undo();
			app.undo();
			assertEquals("1024x1366", app.layout.width + "x" + app.layout.height);
			undoAll(app);
			assertEquals(0, app.layout.mode);
			assertEquals("320x480", app.layout.width + "x" + app.layout.height);
			assertEquals(0, p.comboSize1.getSelectedIndex());
		});
	}

	@Test
	public void savedModeAndCustomSizeReopen() throws Exception {
		TouchOSCEditor app = Editor.start();
		PanelLayout p = Editor.field(app, "panelLayout");
		// A preset mode 3 (375x667) is saved first and custom 500x700 vertical second, so
		// reopening each file checks that both kinds round-trip.
		Editor.edt(() -> p.comboSize1.setSelectedIndex(3));
		File three = new File(tmp.getRoot(), "three.touchosc");
		save(app, three.getName());
		Editor.edt(() -> {
			p.comboSize1.setSelectedIndex(6);
			p.spinnerW.setValue(500);
			p.spinnerH.setValue(700);
			p.comboOrientation.setSelectedIndex(1);
		});
		File custom = new File(tmp.getRoot(), "custom.touchosc");
		Element root = save(app, custom.getName());
		// Orientation is saved as a word on the root element.
		assertEquals("vertical", root.getAttribute("orientation"));
		Editor.edt(() -> {
			// Opening a file is expected to set the mode and the combo to match and to disable the
			// size spinners for a preset.
			app.documentOpen(three.getPath());
			assertEquals(3, app.layout.mode);
			assertEquals(3, p.comboSize1.getSelectedIndex());
			assertEquals("375x667", app.layout.width + "x" + app.layout.height);
			assertFalse(p.spinnerW.isEnabled());

			app.documentOpen(custom.getPath());
			assertEquals(6, p.comboSize1.getSelectedIndex());
			assertEquals("500x700", app.layout.width + "x" + app.layout.height);
			assertFalse(app.layout.horizontal);
			assertEquals(1, p.comboOrientation.getSelectedIndex());
			assertTrue(p.spinnerW.isEnabled());
		});
	}
}
