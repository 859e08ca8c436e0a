/*
 * Drives the layout canvas with synthetic mouse and key events and checks control creation,
 * selection, moving, resizing, zoom and grid snapping. Page coordinates are turned into view
 * coordinates by toScreen, which repaints the view first so its offset, scale and rotation are
 * current; drag, mouse and key then dispatch events straight to the ControlView. Each test runs on
 * the event thread, and the @After method restores grid and zoom so no test inherits another's
 * settings.
 */
package net.zaldelio.touchosc;

import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import net.zaldelio.touchosc.controls.Control;
import net.zaldelio.touchosc.controls.ControlEncoder;
import net.zaldelio.touchosc.controls.ControlFaderH;
import net.zaldelio.touchosc.views.ControlView;

/** Jobs 5, 6 and 15: the canvas creates, selects, moves and resizes controls; grid and zoom. */
public class CanvasTest {

	/** Page (content) coordinates to view coordinates, as the last paint draws them. */
	static AffineTransform toScreen(TouchOSCEditor app) throws Exception {
		// Builds the page-to-view transform; transforms added later apply to a point first, so a
		// page point is translated by the view's offset, then scaled by SCALE, then rotated by a
		// quarter turn about the view centre in vertical mode. For example, horizontal at SCALE 1
		// maps page (60, 100) to (60 + x, 100 + y + 40).
		ControlView v = app.controlView;
		// BufferedImage rejects a zero width or height, so a view not yet laid out still gets a 1
		// x 1 image.
		BufferedImage img = new BufferedImage(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
				BufferedImage.TYPE_INT_ARGB);
		v.paint(img.getGraphics()); // computes the page offset and grid that the handlers use
		int ox = Editor.field(v, "x"), oy = Editor.field(v, "y");
		float s = Editor.field(v, "SCALE");
		AffineTransform t = new AffineTransform();
		if (!app.layout.horizontal) t.rotate(-Math.PI / 2, v.getWidth() / 2.0, v.getHeight() / 2.0);
		t.scale(s, s);
		t.translate(ox, oy + (app.layout.horizontal ? 40 : 0));
		return t;
	}

	static Rectangle2D onScreen(TouchOSCEditor app, Control c) throws Exception {
		// For the quarter-turn rotation the transformed frame is still an axis-aligned rectangle,
		// so its bounds are exactly the on-screen box.
		return toScreen(app).createTransformedShape(c.frame).getBounds2D();
	}

	static void mouse(ControlView v, int id, Point2D p) {
		// Press and drag carry the button 1 down mask, release carries none; drag events report
		// NOBUTTON, while press and release name button 1.
		int mods = id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		int button = id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1;
		v.dispatchEvent(new MouseEvent(v, id, System.currentTimeMillis(), mods, (int) Math.round(p.getX()),
				(int) Math.round(p.getY()), 1, false, button));
	}

	/** Presses at page point (px, py), drags by (dx, dy) page units and releases. */
	static void drag(TouchOSCEditor app, double px, double py, double dx, double dy) throws Exception {
		AffineTransform t = toScreen(app);
		ControlView v = app.controlView;
		mouse(v, MouseEvent.MOUSE_PRESSED, t.transform(new Point2D.Double(px, py), null));
		mouse(v, MouseEvent.MOUSE_DRAGGED, t.transform(new Point2D.Double(px + dx / 2, py + dy / 2), null));
		mouse(v, MouseEvent.MOUSE_DRAGGED, t.transform(new Point2D.Double(px + dx, py + dy), null));
		mouse(v, MouseEvent.MOUSE_RELEASED, t.transform(new Point2D.Double(px + dx, py + dy), null));
	}

	/**
	 * Moves the default frame to (x, y) and passes it back through setFrame before adding, so the
	 * control's own frame handling sees the new position.
	 */
	static <C extends Control> C add(TouchOSCEditor app, C c, float x, float y) {
		c.frame.x = x;
		c.frame.y = y;
		c.setFrame(c.frame);
		app.addNewControl(c);
		return c;
	}

	/**
	 * Sends only KEY_PRESSED and KEY_RELEASED with the same timestamp and no character, so
	 * handlers that need KEY_TYPED are not exercised.
	 */
	static void key(ControlView v, int code, int mods) {
		long now = System.currentTimeMillis();
		v.dispatchEvent(new KeyEvent(v, KeyEvent.KEY_PRESSED, now, mods, code, KeyEvent.CHAR_UNDEFINED));
		v.dispatchEvent(new KeyEvent(v, KeyEvent.KEY_RELEASED, now, mods, code, KeyEvent.CHAR_UNDEFINED));
	}

	@After
	public void resetGridAndZoom() throws Exception {
		TouchOSCEditor app = Editor.start();
		Editor.edt(() -> {
			JCheckBox grid = Editor.field(app.mainView, "checkGrid");
			if (grid.isSelected()) grid.doClick();
			app.mainView.spinnerGridSize.setValue(20);
			JComboBox<?> zoom = Editor.field(app.mainView, "comboZoom");
			zoom.setSelectedItem("100%");
		});
	}

	@Test
	public void createPopupMakesEachTypeAtThePressOnTheCurrentPage() throws Exception {
		TouchOSCEditor app = Editor.start();
		Editor.edt(() -> {
			// Adding a page makes it current, so the controls land on page 1 and page 0 stays
			// empty, as the final size checks require.
			app.addTabPage();
			ControlView v = app.controlView;
			JPopupMenu popup = Editor.field(v, "popup_create");
			Point2D press = toScreen(app).transform(new Point2D.Double(60, 100), null);
			mouse(v, MouseEvent.MOUSE_PRESSED, press);
			mouse(v, MouseEvent.MOUSE_RELEASED, press);
			List<String> made = new ArrayList<>();
			// Only enabled items are clicked; each click must create a control at the pressed page
			// point (60, 100) and make it the sole first selection.
			for (java.awt.Component item : popup.getComponents()) {
				if (item instanceof JMenuItem && item.isEnabled()) {
					((JMenuItem) item).doClick();
					Control c = app.layout.tabpage_current.controls.lastElement();
					made.add(c.getClass().getSimpleName());
					assertEquals(new Point2D.Float(60, 100), new Point2D.Float(c.frame.x, c.frame.y));
					assertSame(c, Selection.get().getControl(0));
				}
			}
			assertEquals(Arrays.asList("ControlLED", "ControlLabelV", "ControlLabelH", "ControlPush",
					"ControlToggle", "ControlXY", "ControlFaderV", "ControlFaderH", "ControlRotaryV",
					"ControlRotaryH", "ControlMultiToggle", "ControlMultiFaderV", "ControlMultiFaderH"), made);
			assertEquals(13, app.layout.tabpages.get(1).controls.size());
			assertTrue(app.layout.tabpages.get(0).controls.isEmpty());

			// vertical: the new control's on-screen top-left corner is where the user pressed
			app.documentSetOrientation(false);
			press = toScreen(app).transform(new Point2D.Double(60, 400), null);
			mouse(v, MouseEvent.MOUSE_PRESSED, press);
			mouse(v, MouseEvent.MOUSE_RELEASED, press);
			((JMenuItem) popup.getComponent(9)).doClick(); // Fader H
			Rectangle2D r = onScreen(app, app.layout.tabpage_current.controls.lastElement());
			assertEquals(press.getX(), r.getMinX(), 1.0);
			assertEquals(press.getY(), r.getMinY(), 1.0);
		});
	}

	@Test
	public void mouseSelectsMovesAndResizesControls() throws Exception {
		TouchOSCEditor app = Editor.start();
		Editor.edt(() -> {
			ControlFaderH fader = add(app, ControlFaderH.getDefaultInstance(), 40, 60); // 200 x 50
			ControlEncoder enc = add(app, ControlEncoder.getDefaultInstance(), 40, 150); // 100 x 100
			Selection sel = Selection.get();

			// The fader spans 40 to 240 by 60 to 110; (140, 85) is well inside, so dragging by
			// (30, 20) moves it to (70, 80).
			drag(app, 140, 85, 30, 20); // press inside the fader, away from its edges: a move
			assertEquals(new Rectangle2D.Float(70, 80, 200, 50), fader.frame);
			assertEquals(1, sel.count());
			assertSame(fader, sel.getControl(0));
			app.undo(); // the whole drag is one step
			assertEquals(new Rectangle2D.Float(40, 60, 200, 50), fader.frame);

			// (239, 109) is one unit inside the corner (240, 110); dragging by (25, 15) gives 200
			// + 25 = 225 by 50 + 15 = 65, with x unchanged.
			drag(app, 239, 109, 25, 15); // south-east handle
			assertEquals(40, fader.frame.x, 0);
			assertEquals(225, fader.frame.width, 1);
			assertEquals(65, fader.frame.height, 1);

			// The encoder's corner is (140, 250); a drag of 30 wide and 10 high yields 130 by 130,
			// the height following the width.
			drag(app, 139, 249, 30, 10); // encoder's south-east handle: it stays square
			assertEquals(130, enc.frame.width, 1);
			assertEquals(enc.frame.width, enc.frame.height, 0);
			drag(app, enc.frame.x + enc.frame.width - 2, 200, 20, 0); // east edge: square controls ignore it
			assertEquals(enc.frame.width, enc.frame.height, 0);
			assertEquals(130, enc.frame.width, 1);

			// The lasso spans x 10 to 260 and y 100 to 300; the resized fader (40 to 265, 60 to
			// 125) only overlaps it, yet both controls count as selected.
			drag(app, 10, 300, 250, -200); // lasso from empty space over both controls
			assertEquals(2, sel.count());
			drag(app, 10, 400, 1, 1); // press on empty space clears the selection
			assertEquals(0, sel.count());
		});
	}

	@Test
	public void selectAllAndArrowKeysMoveAsSeenOnScreen() throws Exception {
		// Each row gives the on-screen move expected in both orientations, so in vertical mode the
		// handler must map arrow keys through the rotation; Shift multiplies the step by 10.
		int mod = InputEvent.CTRL_DOWN_MASK;
		int shift = InputEvent.SHIFT_DOWN_MASK;
		int[][] keys = { // key, modifiers, expected on-screen dx, dy
				{ KeyEvent.VK_RIGHT, 0, 1, 0 }, { KeyEvent.VK_RIGHT, shift, 10, 0 },
				{ KeyEvent.VK_LEFT, 0, -1, 0 }, { KeyEvent.VK_LEFT, shift, -10, 0 },
				{ KeyEvent.VK_DOWN, 0, 0, 1 }, { KeyEvent.VK_DOWN, shift, 0, 10 },
				{ KeyEvent.VK_UP, 0, 0, -1 }, { KeyEvent.VK_UP, shift, 0, -10 } };
		// A fresh start per orientation; the lambda captures the loop's horizontal flag for
		// documentSetOrientation.
		for (boolean horizontal : new boolean[] { true, false }) {
			TouchOSCEditor app = Editor.start();
			Editor.edt(() -> {
				app.documentSetOrientation(horizontal);
				ControlView v = app.controlView;
				Control a = add(app, ControlFaderH.getDefaultInstance(), 50, 100);
				Control b = add(app, ControlFaderH.getDefaultInstance(), 50, 200);
				key(v, KeyEvent.VK_A, mod);
				assertEquals(2, Selection.get().count());
				for (int[] k : keys) {
					Rectangle2D a0 = onScreen(app, a), b0 = onScreen(app, b);
					key(v, k[0], k[1]);
					String what = (horizontal ? "horizontal " : "vertical ") + KeyEvent.getKeyText(k[0])
							+ (k[1] != 0 ? "+Shift" : "");
					Rectangle2D a1 = onScreen(app, a), b1 = onScreen(app, b);
					assertEquals(what, k[2], a1.getX() - a0.getX(), 0.01);
					assertEquals(what, k[3], a1.getY() - a0.getY(), 0.01);
					// Width must not change, so an arrow key moves and never resizes.
					assertEquals(what, a0.getWidth(), a1.getWidth(), 0.01);
					assertEquals(what, k[2], b1.getX() - b0.getX(), 0.01);
					assertEquals(what, k[3], b1.getY() - b0.getY(), 0.01);
				}
			});
		}
	}

	@Test
	public void zoomEntriesGiveTheirOwnFactor() throws Exception {
		TouchOSCEditor app = Editor.start();
		Editor.edt(() -> {
			JComboBox<?> zoom = Editor.field(app.mainView, "comboZoom");
			// Each entry such as "150%" is parsed to 1.5; the preferred size is 320 x 480 times
			// the factor, truncated, giving 480 x 720 for 150%.
			for (int i = zoom.getItemCount() - 1; i >= 0; i--) {
				zoom.setSelectedIndex(i);
				String entry = (String) zoom.getItemAt(i);
				float factor = Integer.parseInt(entry.replace("%", "")) / 100f;
				assertEquals(entry, factor, (Float) Editor.field(app.controlView, "SCALE"), 1e-6);
				assertEquals(entry, (int) (320 * factor), app.controlView.getPreferredSize().width);
				assertEquals(entry, (int) (480 * factor), app.controlView.getPreferredSize().height);
			}
		});
	}

	@Test
	public void gridSnapsMovesWhileOnAndTakesItsSize() throws Exception {
		TouchOSCEditor app = Editor.start();
		Editor.edt(() -> {
			JCheckBox grid = Editor.field(app.mainView, "checkGrid");
			grid.doClick();
			// Setting the spinner must carry through to the view's GRID_SPACING.
			app.mainView.spinnerGridSize.setValue(25);
			assertEquals(25f, (Float) Editor.field(app.controlView, "GRID_SPACING"), 0);
			// grid of 25 centred on the 320 x 440 page: lines at x = 10, 35, 60 ... and y = 8, 33, 58 ...
			Control f = add(app, ControlFaderH.getDefaultInstance(), 50, 50);
			// The fader at (50, 50) dragged by (12, 10) lands at (62, 60); the nearest lines x =
			// 60 and y = 58 are each 2 away, within 4, so it snaps to (60, 58).
			drag(app, 150, 75, 12, 10); // to (62, 60): edges within 4 of a line snap onto it
			assertEquals(new Rectangle2D.Float(60, 58, 200, 50), f.frame);
			// With the grid off, the same page point (150, 75) still lies inside the snapped fader
			// (60 to 260, 58 to 108), which moves by exactly (12, 10) to (72, 68).
			grid.doClick();
			drag(app, 150, 75, 12, 10);
			assertEquals(new Rectangle2D.Float(72, 68, 200, 50), f.frame);

			// the size typed with Enter is taken within 10..100 only, and the text is restored otherwise
			for (String typed : new String[] { "5", "40", "101" }) Editor.enter(app.mainView.spinnerGridSize, typed);
			JTextField size = ((JSpinner.DefaultEditor) app.mainView.spinnerGridSize.getEditor()).getTextField();
			// Text and spacing are joined into one string so a single assertion reports both.
			assertEquals("40 40.0", size.getText() + " " + Editor.field(app.controlView, "GRID_SPACING"));
		});
	}
}
