/*
 * Starts the editor and, on the event thread, checks that the frame shows, that every toolbar
 * button has text, that the control view shows, that the layout holds exactly one tab page, and
 * that the main scroll pane displays a PanelLayout.
 */
package net.zaldelio.touchosc;

import static org.junit.Assert.*;

import javax.swing.AbstractButton;
import java.awt.Component;

import org.junit.Test;

import net.zaldelio.touchosc.views.PanelLayout;

public class StartTest {

	@Test
	public void startShowsToolbarCanvasAndLayoutPanel() throws Exception {
		TouchOSCEditor app = Editor.start();
		Editor.edt(() -> {
			assertTrue(app.getFrame().isShowing());
			for (Component c : app.mainView.toolbar.getComponents()) {
				if (c instanceof AbstractButton) {
					assertFalse(((AbstractButton) c).getText().isEmpty());
				}
			}
			assertTrue(app.controlView.isShowing());
			assertEquals(1, app.layout.tabpages.size());
			assertTrue(app.mainView.jScrollPane2.getViewport().getView() instanceof PanelLayout);
		});
	}
}
