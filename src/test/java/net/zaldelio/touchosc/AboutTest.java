/*
 * Checks the About box end to end on the Swing event thread: it reads the expected title, version
 * and vendor straight from the application's resource bundle, opens the box through about(), finds
 * the showing dialog among all windows and compares its labels by component name. It then clicks
 * Close, checks the box is hidden, and opens it again to see it reappear. The finally block hides
 * every About box, even after a failed assertion, so no dialog is left showing.
 */
package net.zaldelio.touchosc;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.Test;

import net.zaldelio.touchosc.views.TouchOSCEditorAboutBox;

/** Job 17: the About box shows title, version and vendor; Close hides it. */
public class AboutTest {

	/**
	 * Scans every window the JVM knows, not only the application's, and returns the first About
	 * box that is showing; a hidden one is skipped, so null means none is on screen.
	 */
	private static TouchOSCEditorAboutBox shownBox() {
		for (Window w : Window.getWindows()) {
			if (w instanceof TouchOSCEditorAboutBox && w.isShowing()) return (TouchOSCEditorAboutBox) w;
		}
		return null;
	}

	/**
	 * Depth-first search through nested containers by component name, returning the first match or
	 * null when no descendant has that name.
	 */
	private static Component named(Container c, String name) {
		for (Component child : c.getComponents()) {
			if (name.equals(child.getName())) return child;
			if (child instanceof Container) {
				Component found = named((Container) child, name);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Throws a NullPointerException if no component has the name and a ClassCastException if it is
	 * not a JLabel, which fails the test either way.
	 */
	private static String text(Container c, String name) {
		return ((JLabel) named(c, name)).getText();
	}

	@Test
	public void aboutShowsTitleVersionVendorAndCloseHidesIt() throws Exception {
		TouchOSCEditor app = Editor.start();
		ResourceBundle rb = ResourceBundle.getBundle("net.zaldelio.touchosc.resources.TouchOSCEditor");
		String title = rb.getString("Application.title");
		String version = rb.getString("Application.version");
		String vendor = rb.getString("Application.vendor");
		try {
			Editor.edt(() -> {
				app.about();
				TouchOSCEditorAboutBox box = shownBox();
				assertNotNull("about box not shown", box);
				assertEquals(title, text(box, "appTitleLabel"));
				assertEquals(version, text(box, "appVersionLabel"));
				assertEquals(vendor, text(box, "appVendorLabel"));
				// The dialog title must contain both the title and the version string; the failure
				// message shows the actual title.
				assertTrue(box.getTitle(), box.getTitle().contains(title) && box.getTitle().contains(version));

				((AbstractButton) named(box, "closeButton")).doClick();
				assertFalse("Close did not hide the about box", box.isVisible());
				assertNull(shownBox());

				// The second about() must show a box again after Close only hid it.
				app.about();
				assertNotNull("about box not shown again", shownBox());
				assertEquals(title, text(shownBox(), "appTitleLabel"));
			});
		} finally {
			Editor.edt(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof TouchOSCEditorAboutBox) w.setVisible(false);
				}
			});
		}
	}
}
