/*
 * Exercises New, Open, Save, Save As and Quit against real files in a temporary folder, answering
 * or watching the modal dialogs these actions raise. Dialogs are answered through Editor.answer
 * with press, which sets the option pane's value. unasked instead runs an action while a watcher
 * thread closes every modal dialog and reports the first, so a test can assert that no dialog
 * appeared. Files are built with zip and read back with entries and indexXml. held checks through
 * /proc that opening a file does not leave it open.
 */
package net.zaldelio.touchosc;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.zaldelio.touchosc.controls.Control;
import net.zaldelio.touchosc.controls.ControlFaderH;

/** Jobs 2, 3, 4 and 18: new, open, save / save as, and quit with the unsaved-changes check. */
public class DocumentTest {

	/**
	 * A fresh folder for each test, removed after it.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private static Consumer<JDialog> press(int option) {
		// Setting the option pane's value is how the dialog answer is given without a click.
		return d -> Editor.option(d).setValue(option);
	}

	/** Creates a fader as the canvas popup menu does. */
	private static Control fader(TouchOSCEditor app) throws Exception {
		return Editor.edt(() -> {
			// The new control is the last one on the current page.
			app.controlView.createControl(ControlFaderH.getDefaultInstance());
			return app.layout.tabpage_current.controls.lastElement();
		});
	}

	/** Runs action on the EDT; a modal dialog it opens unexpectedly is closed and returned. */
	private static JDialog unasked(Editor.Task action) throws Exception {
		AtomicBoolean done = new AtomicBoolean();
		AtomicReference<JDialog> seen = new AtomicReference<>();
		// Polls every 50 ms while the action runs. Only the first modal dialog seen is recorded,
		// but each is disposed so the action can return.
		Thread t = new Thread(() -> {
			while (!done.get()) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
						seen.compareAndSet(null, (JDialog) w);
						SwingUtilities.invokeLater(w::dispose);
					}
				}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		});
		t.start();
		// finally stops and joins the watcher even if the action throws, so the thread does not
		// outlive the test.
		try { Editor.edt(action); } finally { done.set(true); t.join(); }
		return seen.get();
	}

	private static List<String> entries(File f) throws Exception {
		try (ZipFile z = new ZipFile(f)) {
			// Lists the entry names in the order the zip stores them.
			return Collections.list(z.entries()).stream().map(ZipEntry::getName).collect(Collectors.toList());
		}
	}

	private static String indexXml(File f) throws Exception {
		try (ZipFile z = new ZipFile(f)) {
			return new String(z.getInputStream(z.getEntry("index.xml")).readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Whether this process still holds file f open (Linux /proc). */
	private static boolean held(File f) throws Exception {
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.anyMatch(fd -> {
				try {
					// Each fd link names the file it holds; a link that vanishes while being read
					// counts as not held.
					return Files.readSymbolicLink(fd).toString().equals(f.getAbsolutePath());
				} catch (Exception gone) {
					return false;
				}
			});
		}
	}

	private File zip(String name, String xml) throws Exception {
		File f = new File(tmp.getRoot(), name);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
			out.putNextEntry(new ZipEntry("index.xml"));
			out.write(xml.getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
		return f;
	}

	@Test
	public void newWarnsOnUnsavedChangesCancelKeepsOkReplaces() throws Exception {
		TouchOSCEditor app = Editor.start();
		Control c = fader(app);
		Layout old = app.layout;
		Editor.edt(() -> {
			// Cancel must keep the old layout, its fader and its unsaved state.
			JDialog d = Editor.answer(press(JOptionPane.CANCEL_OPTION), app::documentNew);
			assertEquals(JOptionPane.WARNING_MESSAGE, Editor.option(d).getMessageType());
			assertSame(old, app.layout);
			assertTrue(old.tabpage_current.controls.contains(c));
			assertTrue(app.hasUnsavedChanges());

			// OK replaces the layout with one empty page, a clean history and a canvas pointing at
			// the new layout.
			Editor.answer(press(JOptionPane.OK_OPTION), app::documentNew);
			assertNotSame(old, app.layout);
			assertEquals(1, app.layout.tabpages.size());
			assertTrue(app.layout.tabpage_current.controls.isEmpty());
			assertFalse(app.hasUnsavedChanges());
			assertFalse(app.mainView.buttonUndo.isEnabled());
			assertEquals("TouchOSC Editor - " + app.layout.name, app.getFrame().getTitle());
			assertSame(app.layout, Editor.field(app.controlView, "layout"));
		});
	}

	@Test
	public void openNewerVersionWarnsThenLoads() throws Exception {
		TouchOSCEditor app = Editor.start();
		fader(app);
		Editor.edt(() -> app.documentSetOrientation(false));
		// Exported after switching to vertical, so the reload can show that orientation survives.
		String xml = Editor.edt(() -> app.layout.layoutToXMLString());
		// Only the version is raised to 18, so everything else must load back identically.
		File f = zip("newer.touchosc", xml.replace("version=\"17\"", "version=\"18\""));
		Editor.start();
		Editor.edt(() -> {
			JDialog d = Editor.answer(press(JOptionPane.OK_OPTION), () -> app.documentOpen(f.getPath()));
			assertNotNull("no version warning", d);
			assertEquals("Layout version warning", d.getTitle());
			assertEquals(JOptionPane.WARNING_MESSAGE, Editor.option(d).getMessageType());
			assertEquals("newer.touchosc", app.layout.name);
			assertFalse(app.layout.horizontal);
			assertEquals(xml, app.layout.layoutToXMLString());
			assertEquals("TouchOSC Editor - newer.touchosc", app.getFrame().getTitle());
			assertFalse(app.hasUnsavedChanges());
		});
	}

	/** A file that is not a layout gives an error, and the editor stays usable. */
	@Test
	public void openBadFileShowsErrorAndEditorStaysUsable() throws Exception {
		TouchOSCEditor app = Editor.start();
		fader(app);
		Editor.edt(app::addTabPage);
		String xml = Editor.edt(() -> app.layout.layoutToXMLString());
		File text = tmp.newFile("text.touchosc");
		Files.writeString(text.toPath(), "not a layout");
		// Cut just after the first closing tabpage tag, which is 10 characters long, leaving the
		// XML unterminated.
		File cut = zip("cut.touchosc", xml.substring(0, xml.indexOf("</tabpage>") + 10));
		for (File bad : new File[] { text, cut }) {
			Editor.start();
			File saved = new File(tmp.getRoot(), "after-" + bad.getName().replace(".touchosc", ""));
			Editor.edt(() -> {
				JDialog d = Editor.answer(press(JOptionPane.OK_OPTION), () -> app.documentOpen(bad.getPath()));
				assertNotNull(bad + ": no error", d);
				assertEquals(JOptionPane.ERROR_MESSAGE, Editor.option(d).getMessageType());
				// After a failed open the editor holds one empty page with no path.
				assertEquals(bad.getName(), 1, app.layout.tabpages.size());
				assertNotNull(app.layout.tabpage_current);
				assertTrue(app.layout.tabpage_current.controls.isEmpty());
				assertNull(app.layout.path);
				assertSame(app.layout, Editor.field(app.controlView, "layout"));
			});
			Control c = fader(app);
			assertSame(app.layout.tabpage_current, c.parent);
			// The chosen name has no extension, and the file is expected with .touchosc added.
			Editor.edt(() -> Editor.answer(Editor.choose(saved), app::documentSaveAs));
			File file = new File(saved.getPath() + ".touchosc");
			assertEquals(Editor.edt(() -> app.layout.layoutToXMLString()), indexXml(file));
			assertTrue(indexXml(file).contains("<control "));
		}
	}

	@Test
	public void saveAsWritesZipWithIndexXmlAndReopensSameLayout() throws Exception {
		TouchOSCEditor app = Editor.start();
		fader(app);
		Editor.edt(app::addTabPage);
		fader(app);
		String xml = Editor.edt(() -> app.layout.layoutToXMLString());
		Editor.edt(() -> Editor.answer(Editor.choose(new File(tmp.getRoot(), "set")), app::documentSaveAs));
		File f = new File(tmp.getRoot(), "set.touchosc");
		// The saved zip holds a single entry, index.xml.
		assertEquals(List.of("index.xml"), entries(f));
		assertEquals(xml, indexXml(f));
		Editor.edt(() -> {
			assertEquals(f.getAbsolutePath(), app.layout.path);
			assertEquals("TouchOSC Editor - set.touchosc", app.getFrame().getTitle());
			assertFalse(app.hasUnsavedChanges());
		});

		Editor.start();
		// Reopening must raise no dialog and must release the file afterwards.
		assertNull("dialog on open", unasked(() -> app.documentOpen(f.getPath())));
		assertFalse("layout file still open", held(f));
		Editor.edt(() -> {
			assertEquals(2, app.layout.tabpages.size());
			assertEquals(xml, app.layout.layoutToXMLString());
		});
	}

	@Test
	public void saveWritesToItsPathOrAsksForOne() throws Exception {
		TouchOSCEditor app = Editor.start();
		fader(app);
		File f = new File(tmp.getRoot(), "b.touchosc");
		Editor.edt(() -> Editor.answer(Editor.choose(f), app::documentSave));
		// Save on a layout without a path asks once, and only the chosen file exists.
		assertEquals(List.of("b.touchosc"), List.of(tmp.getRoot().list()));
		assertFalse(app.hasUnsavedChanges());

		Control c = fader(app);
		Editor.edt(() -> app.selectionChangeName("lead"));
		assertEquals("lead", c.name);
		// Now that the layout has a path, Save writes there without a dialog.
		assertNull("dialog on save", unasked(app::documentSave));
		assertEquals(Editor.edt(() -> app.layout.layoutToXMLString()), indexXml(f));
		assertFalse(app.hasUnsavedChanges());
		assertEquals(List.of("b.touchosc"), List.of(tmp.getRoot().list()));
	}

	@Test
	public void quitAsksOnlyWithUnsavedChanges() throws Exception {
		TouchOSCEditor app = Editor.start();
		AtomicBoolean result = new AtomicBoolean();
		// With no changes, quit returns true without asking.
		assertNull("dialog without changes", unasked(() -> result.set(app.quit())));
		assertTrue(result.get());

		fader(app);
		Editor.edt(() -> {
			JDialog d = Editor.answer(press(JOptionPane.CANCEL_OPTION), () -> result.set(app.quit()));
			assertEquals(JOptionPane.WARNING_MESSAGE, Editor.option(d).getMessageType());
			assertFalse("quit after Cancel", result.get());
			Editor.answer(press(JOptionPane.OK_OPTION), () -> result.set(app.quit()));
			assertTrue("quit after OK", result.get());
		});
		// quit only reports the decision; the frame is still showing afterwards.
		assertTrue(app.getFrame().isShowing());
	}
}
