/*
 * Drives page handling through the control view's tab-bar popup menu, synthetic mouse presses on
 * the tab bar and the editor's move methods. After each step the tests check page order, the
 * current page and the tab bar's count and active index, then undo step by step back to the start.
 * Pages are told apart by their default names, which follow the order they were added in.
 */
package net.zaldelio.touchosc;

import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.Test;

import net.zaldelio.touchosc.views.ControlView;
import net.zaldelio.touchosc.views.PanelLayout;

/** Job 10: pages are switched by the tab bar, added, removed and moved, each undoable. */
public class PagesTest {

	private static List<String> names(TouchOSCEditor app) {
		return app.layout.tabpages.stream().map(p -> p.name).collect(Collectors.toList());
	}

	private static void menu(TouchOSCEditor app, int item) throws Exception {
		// Items are picked by their position in the private popup: 0 adds a page and 1 removes the
		// current one.
		JPopupMenu popup = Editor.field(app.controlView, "popup_actions_tabbar");
		((JMenuItem) popup.getComponent(item)).doClick();
	}

	/** Presses (button 1) on the middle of tab i of a horizontal layout, as a click on the bar does. */
	private static void clickTab(TouchOSCEditor app, int i) throws Exception {
		ControlView view = app.controlView;
		BufferedImage img = new BufferedImage(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				BufferedImage.TYPE_INT_ARGB);
		view.paint(img.getGraphics()); // computes the page offset the mouse handlers use
		int ox = Editor.field(view, "x"), oy = Editor.field(view, "y");
		float scale = Editor.field(view, "SCALE");
		int n = app.layout.tabpages.size();
		// Each tab's width in layout units: the width less 40, less 2 per tab and 10 more, shared
		// among n tabs; for a width of 320 and 3 tabs, (320 - 40 - 6 - 10) / 3 = 88.
		float bw = (app.layout.width - 40f - 2f * n - 10f) / n;
		// Tab i's centre is i tabs of bw plus a 2-unit gap, plus half a tab, shifted by the page
		// offset and scaled to view pixels; y = 20 lies inside the bar.
		int px = (int) (((i * (bw + 2f) + bw / 2f) + ox) * scale);
		int py = (int) ((20 + oy) * scale);
		long now = System.currentTimeMillis();
		// The handlers are called directly with press and release at the same point, so no drag is
		// seen.
		view.mousePressed(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK,
				px, py, 1, false, MouseEvent.BUTTON1));
		view.mouseReleased(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, now, 0, px, py, 1, false,
				MouseEvent.BUTTON1));
	}

	@Test
	public void addSwitchMoveRemovePagesAndUndo() throws Exception {
		TouchOSCEditor app = Editor.start();
		PanelLayout panel = Editor.field(app, "panelLayout");
		Editor.edt(() -> {
			menu(app, 0); // Add Page
			menu(app, 0);
			assertEquals(Arrays.asList("1", "2", "3"), names(app));
			assertEquals("3", app.layout.tabpage_current.name);
			assertEquals(3, app.layout.tabbar.count);

			// Clicking selects page 1 and reloads the layout panel's name field.
			clickTab(app, 0);
			assertEquals("1", app.layout.tabpage_current.name);
			assertEquals(0, app.layout.tabbar.active);
			assertEquals("1", panel.textName.getText());

			// Moving keeps the current page selected, so the active tab follows it to index 1.
			app.moveTabPageRight();
			assertEquals(Arrays.asList("2", "1", "3"), names(app));
			assertEquals(1, app.layout.tabbar.active);
			app.moveTabPageLeft();
			assertEquals(Arrays.asList("1", "2", "3"), names(app));

			// Selecting the middle page makes it the one that the menu removes.
			clickTab(app, 1);
			menu(app, 1); // Remove Page
			assertEquals(Arrays.asList("1", "3"), names(app));
			assertEquals(2, app.layout.tabbar.count);

			app.undo(); // remove
			assertEquals(Arrays.asList("1", "2", "3"), names(app));
			app.undo(); // move left
			assertEquals(Arrays.asList("2", "1", "3"), names(app));
			app.undo(); // move right
			app.undo(); // add
			assertEquals(Arrays.asList("1", "2"), names(app));
			app.undo(); // add
			assertEquals(Arrays.asList("1"), names(app));
			assertEquals(1, app.layout.tabbar.count);
			assertFalse(app.hasUnsavedChanges());
		});
	}

	@Test
	public void edgesAreRefusedWithoutUndoStep() throws Exception {
		TouchOSCEditor app = Editor.start();
		Editor.edt(() -> {
			menu(app, 1); // the last page cannot be removed
			app.moveTabPageLeft();
			app.moveTabPageRight();
			assertEquals(1, app.layout.tabpages.size());
			assertFalse(app.hasUnsavedChanges());

			// Asks for more adds than MAX_TABS allows; the extra adds are refused, so the count
			// stops at MAX_TABS.
			for (int i = 1; i < Layout.MAX_TABS + 2; i++) menu(app, 0);
			assertEquals(Layout.MAX_TABS, app.layout.tabpages.size());
			app.moveTabPageRight(); // current is the last one
			// Selecting through the layout directly is expected to record no undo step, so after
			// the refused moves the last add is still on top of the undo history.
			app.layout.setTabPage(0);
			app.moveTabPageLeft();
			app.undo(); // undoes only the last real add
			assertEquals(Layout.MAX_TABS - 1, app.layout.tabpages.size());
		});
	}
}
