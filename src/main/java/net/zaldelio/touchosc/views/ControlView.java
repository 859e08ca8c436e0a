/*
 * Swing panel that paints a layout's current tab page and edits its controls. Pressing selects a
 * control, dragging empty space draws a lasso, dragging the selection moves or resizes it with
 * optional grid snapping, arrow keys nudge it, and right-click pop-ups offer clipboard, create,
 * align and page commands. Painting centres the page, rotates it for vertical layouts and scales
 * it, and stores in x, y and the grid offsets the values the mouse code later reads. Mouse points
 * are mapped back to page units by transformInput and transformToPage. Edits go through the shared
 * Selection and the TouchOSCEditor controller, which receives each finished drag on release.
 */
package net.zaldelio.touchosc.views;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;

import net.zaldelio.touchosc.EditorAction;
import net.zaldelio.touchosc.Layout;
import net.zaldelio.touchosc.Selection;
import net.zaldelio.touchosc.TouchOSCEditor;
import net.zaldelio.touchosc.controls.Control;
import net.zaldelio.touchosc.controls.ControlFaderH;
import net.zaldelio.touchosc.controls.ControlFaderV;
import net.zaldelio.touchosc.controls.ControlLED;
import net.zaldelio.touchosc.controls.ControlLabelH;
import net.zaldelio.touchosc.controls.ControlLabelV;
import net.zaldelio.touchosc.controls.ControlMultiFaderH;
import net.zaldelio.touchosc.controls.ControlMultiFaderV;
import net.zaldelio.touchosc.controls.ControlMultiToggle;
import net.zaldelio.touchosc.controls.ControlPush;
import net.zaldelio.touchosc.controls.ControlRotaryH;
import net.zaldelio.touchosc.controls.ControlRotaryV;
import net.zaldelio.touchosc.controls.ControlToggle;
import net.zaldelio.touchosc.controls.ControlXY;

import org.jdesktop.layout.GroupLayout;

/**
 * Registers itself as its own mouse, motion and key listener; the key listener only tracks whether
 * Shift is held.
 */
public class ControlView extends javax.swing.JPanel implements MouseListener, MouseMotionListener, KeyListener
{
	/**
	 * Public and static, so all instances share it; each constructor call rebuilds stroke_control
	 * from STROKE_WIDTH, so a new width takes effect only at the next construction.
	 */
	public static float STROKE_WIDTH = 1.5f;
	public static BasicStroke stroke_control;
	
	/**
	 * Width in page units used to pull the right-side and bottom-side handle images back inside a
	 * control's frame.
	 */
	private final int handle_size = 5;
	
	private Layout layout;
	/**
	 * Page origin inside the panel, in unscaled units, rewritten by every paintComponent call. All
	 * mouse-to-page conversions subtract it, so they are correct only after the panel has been
	 * painted at its current size and scale.
	 */
	private int x, y;
	private float w, h;
	
	private TouchOSCEditor controller;
	
	private javax.swing.JPopupMenu popup_actions;
	private javax.swing.JPopupMenu popup_create;
	private javax.swing.JPopupMenu popup_actions_tabbar;
	private javax.swing.JMenu popup_actions_center;
	private javax.swing.JMenu popup_actions_align;
	private javax.swing.JMenu popup_actions_distribute;
	
	/**
	 * Press location in unscaled, unrotated panel units. mousePressed replaces it with a new point
	 * on each press, and createControl reads it to place a control where the create pop-up was
	 * opened.
	 */
	private Point2D press_point;
	/**
	 * Null while no drag is running. On the first drag event it becomes the very same object as
	 * press_point and is rewritten in place. For a lasso it holds the start in page units; for a
	 * move or resize it holds the grab offset inside the selection frame.
	 */
	private Point2D drag_point;
	// 0 move, 1 nw, 2 n, 3 ne, 4 e, 5 se, 6 s, 7 sw, 8 w
	private int drag_type;
	/**
	 * Snapshots taken on the first drag event. drag_frame_pre holds the selection's bounding frame
	 * and drag_frames holds a copy of each selected control's frame, in selection order. Every
	 * drag event computes from these, so positions do not drift as events pile up.
	 */
	private Rectangle2D.Float drag_frame_pre;
	private Vector<Rectangle2D.Float> drag_frames;
	
	private Image selection_handle;
	
	/**
	 * The shared Selection instance; this class reads and writes it directly instead of keeping
	 * its own list.
	 */
	private Selection selected;
	
	/**
	 * lasso is true from the first drag on empty space until release. lasso_rect is the normalised
	 * lasso box in page content units that paintComponent draws.
	 */
	private boolean lasso;
	private Rectangle2D.Float lasso_rect;
	private BasicStroke lasso_stroke;
	/**
	 * Set on each press: true when the press hit a control that is selected after the press. That
	 * routes the following drag into move or resize instead of lasso.
	 */
	private boolean PRESS_ON_SELECTION;


	/**
	 * Tracked from key events on this panel rather than from the mouse event's modifiers. It
	 * therefore reflects only Shift presses made while the panel had focus.
	 */
	private boolean PRESSED_SHIFT = false;
	/**
	 * GRID turns line drawing on and GRID_SNAP turns snapping on; setGrid sets both to the same
	 * value.
	 */
	private boolean GRID = false;
	/**
	 * Grid spacing in page units. The snap code takes the remainder by it as an int, so it must be
	 * at least 1 while snapping is on, or the integer remainder throws.
	 */
	private float GRID_SPACING = 20;
	private boolean GRID_SNAP = false;
	/**
	 * Margins before the first grid line. They are computed in paintComponent while GRID is on and
	 * read by the snap code, so snapping uses whatever the last grid paint produced.
	 */
	private int GRID_X_OFFSET = 0;
	private int GRID_Y_OFFSET = 0;
	private int GRID_X_LINES, GRID_Y_LINES;
	private static final Color GRID_COLOR = new Color(0.1f, 0.1f, 0.1f);
	/**
	 * Zoom factor applied in paintComponent and getPreferredSize and undone in transformInput.
	 */
	private float SCALE = 1.0f;
	
	
	/**
	 * Builds the pop-up menus, installs the key bindings and loads the handle image. The layout
	 * stays null until setDocument, and mousePressed and paintComponent return early until then.
	 */
	public ControlView()
	{
		initComponents();
		setBackground(Color.GRAY);
		addMouseListener(this);
		addMouseMotionListener(this);
		
		controller = TouchOSCEditor.getApplication();
		layout = null;
		selected = Selection.get();
		
		lasso = false;
		lasso_rect = new Rectangle2D.Float();
		lasso_stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
		PRESS_ON_SELECTION = false;
		
		drag_frames = new Vector<Rectangle2D.Float>();
		
		stroke_control = new BasicStroke(STROKE_WIDTH, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
		URL imgURL = getClass().getResource("/net/zaldelio/touchosc/views/resources/selection_handle.png");
		selection_handle = new ImageIcon(imgURL).getImage();
		
		// TABBAR
		popup_actions_tabbar = new javax.swing.JPopupMenu();
		// Shown when a right-click lands on the tab bar outside the selection; both items call
		// straight into the application.
		javax.swing.JMenuItem tmp = new javax.swing.JMenuItem("Add Page");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().addTabPage();
			};
		});
		popup_actions_tabbar.add(tmp);

		tmp = new javax.swing.JMenuItem("Remove Page");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().removeTabPage();
			};
		});
		popup_actions_tabbar.add(tmp);
	
		// SELECTION POPUP
		popup_actions = new javax.swing.JPopupMenu();
		
		// Disabled item that serves only as a heading for the menu.
		tmp = new javax.swing.JMenuItem("Edit...");
		tmp.setEnabled(false);
		popup_actions.add(tmp);
		popup_actions.add(new javax.swing.JSeparator());
		
		tmp = new javax.swing.JMenuItem("Cut");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().cut();
			};
		});
		popup_actions.add(tmp);
		
		tmp = new javax.swing.JMenuItem("Copy");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().copy();
			};
		});
		popup_actions.add(tmp);
		
		tmp = new javax.swing.JMenuItem("Delete");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().delete();
			};
		});
		
		popup_actions.add(tmp);
		
		popup_actions.add(new javax.swing.JSeparator());
		popup_actions_center = new javax.swing.JMenu("Center");
		
		// A vertical layout is drawn turned by -90°, so page x runs up the screen and page y runs
		// to the right. Each direction item therefore calls the other axis's method there, so the
		// action matches what the user sees.
		tmp = new javax.swing.JMenuItem("Horizontally");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				if (TouchOSCEditor.getApplication().layout.horizontal)
				{
					TouchOSCEditor.getApplication().selectionCenterH();
				}
				else
				{
					TouchOSCEditor.getApplication().selectionCenterV();
				}
			};
		});
		popup_actions_center.add(tmp);
		tmp = new javax.swing.JMenuItem("Vertically");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				if (TouchOSCEditor.getApplication().layout.horizontal)
				{
					TouchOSCEditor.getApplication().selectionCenterV();
				}
				else
				{
					TouchOSCEditor.getApplication().selectionCenterH();
				}
			};
		});
		popup_actions_center.add(tmp);
		popup_actions.add(popup_actions_center);
		
		popup_actions_align = new javax.swing.JMenu("Align");
		
		// The top of the screen is the page's high-x edge in a vertical layout, so Top calls
		// selectionAlignRight there. Bottom maps to the left edge, Left to the top edge and Right
		// to the bottom edge, and Middle and Center swap with each other.
		tmp = new javax.swing.JMenuItem("Top");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				if (TouchOSCEditor.getApplication().layout.horizontal)
				{
					TouchOSCEditor.getApplication().selectionAlignTop();
				}
				else
				{
					TouchOSCEditor.getApplication().selectionAlignRight();
				}
			};
		});
		popup_actions_align.add(tmp);
		tmp = new javax.swing.JMenuItem("Middle");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				if (TouchOSCEditor.getApplication().layout.horizontal)
				{
					TouchOSCEditor.getApplication().selectionAlignMiddle();
				}
				else
				{
					TouchOSCEditor.getApplication().selectionAlignCenter();
				}
			};
		});
		popup_actions_align.add(tmp);
		tmp = new javax.swing.JMenuItem("Bottom");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				if (TouchOSCEditor.getApplication().layout.horizontal)
				{
					TouchOSCEditor.getApplication().selectionAlignBottom();
				}
				else
				{
					TouchOSCEditor.getApplication().selectionAlignLeft();
				}
			};
		});
		popup_actions_align.add(tmp);

		popup_actions_align.add(new javax.swing.JSeparator());
		
		tmp = new javax.swing.JMenuItem("Left");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				if (TouchOSCEditor.getApplication().layout.horizontal)
				{
					TouchOSCEditor.getApplication().selectionAlignLeft();
				}
				else
				{
					TouchOSCEditor.getApplication().selectionAlignTop();
				}
			};
		});
		popup_actions_align.add(tmp);
		tmp = new javax.swing.JMenuItem("Center");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				if (TouchOSCEditor.getApplication().layout.horizontal)
				{
					TouchOSCEditor.getApplication().selectionAlignCenter();
				}
				else
				{
					TouchOSCEditor.getApplication().selectionAlignMiddle();
				}
			};
		});
		popup_actions_align.add(tmp);
		tmp = new javax.swing.JMenuItem("Right");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				if (TouchOSCEditor.getApplication().layout.horizontal)
				{
					TouchOSCEditor.getApplication().selectionAlignRight();
				}
				else
				{
					TouchOSCEditor.getApplication().selectionAlignBottom();
				}
			};
		});
		popup_actions_align.add(tmp);
		
		popup_actions.add(popup_actions_align);
		
		
		popup_actions_distribute = new javax.swing.JMenu("Distribute");
		// Distribute swaps axes for vertical layouts just as Center does. mousePressed enables the
		// Align and Distribute sub-menus only when at least two and at least three controls are
		// selected.
		tmp = new javax.swing.JMenuItem("Horizontally");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				if (TouchOSCEditor.getApplication().layout.horizontal)
				{
					TouchOSCEditor.getApplication().selectionDistributeH();
				}
				else
				{
					TouchOSCEditor.getApplication().selectionDistributeV();
				}
			};
		});
		popup_actions_distribute.add(tmp);
		tmp = new javax.swing.JMenuItem("Vertically");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				if (TouchOSCEditor.getApplication().layout.horizontal)
				{
					TouchOSCEditor.getApplication().selectionDistributeV();
				}
				else
				{
					TouchOSCEditor.getApplication().selectionDistributeH();
				}
			};
		});
		popup_actions_distribute.add(tmp);
		
		popup_actions.add(popup_actions_distribute);
		
		popup_actions.add(new javax.swing.JSeparator());
		
		tmp = new javax.swing.JMenuItem("Bring to front");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().selectionBringToFront();
			};
		});
		popup_actions.add(tmp);
		
		tmp = new javax.swing.JMenuItem("Send to back");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().selectionSendToBack();
			};
		});
		popup_actions.add(tmp);
	
		
		// CREATE POPUP
		popup_create = new javax.swing.JPopupMenu();
		
		// Heading of the create menu, which mousePressed shows when a right-click leaves nothing
		// selected.
		tmp = new javax.swing.JMenuItem("Create...");
		tmp.setEnabled(false);
		popup_create.add(tmp);
		popup_create.add(new javax.swing.JSeparator());
		
		tmp = new javax.swing.JMenuItem("LED");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				// Each item goes through the application's controlView and passes the default
				// instance of its control class to createControl.
				TouchOSCEditor.getApplication().controlView.createControl(ControlLED.getDefaultInstance());
			};
		});
		popup_create.add(tmp);
		
		tmp = new javax.swing.JMenuItem("Label V");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().controlView.createControl(ControlLabelV.getDefaultInstance());
			};
		});
		popup_create.add(tmp);
		
		tmp = new javax.swing.JMenuItem("Label H");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().controlView.createControl(ControlLabelH.getDefaultInstance());
			};
		});
		popup_create.add(tmp);
		
		tmp = new javax.swing.JMenuItem("Push Button");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().controlView.createControl(ControlPush.getDefaultInstance());
			};
		});
		popup_create.add(tmp);
		
		tmp = new javax.swing.JMenuItem("Toggle Button");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().controlView.createControl(ControlToggle.getDefaultInstance());
			};
		});
		popup_create.add(tmp);
		
		tmp = new javax.swing.JMenuItem("XY Pad");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().controlView.createControl(ControlXY.getDefaultInstance());
			};
		});
		popup_create.add(tmp);
		
		tmp = new javax.swing.JMenuItem("Fader V");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().controlView.createControl(ControlFaderV.getDefaultInstance());
			};
		});
		popup_create.add(tmp);
		
		tmp = new javax.swing.JMenuItem("Fader H");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().controlView.createControl(ControlFaderH.getDefaultInstance());
			};
		});
		popup_create.add(tmp);
		
		tmp = new javax.swing.JMenuItem("Rotary V");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().controlView.createControl(ControlRotaryV.getDefaultInstance());
			};
		});
		popup_create.add(tmp);
		
		tmp = new javax.swing.JMenuItem("Rotary H");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().controlView.createControl(ControlRotaryH.getDefaultInstance());
			};
		});
		popup_create.add(tmp);
	
		tmp = new javax.swing.JMenuItem("Multi-Toggle");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().controlView.createControl(ControlMultiToggle.getDefaultInstance());
			};
		});
		popup_create.add(tmp);
		
		tmp = new javax.swing.JMenuItem("Multi-Fader V");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().controlView.createControl(ControlMultiFaderV.getDefaultInstance());
			};
		});
		popup_create.add(tmp);
		
		tmp = new javax.swing.JMenuItem("Multi-Fader H");
		tmp.addActionListener(new ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				TouchOSCEditor.getApplication().controlView.createControl(ControlMultiFaderH.getDefaultInstance());
			};
		});
		popup_create.add(tmp);
		
		
		// Initial drag state: no drag is running and the snapshots have zero size.
		drag_point = null;
		press_point = new Point2D.Float();
		drag_frame_pre = new Rectangle2D.Float();
		
		// Set up the Key Bindings
		int modifier = java.awt.event.KeyEvent.CTRL_MASK;
		// Menu shortcut key: Command on macOS, Control elsewhere.
		if(TouchOSCEditor.MAC_OS_X)
		{
			modifier = java.awt.event.KeyEvent.META_MASK;
		}
		
		// The new input map and action map take the panel's existing maps as parents, so keys and
		// actions not bound here still resolve as before.
		javax.swing.InputMap im = new javax.swing.InputMap();
		im.setParent(this.getInputMap(javax.swing.JComponent.WHEN_FOCUSED));
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_A, modifier), "Select All");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Z, modifier), "Undo");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Y, modifier), "Redo");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_C, modifier), "Copy");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X, modifier), "Cut");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_V, modifier), "Paste");
		// Delete and Backspace both delete, with no modifier.
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_DELETE, 0), "Delete");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_BACK_SPACE, 0), "Delete");
		im.put(javax.swing.KeyStroke.getKeyStroke("RIGHT"), "Right");
		// Shift with an arrow key selects the N variant, which editorAction turns into a 10-unit
		// step instead of 1.
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_RIGHT, java.awt.event.KeyEvent.SHIFT_MASK), "RightN");
		im.put(javax.swing.KeyStroke.getKeyStroke("LEFT"), "Left");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_LEFT, java.awt.event.KeyEvent.SHIFT_MASK), "LeftN");
		im.put(javax.swing.KeyStroke.getKeyStroke("UP"), "Up");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_UP, java.awt.event.KeyEvent.SHIFT_MASK), "UpN");
		im.put(javax.swing.KeyStroke.getKeyStroke("DOWN"), "Down");
		im.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_DOWN, java.awt.event.KeyEvent.SHIFT_MASK), "DownN");
		this.setInputMap(javax.swing.JComponent.WHEN_FOCUSED, im);
		
		javax.swing.ActionMap am = new javax.swing.ActionMap();
		am.setParent(this.getActionMap());
		// Each EditorAction carries a lowercase name, and editorAction dispatches on these exact
		// strings, so renaming a binding means changing both places.
		am.put("Select All", new EditorAction(this, "select all"));
		am.put("Undo", new EditorAction(this, "undo"));
		am.put("Redo", new EditorAction(this, "redo"));
		am.put("Copy", new EditorAction(this, "copy"));
		am.put("Cut", new EditorAction(this, "cut"));
		am.put("Paste", new EditorAction(this, "paste"));
		am.put("Right", new EditorAction(this, "right"));
		am.put("RightN", new EditorAction(this, "rightn"));
		am.put("Left", new EditorAction(this, "left"));
		am.put("LeftN", new EditorAction(this, "leftn"));
		am.put("Up", new EditorAction(this, "up"));
		am.put("UpN", new EditorAction(this, "upn"));
		am.put("Down", new EditorAction(this, "down"));
		am.put("DownN", new EditorAction(this, "downn"));
		am.put("Delete", new EditorAction(this, "delete"));
		this.setActionMap(am);
		
		// Only keyPressed and keyReleased do any work, and they only track Shift.
		this.addKeyListener(this);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	 private void initComponents() {

        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(320, 440));
        // The local GroupLayout shadows the layout field inside this method only. Both groups give
        // the panel a default size of 320 by 440 that can grow without limit.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 320, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 440, Short.MAX_VALUE)
        );
    }

	/**
	 * Sets PRESSED_SHIFT. While it is set, a press toggles a control in or out of the selection, a
	 * lasso drag does not clear the selection, and corner drags scale both sides by one amount.
	 */
	public void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_SHIFT)
		{
			PRESSED_SHIFT = true;
		}
	}

	public void keyReleased(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_SHIFT)
		{
			PRESSED_SHIFT = false;
		}
	}

	public void keyTyped(KeyEvent arg0)
	{

	}

	
	/** EXTERNAL HOOKS **/
	
	public void setScale(float scale)
	{
		// Only stores the factor and repaints; the page origin and the input mapping follow from
		// that repaint.
		SCALE = scale;
		repaint();
	}
	
	/**
	 * Grid lines and snapping switch together. The repaint also recomputes the grid offsets the
	 * snap code uses.
	 */
	public void setGrid(boolean on)
	{
		GRID_SNAP = on;
		GRID = on;
		repaint();
	}

	/**
	 * Takes effect on the next paint, which recomputes line counts and offsets from the new
	 * spacing.
	 */
	public void setGridSize(int spacing)
	{
		GRID_SPACING = spacing;
		repaint();
	}
	
	/**
	 * Places the control at the last press point, converted to page units, and hands it to the
	 * controller. In a vertical layout the frame moves left by its width so its high-x edge sits
	 * on the point. Page x runs up the screen there, so the click still marks the control's
	 * top-left corner as the user sees it. Example: a press at page (200, 60) with width 50 gives
	 * x 200 when horizontal and x 150 when vertical.
	 */
	public void createControl(Control c)
	{
		Point2D p = transformToPage(press_point);
		c.frame.x =(int) p.getX();
		c.frame.y = (int) p.getY();
		if(!layout.horizontal)
		{
			c.frame.x -= c.frame.width;
		}
		c.setFrame(c.frame);
		controller.addNewControl(c);
	}
	
	/**
	 * Runs the command named by an EditorAction. Clipboard, delete, undo and redo go straight to
	 * the controller. Arrow moves are ignored when nothing is selected, and they send a new
	 * absolute position, worked out from the selection's bounding frame, rather than a delta.
	 */
	public void editorAction(EditorAction action)
	{
		// Replaces the selection with every control on the current page, in list order, then
		// notifies the controller before repainting.
		if(action.name.equals("select all"))
		{
			Selection.get().clear();
			for(int i=0;i<layout.tabpage_current.controls.size(); i++)
			{
				Selection.get().add(layout.tabpage_current.controls.get(i));
			}
			controller.selectionChanged();
			repaint();
		}
		else if(action.name.equals("copy"))
		{
			controller.copy();
		}
		else if(action.name.equals("cut"))
		{
			controller.cut();
		}
		else if(action.name.equals("paste"))
		{
			controller.paste();
		}
		else if(action.name.equals("delete"))
		{
			controller.delete();
		}
		else if(action.name.equals("undo"))
		{
			controller.undo();
		}
		else if(action.name.equals("redo"))
		{
			controller.redo();
		}
		else if(selected.count() != 0)
		{
			if(action.name.equals("right"))
			{
				// Because a vertical layout is drawn rotated by -90°, the arrow keys are remapped
				// so that each key moves the control the way it looks on screen. The controller
				// takes panel coordinates there: right and left change panel X (frame.y), and up
				// and down change panel Y (layout.width - 40 - right edge) with the signs flipped.
				// The N variants step 10 units instead of 1.
				if(layout.horizontal)
				{
					controller.selectionChangeX((int) selected.frame.x+1);
				}
				else
				{
					controller.selectionChangeX((int) selected.frame.y+1);
				}
			}
			else if(action.name.equals("rightn"))
			{
				if(layout.horizontal)
				{
					controller.selectionChangeX((int) selected.frame.x+10);
				}
				else
				{
					controller.selectionChangeX((int) selected.frame.y+10);
				}
			}
			else if(action.name.equals("left"))
			{
				if(layout.horizontal)
				{
					controller.selectionChangeX((int) selected.frame.x-1);
				}
				else
				{
					controller.selectionChangeX((int) selected.frame.y-1);
				}
			}
			else if(action.name.equals("leftn"))
			{
				if(layout.horizontal)
				{
					controller.selectionChangeX((int) selected.frame.x-10);
				}
				else
				{
					controller.selectionChangeX((int) selected.frame.y-10);
				}
			}
			else if(action.name.equals("up"))
			{
				if(layout.horizontal)
				{
					controller.selectionChangeY((int) selected.frame.y-1);
				}
				else
				{
					// Example in a vertical layout: layout.width 320 with frame x 200 and width 50
					// gives panel Y 320 - 40 - 250 = 30, so Up sends 29. The (int) casts truncate
					// the float frame values before the step is added.
					controller.selectionChangeY(layout.width - 40 - (int) (selected.frame.x + selected.frame.width)-1);
				}
			}
			else if(action.name.equals("upn"))
			{
				if(layout.horizontal)
				{
					controller.selectionChangeY((int) selected.frame.y-10);
				}
				else
				{
					controller.selectionChangeY(layout.width - 40 - (int) (selected.frame.x + selected.frame.width)-10);
				}
			}
			else if(action.name.equals("down"))
			{
				if(layout.horizontal)
				{
					controller.selectionChangeY((int) selected.frame.y+1);
				}
				else
				{
					controller.selectionChangeY(layout.width - 40 - (int) (selected.frame.x + selected.frame.width)+1);
				}
			}
			else if(action.name.equals("downn"))
			{
				if(layout.horizontal)
				{
					controller.selectionChangeY((int) selected.frame.y+10);
				}
				else
				{
					controller.selectionChangeY(layout.width - 40 - (int) (selected.frame.x + selected.frame.width)+10);
				}
			}
		}
	}
	
	/**
	 * Switches the document and empties the shared selection, so no control from the previous
	 * layout stays selected.
	 */
	public void setDocument(Layout layout)
	{
		controller.debug("setDocument");
		this.layout = layout;
		selected.clear();
	}
	
	/**
	 * Clicks, enters and exits need no handling; presses, drags and releases carry all the logic.
	 */
	public void mouseClicked(MouseEvent e){}
	
	public void mouseEntered(MouseEvent e){}
	
	public void mouseExited(MouseEvent e){}
			
	/**
	 * Converts a point from unscaled panel units (the output of transformInput) into page content
	 * units. It removes the page origin and, for horizontal layouts, the 40-unit tab bar above the
	 * content. A vertical layout keeps its bar on the page's high-x side, so no shift is needed.
	 * Returns a new point and leaves the argument unchanged.
	 */
	public Point2D transformToPage(Point2D p)
	{
		Point2D.Float tmp = new Point2D.Float();
		tmp.setLocation(p);
		
		tmp.x -= x;
		tmp.y -= y;
		
		// skip the tab bar above the page
		if(layout.horizontal)
		{
			tmp.y -= 40;
		}
		return tmp;
	}
	
	/**
	 * Undoes the paint transform for a mouse point. Paint rotates by -90° about the panel centre
	 * for vertical layouts and then scales. Here the +90° rotation about the same centre is
	 * applied to the point first, because AffineTransform applies the last-concatenated step
	 * first, and then the 1/SCALE scale. Example: SCALE 2, horizontal, mouse at (300, 100) gives
	 * (150, 50). The result still includes the page origin x and y.
	 */
	public Point2D transformInput(Point2D p)
	{
		AffineTransform at = AffineTransform.getScaleInstance(1.0f, 1.0f);
		at.scale(1/SCALE, 1/SCALE);
		if(!layout.horizontal)
		at.rotate(Math.PI/2, this.getSize().width/2.0f, this.getSize().height/2.0f);
		return at.transform(p, null);
	}

	/**
	 * Decides the selection and the drag mode for a press. The point is kept twice: press_point in
	 * panel units for later drags and createControl, and press_point_page in page units for hit
	 * testing. The selection is edited before the tab-bar check, and a press on an empty part of
	 * the bar then clears it.
	 */
	public void mousePressed(MouseEvent e)
	{
		// Focus is needed so the key bindings and Shift tracking act on this panel.
		this.requestFocusInWindow();
		
		if(layout == null) return;
		
		// Called before the selection is touched, with selectionChanged at the end, so the
		// controller sees both sides of the change.
		controller.preSelectionChanged();
		
		press_point = transformInput(e.getPoint());
		Point2D press_point_page = transformInput(e.getPoint());
		
		// Page-relative, but in horizontal layouts it still includes the tab bar; the bar test
		// below needs that form.
		press_point_page.setLocation(press_point_page.getX() - x, press_point_page.getY() - y);

		boolean on_bar = false;
		
		// Tab-bar hit test in page units. In a vertical layout the bar is the 40-unit strip at the
		// page's high-x end, over the full height; in a horizontal layout it is the top 40 units,
		// over the full width. Example, horizontal with width 320: (100, 30) is on the bar and
		// (100, 50) is not.
		if(!layout.horizontal)
		{
			on_bar = press_point_page.getX() <= layout.width && press_point_page.getX() >= layout.width - 40 &&
				press_point_page.getY() >= 0 && press_point_page.getY() <= layout.height;;	
		}
		else
		{
			on_bar = press_point_page.getY() >= 0 && press_point_page.getY() <= 40 &&
				press_point_page.getX() <= layout.width && press_point_page.getX() >= 0;
		}
		// Only now is the bar height removed, which gives content coordinates for the control
		// lookup.
		if(layout.horizontal)
		{
			press_point_page.setLocation(press_point_page.getX(), press_point_page.getY() - 40);
		}
		Control c = layout.tabpage_current.getControl(press_point_page);
		
		
		// With Shift held, a selected control is removed when it is not the only selected one;
		// otherwise the hit control is added.
		if(PRESSED_SHIFT)
		{
			if((selected.contains(c)) && (selected.count()>1))
			{
				selected.remove(c);
			}
			else
			{
				selected.add(c);
			}
	
		}
		else
		{
			// Without Shift, pressing a control that is already selected keeps a multi-selection
			// intact so the group can be dragged together.
			if(!selected.contains(c))
			{
				selected.clear();
				selected.add(c);
			}
		}
		
		
		// An empty press on the tab bar clears the selection, forwards the point to the tab bar
		// and then tells the layout that its bar changed.
		if(on_bar && c == null)
		{
			selected.clear();
			layout.tabbar.handleTouch(press_point_page);
			layout.tabbarChanged();
		}
		
		// Decides what a following drag does: true moves or resizes, false draws a lasso.
		PRESS_ON_SELECTION = ((c != null) && (selected.contains(c)));
		controller.debug("PRESS_ON_SELECTION: "+PRESS_ON_SELECTION);
		
		// Button 3 is checked as well as isPopupTrigger, because on some platforms the trigger
		// flag is set on release rather than on press.
		if(e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3)
		{
			// Menu choice: the tab-bar menu for a bar press not on the selection, the create menu
			// when nothing is selected, and otherwise the selection menu.
			if(on_bar && !PRESS_ON_SELECTION)
			{
				popup_actions_tabbar.show(this, e.getX(), e.getY());
			}
			else
			{
				if(selected.count() == 0)
				{
					popup_create.show(this, e.getX(), e.getY());
				}
				else
				{
					popup_actions_align.setEnabled((selected.count() > 1));
					popup_actions_distribute.setEnabled(selected.count() > 2);
					popup_actions.show(this, e.getX(), e.getY());
				}
			}		
		}
		
		repaint();
		
		controller.selectionChanged();
	}
	
	/**
	 * Shows the resize cursor for the handle under the pointer, but only while one control is
	 * selected and no drag is running. Zones are 7 page units inside each edge, checked right,
	 * left, bottom, then top, and corners take precedence. For vertical layouts the cursor is
	 * turned to match the rotated drawing: the page's right edge shows a north cursor because it
	 * appears at the top.
	 */
	public void mouseMoved(MouseEvent e)
	{
		if(layout != null)
		{
			if(selected.count() == 1 && this.drag_point == null)
			{
				Point2D hover_point = transformToPage(transformInput(e.getPoint()));
	
				if(!selected.frame.contains(hover_point))
				{
					controller.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return;
				}
				else
				{
					// Makes the point relative to the frame's top-left so edge distances can be
					// compared directly. Example: in a frame 100 wide, relative x 95 gives 100 -
					// 95 = 5 <= 7, which is the right-edge zone.
					hover_point.setLocation(hover_point.getX()-selected.frame.x, hover_point.getY()-selected.frame.y);
					int size_tol = 7;
					if(selected.frame.width - hover_point.getX() <= size_tol)
					{
						if(hover_point.getY() <= size_tol)
						{
							controller.setCursor(Cursor.getPredefinedCursor(layout.horizontal ? Cursor.NE_RESIZE_CURSOR : Cursor.NW_RESIZE_CURSOR));
						}
						else if(selected.frame.height - hover_point.getY() <= size_tol)
						{
							controller.setCursor(Cursor.getPredefinedCursor(layout.horizontal ? Cursor.SE_RESIZE_CURSOR : Cursor.NE_RESIZE_CURSOR));
						}
						else
						{
							controller.setCursor(Cursor.getPredefinedCursor(layout.horizontal ? Cursor.E_RESIZE_CURSOR : Cursor.N_RESIZE_CURSOR));
						}
					}
					else if(hover_point.getX() <= size_tol)
					{
						if(hover_point.getY() <= size_tol)
						{
							controller.setCursor(Cursor.getPredefinedCursor(layout.horizontal ? Cursor.NW_RESIZE_CURSOR : Cursor.SW_RESIZE_CURSOR));
						}
						else if(selected.frame.height - hover_point.getY() <= size_tol)
						{
							controller.setCursor(Cursor.getPredefinedCursor(layout.horizontal ? Cursor.SW_RESIZE_CURSOR : Cursor.SE_RESIZE_CURSOR));
						}
						else
						{
							controller.setCursor(Cursor.getPredefinedCursor(layout.horizontal ? Cursor.W_RESIZE_CURSOR : Cursor.S_RESIZE_CURSOR));
						}
					}
					else if(selected.frame.height - hover_point.getY() <= size_tol)
					{
						controller.setCursor(Cursor.getPredefinedCursor(layout.horizontal ? Cursor.S_RESIZE_CURSOR : Cursor.E_RESIZE_CURSOR));
					}
					else if(hover_point.getY() <= size_tol)
					{
						controller.setCursor(Cursor.getPredefinedCursor(layout.horizontal ? Cursor.N_RESIZE_CURSOR : Cursor.W_RESIZE_CURSOR));
					}
					else
					{
						controller.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					}
					return;
				}
			}
		}
	}
	
	
	/**
	 * Ignores right-button drags. A drag that did not start on the selection grows a lasso; one
	 * that did moves or resizes the selection. The first event of a drag captures the start state,
	 * and every event recomputes from that state rather than from the previous event.
	 */
	public void mouseDragged(MouseEvent e)
    {
		if((!e.isPopupTrigger()) && (e.getButton() != MouseEvent.BUTTON3))
		{
			if(!PRESS_ON_SELECTION)
			{
				controller.debug("selecting");
				
				// First lasso event: press_point is reused and rewritten in place into page
				// content units to serve as the lasso anchor.
				if(drag_point == null)
				{
					drag_point = press_point;
					drag_point.setLocation(drag_point.getX()-x, drag_point.getY()-y-(layout.horizontal ? 40 : 0));
					lasso = true;
				}
				Point2D p = transformInput(e.getPoint());
				// dx and dy are the current point minus the anchor, both in content units. A
				// negative value flips the rectangle so its origin stays at the top-left. Example:
				// anchor (50, 80) and pointer (20, 100) give origin (20, 80) and size 30 by 20.
				double dx = p.getX()-x-drag_point.getX(), dy = p.getY()-y-(layout.horizontal ? 40 : 0)-drag_point.getY();
				float l_r_x, l_r_y;
				if(dx < 0) l_r_x = (float) (drag_point.getX()+dx); else l_r_x = (float) drag_point.getX();
				if(dy < 0) l_r_y = (float) (drag_point.getY()+dy); else l_r_y = (float) drag_point.getY();
				lasso_rect.setFrame(l_r_x, l_r_y, Math.abs(dx), Math.abs(dy));
				// Without Shift the selection is rebuilt on every event, so controls drop out when
				// the lasso shrinks away from them. With Shift it only grows and keeps what was
				// selected before the drag.
				if(!PRESSED_SHIFT) Selection.get().clear();
				for(int i=0; i<layout.tabpage_current.controls.size(); i++)
				{
					Control c = layout.tabpage_current.controls.get(i);
					
					if(lasso_rect.intersects(c.frame))
					{
						Selection.get().add(c);
					}
				}
			}
			else
			{
				// Distance in page units within which an edge is pulled onto a grid line.
				final int SNAP_TOL = 4;
				
				Point2D point = transformInput(e.getPoint());
				// Called on every drag event, not just the first.
				controller.selectionBringToFront();
				
				if(drag_point == null)
				{
							
					// On the first event, drag_point becomes the grab offset from the selection
					// frame's top-left, and the frames are snapshotted. The drag type is then
					// picked from the same 7-unit edge zones that mouseMoved uses. Example: for a
					// frame 100 by 60, a grab at offset (96, 3) lies within 7 of both the right
					// and top edges, so the type is 3 (ne).
					drag_point = press_point;
					drag_point.setLocation(drag_point.getX()-x-selected.frame.x, drag_point.getY()-y-(layout.horizontal ? 40 : 0)-selected.frame.y);
					drag_frame_pre.setFrame(selected.frame);
					drag_frames.clear();
					for(int i=0; i<selected.count(); i++)
					{
						Rectangle2D.Float r = new Rectangle2D.Float();
						r.setRect(selected.getControl(i).frame);
						drag_frames.add(r);
					}
					int size_tol = 7;
					if(selected.frame.width - drag_point.getX() <= size_tol)
					{
						drag_type = 4;
						if(drag_point.getY() <= size_tol)
						{
							drag_type = 3;
						}
						else if(selected.frame.height - drag_point.getY() <= size_tol)
						{
							drag_type = 5;
						}
					}
					else if(drag_point.getX() <= size_tol)
					{
						drag_type = 8;
						if(drag_point.getY() <= size_tol)
						{
							drag_type = 1;
						}
						else if(selected.frame.height - drag_point.getY() <= size_tol)
						{
							drag_type = 7;
						}
					}
					else if(selected.frame.height - drag_point.getY() <= size_tol)
					{
						drag_type = 6;
					}
					else if(drag_point.getY() <= size_tol)
					{
						drag_type = 2;
					}
					else
					{
						drag_type = 0;
						controller.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
					}
				}
				
				// multiple selections can only be moved, not scaled
				if(selected.count() > 1 && (drag_type != 0))
				{
					return;
				}
				
				
				// The resize cases below work on the first selected control only; with more than
				// one control selected, only the move case is reached.
				Control selection = selected.getControl(0);
				
				// these control types only scale from the corners
				if(selected.count() == 1 && (selection.ID == Control.CONTROL_ID_ROTARY || selection.ID == Control.CONTROL_ID_LED || selection.ID == Control.CONTROL_ID_ENCODER))
				{
					// Rotary, LED and encoder controls ignore edge handles, and their corner drags
					// take the uniform branch below.
					switch(drag_type)
					{
						case 2:
						case 4:
						case 6:
						case 8:
							return;
						default:
							break;
					}
				}
				
				switch(drag_type)
				{
					// dx and dy are the start position minus the new position, so they are
					// negative when moving right or down, and each frame gets r.x - dx. Example: a
					// frame at x 100 with grab offset 10 and the pointer at content x 130 gives a
					// new left edge of 120 and dx = -20, so each control shifts 20 to the right.
					case 0:
					// user is moving the control
					double dx = drag_frame_pre.x - (point.getX()-x-drag_point.getX());
					double dy = drag_frame_pre.y - (point.getY()-y-(layout.horizontal ? 40 : 0)-drag_point.getY());
					// The bounding frame's four edges are tested in turn: bottom, top, right,
					// left. An edge snaps only if its new position lies on the page within
					// SNAP_TOL. A later edge's snap overrides an earlier one, so top and left win
					// when both sides are near a line.
					if(GRID_SNAP)
					{
						float xp1 = drag_frame_pre.x;
						float yp1 = drag_frame_pre.y;
						float xp2 = drag_frame_pre.x + drag_frame_pre.width;
						float yp2 = drag_frame_pre.y + drag_frame_pre.height;
						double ry = yp2 - dy;
						if(ry >= 0 - SNAP_TOL && ry <= layout.height_p + SNAP_TOL)
						{
							// rc is the edge's distance past the last grid line. Below SNAP_TOL
							// the edge moves back by rc; within SNAP_TOL of the next line it moves
							// forward onto that line. Example: with spacing 20 and offset 0, a top
							// edge proposed at 42 gives rc 2, dy grows by 2 and the top lands on
							// 40; at 58, rc is 18, dy shrinks by 2 and the top lands on 60. Java's
							// remainder is negative for edges just before the first line, and
							// adding it still lands them on that line.
							int rc = ((int) Math.round(ry) - GRID_Y_OFFSET) % (int) GRID_SPACING;
							if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
								if(rc < SNAP_TOL)
									dy = Math.round(dy + rc);
								else
									dy = Math.round(dy - GRID_SPACING + rc);
						}
						ry = yp1 - dy;
						if(ry >= 0 - SNAP_TOL && ry <= layout.height_p + SNAP_TOL)
						{
							int rc = ((int) Math.round(ry) - GRID_Y_OFFSET) % (int) GRID_SPACING;
							if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
								if(rc < SNAP_TOL)
									dy = Math.round(dy + rc);
								else
									dy = Math.round(dy - GRID_SPACING + rc);
						}
						double rx = xp2 - dx;
						if(rx >= 0 - SNAP_TOL && rx <= layout.width_p + SNAP_TOL)
						{
							int rc = ((int) Math.round(rx) - GRID_X_OFFSET) % (int) GRID_SPACING;
							if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
								if(rc < SNAP_TOL)
									dx = Math.round(dx + rc);
								else
									dx = Math.round(dx - GRID_SPACING + rc);
						}
						rx = xp1 - dx;
						if(rx >= 0 - SNAP_TOL && rx <= layout.width_p + SNAP_TOL)
						{
							int rc = ((int) Math.round(rx) - GRID_X_OFFSET) % (int) GRID_SPACING;
							if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
								if(rc < SNAP_TOL)
									dx = Math.round(dx + rc);
								else
									dx = Math.round(dx - GRID_SPACING + rc);
						}
					}
					// Every selected control gets the same dx and dy, applied to its own snapshot,
					// so relative positions are kept.
					for(int i=0; i<selected.count(); i++)
					{
						Control c = selected.getControl(i);
						Rectangle2D.Float r = drag_frames.get(i);
						c.frame.x = Math.round(r.x-dx);
						c.frame.y = Math.round(r.y-dy);
						c.setFrame(c.frame);
					}
					selected.setFrames(selected.getFrames());
					break;
					
					// nw corner: dx and dy grow as the pointer moves left or up. x and y shrink by
					// them while width and height grow, so the bottom-right corner stays fixed.
					case 1:
					controller.debug("scale nw");
					if(!PRESSED_SHIFT && selection.ID != Control.CONTROL_ID_ROTARY && selection.ID != Control.CONTROL_ID_LED && selection.ID != Control.CONTROL_ID_ENCODER)
					{
						dx = drag_frame_pre.x - (point.getX()-x-drag_point.getX());
						dy = drag_frame_pre.y - (point.getY()-y-(layout.horizontal ? 40 : 0)-drag_point.getY());
						// Clamp example: with min size 20 and start width 50, dragging the left
						// edge 40 to the right gives dx -40 and width 10, so dx becomes -30 and
						// the width stays at 20.
						if(drag_frame_pre.width+dx < selection.getMinSize())
							dx = selection.getMinSize() - drag_frame_pre.width;
						if(drag_frame_pre.height+dy < selection.getMinSize())
							dy = selection.getMinSize() - drag_frame_pre.height;
						if(GRID_SNAP)
						{
							float xp1 = drag_frame_pre.x;
							double rx = xp1 - dx;
							if(rx >= 0 && rx <= layout.width_p)
							{
								int rc = ((int) Math.round(rx) - GRID_X_OFFSET) % (int) GRID_SPACING;
								if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
									if(rc < SNAP_TOL)
										dx = Math.round(dx + rc);
									else
										dx = Math.round(dx - GRID_SPACING + rc);
							}
							float yp1 = drag_frame_pre.y;
							double ry = yp1 - dy;
							if(ry >= 0 - SNAP_TOL && ry <= layout.height_p + SNAP_TOL)
							{
								int rc = ((int) Math.round(ry) - GRID_Y_OFFSET) % (int) GRID_SPACING;
								if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
									if(rc < SNAP_TOL)
										dy = Math.round(dy + rc);
									else
										dy = Math.round(dy - GRID_SPACING + rc);
							}
						}
						// Results are rounded to whole units before they are stored in the frame.
						selection.frame.x = Math.round(drag_frame_pre.x-dx);
						selection.frame.y = Math.round(drag_frame_pre.y-dy);
						selection.frame.width = Math.round(drag_frame_pre.width+dx);
						selection.frame.height = Math.round(drag_frame_pre.height+dy);
					}
					else
					{
						// With shift held, or for a rotary, LED or encoder, the single dx is
						// added to both width and height. The frame keeps its width-minus-height
						// difference, so a square stays square. The minimum-size clamp is applied
						// for both dimensions using that same dx.
						dx = drag_frame_pre.x - (point.getX()-x-drag_point.getX());
						if(drag_frame_pre.width+dx < selection.getMinSize())
							dx = selection.getMinSize() - drag_frame_pre.width;
						if(drag_frame_pre.height+dx < selection.getMinSize())
							dx = selection.getMinSize() - drag_frame_pre.height;
						if(GRID_SNAP)
						{
							float xp1 = drag_frame_pre.x;
							double rx = xp1 - dx;
							if(rx >= 0 && rx <= layout.width_p)
							{
								int rc = ((int) Math.round(rx) - GRID_X_OFFSET) % (int) GRID_SPACING;
								if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
									if(rc < SNAP_TOL)
										dx = Math.round(dx + rc);
									else
										dx = Math.round(dx - GRID_SPACING + rc);
							}
							float yp1 = drag_frame_pre.y;
							// In the uniform branch both edges snap by adjusting the single dx, so
							// the later y-edge snap can undo the x-edge snap.
							double ry = yp1 - dx;
							if(ry >= 0 - SNAP_TOL && ry <= layout.height_p + SNAP_TOL)
							{
								int rc = ((int) Math.round(ry) - GRID_Y_OFFSET) % (int) GRID_SPACING;
								if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
									if(rc < SNAP_TOL)
										dx = Math.round(dx + rc);
									else
										dx = Math.round(dx - GRID_SPACING + rc);
							}
						}
						selection.frame.x = Math.round(drag_frame_pre.x-dx);
						selection.frame.y = Math.round(drag_frame_pre.y-dx);
						selection.frame.width = Math.round(drag_frame_pre.width+dx);
						selection.frame.height = Math.round(drag_frame_pre.height+dx);
					}
					
					selection.setFrame(selection.frame);
					break;
					
					// w edge: the same left-edge math as nw, with height and y left unchanged.
					case 8:
					controller.debug("scale w");
					dx = drag_frame_pre.x - (point.getX()-x-drag_point.getX());
					if(drag_frame_pre.width+dx < selection.getMinSize())
						dx = selection.getMinSize() - drag_frame_pre.width;
					if(GRID_SNAP)
					{
						float xp1 = drag_frame_pre.x;
						double rx = xp1 - dx;
						if(rx >= 0 - SNAP_TOL && rx <= layout.width_p + SNAP_TOL)
						{
							int rc = ((int) Math.round(rx) - GRID_X_OFFSET) % (int) GRID_SPACING;
							if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
								if(rc < SNAP_TOL)
									dx = Math.round(dx + rc);
								else
									dx = Math.round(dx - GRID_SPACING + rc);
						}
					}
					selection.frame.x = Math.round(drag_frame_pre.x-dx);
					selection.frame.width = Math.round(drag_frame_pre.width+dx);
					selection.setFrame(selection.frame);
					break;
					
					// sw corner: the left edge moves as in nw and the bottom edge as in s; the
					// top-right corner stays fixed.
					case 7:
					controller.debug("scale sw");
					if(!PRESSED_SHIFT && selection.ID != Control.CONTROL_ID_ROTARY && selection.ID != Control.CONTROL_ID_LED && selection.ID != Control.CONTROL_ID_ENCODER)
					{
						dx = drag_frame_pre.x - (point.getX()-x-drag_point.getX());
						if(drag_frame_pre.width+dx < selection.getMinSize())
							dx = selection.getMinSize() - drag_frame_pre.width;
						// dy is the pointer's content y minus the starting bottom edge, positive
						// when dragging down. Unlike the top-edge cases it ignores the grab
						// offset, so the bottom edge jumps to the pointer.
						dy = (point.getY()-y-(layout.horizontal ? 40 : 0)-(drag_frame_pre.y+drag_frame_pre.height));
						if(drag_frame_pre.height+dy < selection.getMinSize())
							dy = selection.getMinSize() - drag_frame_pre.height;
						if(GRID_SNAP)
						{
							float xp1 = drag_frame_pre.x;
							double rx = xp1 - dx;
							if(rx >= 0 - SNAP_TOL && rx <= layout.width_p + SNAP_TOL)
							{
								int rc = ((int) Math.round(rx) - GRID_X_OFFSET) % (int) GRID_SPACING;
								if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
									if(rc < SNAP_TOL)
										dx = Math.round(dx + rc);
									else
										dx = Math.round(dx - GRID_SPACING + rc);
							}
							// For an edge that grows with a positive delta the corrections are
							// mirrored: below SNAP_TOL the delta drops by rc, and near the next
							// line it rises by spacing - rc. Example: with spacing 20 and offset
							// 0, a bottom proposed at 83 gives rc 3 and ends at 80.
							double ry = drag_frame_pre.y + drag_frame_pre.height + dy;
							if(ry >= 0 - SNAP_TOL && ry <= layout.height_p + SNAP_TOL)
							{
								int rc = ((int) Math.round(ry) - GRID_Y_OFFSET) % (int) GRID_SPACING;
								if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
									if(rc < SNAP_TOL)
										dy = Math.round(dy - rc);
									else
										dy = Math.round(dy + GRID_SPACING - rc);
							}
						}
						selection.frame.x = Math.round(drag_frame_pre.x-dx);
						selection.frame.width = Math.round(drag_frame_pre.width+dx);
						selection.frame.height = Math.round(drag_frame_pre.height+dy);
					}
					else
					{
						dx = drag_frame_pre.x - (point.getX()-x-drag_point.getX());
						if(drag_frame_pre.width+dx < selection.getMinSize())
							dx = selection.getMinSize() - drag_frame_pre.width;
						if(GRID_SNAP)
						{
							float xp1 = drag_frame_pre.x;
							double rx = xp1 - dx;
							if(rx >= 0 - SNAP_TOL && rx <= layout.width_p + SNAP_TOL)
							{
								int rc = ((int) Math.round(rx) - GRID_X_OFFSET) % (int) GRID_SPACING;
								if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
									if(rc < SNAP_TOL)
										dx = Math.round(dx + rc);
									else
										dx = Math.round(dx - GRID_SPACING + rc);
							}
							// Uniform sw: the bottom-edge snap also adjusts dx, which sets width
							// and height together.
							double ry = drag_frame_pre.y + drag_frame_pre.height + dx;
							if(ry >= 0 - SNAP_TOL && ry <= layout.height_p + SNAP_TOL)
							{
								int rc = ((int) Math.round(ry) - GRID_Y_OFFSET) % (int) GRID_SPACING;
								if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
									if(rc < SNAP_TOL)
										dx = Math.round(dx - rc);
									else
										dx = Math.round(dx + GRID_SPACING - rc);
							}
						}
						selection.frame.x = Math.round(drag_frame_pre.x-dx);
						selection.frame.width = Math.round(drag_frame_pre.width+dx);
						selection.frame.height = Math.round(drag_frame_pre.height+dx);
					}
					
					selection.setFrame(selection.frame);
					break;
					
					// s edge: only the height changes, so the top edge stays fixed.
					case 6:
					controller.debug("scale s");
					dy = (point.getY()-y-(layout.horizontal ? 40 : 0)-(drag_frame_pre.y+drag_frame_pre.height));
					if(drag_frame_pre.height+dy < selection.getMinSize())
						dy = selection.getMinSize() - drag_frame_pre.height;
					if(GRID_SNAP)
					{
						double ry = drag_frame_pre.y + drag_frame_pre.height + dy;
						if(ry >= 0 - SNAP_TOL && ry <= layout.height_p + SNAP_TOL)
						{
							int rc = ((int) Math.round(ry) - GRID_Y_OFFSET) % (int) GRID_SPACING;
							if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
								if(rc < SNAP_TOL)
									dy = Math.round(dy - rc);
								else
									dy = Math.round(dy + GRID_SPACING - rc);
						}
					}
					selection.frame.height = Math.round(drag_frame_pre.height+dy);
					selection.setFrame(selection.frame);
					break;
					
					// se corner: the top-left corner stays fixed and only width and height change.
					case 5:
					controller.debug("scale se");
					if(!PRESSED_SHIFT && selection.ID != Control.CONTROL_ID_ROTARY && selection.ID != Control.CONTROL_ID_LED && selection.ID != Control.CONTROL_ID_ENCODER)
					{
						// Like dy, dx here is measured from the starting right edge to the
						// pointer, so the grab offset is not kept.
						dx = (point.getX()-x-(drag_frame_pre.x+drag_frame_pre.width));
						if(drag_frame_pre.width+dx < selection.getMinSize())
							dx = selection.getMinSize() - drag_frame_pre.width;
						dy = (point.getY()-y-(layout.horizontal ? 40 : 0)-(drag_frame_pre.y+drag_frame_pre.height));
						if(drag_frame_pre.height+dy < selection.getMinSize())
							dy = selection.getMinSize() - drag_frame_pre.height;
						if(GRID_SNAP)
						{
							double ry = drag_frame_pre.y + drag_frame_pre.height + dy;
							if(ry >= 0 - SNAP_TOL && ry <= layout.height_p + SNAP_TOL)
							{
								int rc = ((int) Math.round(ry) - GRID_Y_OFFSET) % (int) GRID_SPACING;
								if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
									if(rc < SNAP_TOL)
										dy = Math.round(dy - rc);
									else
										dy = Math.round(dy + GRID_SPACING - rc);
							}
							double rx = drag_frame_pre.x+drag_frame_pre.width + dx;
							if(rx >= 0 - SNAP_TOL && rx <= layout.width_p + SNAP_TOL)
							{
								int rc = ((int) Math.round(rx) - GRID_X_OFFSET) % (int) GRID_SPACING;
								if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
									if(rc < SNAP_TOL)
										dx = Math.round(dx - rc);
									else
										dx = Math.round(dx + GRID_SPACING - rc);
							}
						}
						selection.frame.width = Math.round(drag_frame_pre.width+dx);
						selection.frame.height = Math.round(drag_frame_pre.height+dy);
					}
					else
					{
						dx = (point.getX()-x-(drag_frame_pre.x+drag_frame_pre.width));
						if(drag_frame_pre.width+dx < selection.getMinSize())
							dx = selection.getMinSize() - drag_frame_pre.width;
						if(drag_frame_pre.height+dx < selection.getMinSize())
							dx = selection.getMinSize() - drag_frame_pre.height;
						if(GRID_SNAP)
						{
							double ry = drag_frame_pre.y + drag_frame_pre.height + dx;
							if(ry >= 0 - SNAP_TOL && ry <= layout.height_p + SNAP_TOL)
							{
								int rc = ((int) Math.round(ry) - GRID_Y_OFFSET) % (int) GRID_SPACING;
								if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
									if(rc < SNAP_TOL)
										dx = Math.round(dx - rc);
									else
										dx = Math.round(dx + GRID_SPACING - rc);
							}
							double rx = drag_frame_pre.x+drag_frame_pre.width + dx;
							if(rx >= 0 - SNAP_TOL && rx <= layout.width_p + SNAP_TOL)
							{
								int rc = ((int) Math.round(rx) - GRID_X_OFFSET) % (int) GRID_SPACING;
								if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
									if(rc < SNAP_TOL)
										dx = Math.round(dx - rc);
									else
										dx = Math.round(dx + GRID_SPACING - rc);
							}
						}
						selection.frame.width = Math.round(drag_frame_pre.width+dx);
						selection.frame.height = Math.round(drag_frame_pre.height+dx);
					}
					selection.setFrame(selection.frame);
					break;
					
					// e edge: only the width changes.
					case 4:
					controller.debug("scale e");
					dx = (point.getX()-x-(drag_frame_pre.x+drag_frame_pre.width));
					if(drag_frame_pre.width+dx < selection.getMinSize())
						dx = selection.getMinSize() - drag_frame_pre.width;
					if(GRID_SNAP)
					{
						double rx = drag_frame_pre.x+drag_frame_pre.width + dx;
						if(rx >= 0 - SNAP_TOL && rx <= layout.width_p + SNAP_TOL)
						{
							int rc = ((int) Math.round(rx) - GRID_X_OFFSET) % (int) GRID_SPACING;
							if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
								if(rc < SNAP_TOL)
									dx = Math.round(dx - rc);
								else
									dx = Math.round(dx + GRID_SPACING - rc);
						}
					}
					selection.frame.width = Math.round(drag_frame_pre.width+dx);
					selection.setFrame(selection.frame);
					break;
					
					// ne corner: the top edge moves as in n and the right edge as in e; the
					// bottom-left corner stays fixed.
					case 3:
					controller.debug("scale ne");
					if(!PRESSED_SHIFT && selection.ID != Control.CONTROL_ID_ROTARY && selection.ID != Control.CONTROL_ID_LED && selection.ID != Control.CONTROL_ID_ENCODER)
					{
						dx = (point.getX()-x-(drag_frame_pre.x+drag_frame_pre.width));
						if(drag_frame_pre.width+dx < selection.getMinSize())
							dx = selection.getMinSize() - drag_frame_pre.width;
						// The top-edge delta uses the grab offset, so the edge keeps its distance
						// from the pointer; it is positive when dragging up.
						dy = drag_frame_pre.y - (point.getY()-y-(layout.horizontal ? 40 : 0)-drag_point.getY());
						if(drag_frame_pre.height+dy < selection.getMinSize())
							dy = selection.getMinSize() - drag_frame_pre.height;
						if(GRID_SNAP)
						{
							float yp1 = drag_frame_pre.y;
							double ry = yp1 - dy;
							if(ry >= 0 - SNAP_TOL && ry <= layout.height_p + SNAP_TOL)
							{
								int rc = ((int) Math.round(ry) - GRID_Y_OFFSET) % (int) GRID_SPACING;
								if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
									if(rc < SNAP_TOL)
										dy = Math.round(dy + rc);
									else
										dy = dy - GRID_SPACING + rc;
							}
							double rx = drag_frame_pre.x + drag_frame_pre.width + dx;
							if(rx >= 0 - SNAP_TOL && rx <= layout.width_p + SNAP_TOL)
							{
								int rc = ((int) Math.round(rx) - GRID_X_OFFSET) % (int) GRID_SPACING;
								if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
									if(rc < SNAP_TOL)
										dx = Math.round(dx - rc);
									else
										dx = Math.round(dx + GRID_SPACING - rc);
							}
						}
						selection.frame.width = Math.round(drag_frame_pre.width+dx);
						selection.frame.y = Math.round(drag_frame_pre.y-dy);
						selection.frame.height = Math.round(drag_frame_pre.height+dy);
					}
					else
					{
						
						dx = (point.getX()-x-(drag_frame_pre.x+drag_frame_pre.width));
						if(drag_frame_pre.width+dx < selection.getMinSize())
							dx = selection.getMinSize() - drag_frame_pre.width;
						if(drag_frame_pre.height+dx < selection.getMinSize())
							dx = selection.getMinSize() - drag_frame_pre.height;
						if(GRID_SNAP)
						{
							// Uniform ne: the top edge becomes y - dx because it moves up by the
							// same amount that the right edge moves out.
							double ry = drag_frame_pre.y - dx;
							if(ry >= 0 - SNAP_TOL && ry <= layout.height_p + SNAP_TOL)
							{
								int rc = ((int) Math.round(ry) - GRID_Y_OFFSET) % (int) GRID_SPACING;
								if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
									if(rc < SNAP_TOL)
										dx = Math.round(dx + rc);
									else
										dx = dx - GRID_SPACING + rc;
							}
							double rx = drag_frame_pre.x + drag_frame_pre.width + dx;
							if(rx >= 0 - SNAP_TOL && rx <= layout.width_p + SNAP_TOL)
							{
								int rc = ((int) Math.round(rx) - GRID_X_OFFSET) % (int) GRID_SPACING;
								if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
									if(rc < SNAP_TOL)
										dx = Math.round(dx - rc);
									else
										dx = Math.round(dx + GRID_SPACING - rc);
							}
						}
						selection.frame.width = Math.round(drag_frame_pre.width+dx);
						selection.frame.y = Math.round(drag_frame_pre.y-dx);
						selection.frame.height = Math.round(drag_frame_pre.height+dx);
					}
					selection.setFrame(selection.frame);
					break;
					
					// n edge: y and height change together, so the bottom edge stays fixed.
					case 2:
					controller.debug("scale n");
					dy = drag_frame_pre.y - (point.getY()-y-(layout.horizontal ? 40 : 0)-drag_point.getY());
					if(drag_frame_pre.height+dy < selection.getMinSize())
						dy = selection.getMinSize() - drag_frame_pre.height;
					if(GRID_SNAP)
					{
						float yp1 = drag_frame_pre.y;
						double ry = yp1 - dy;
						if(ry >= 0 - SNAP_TOL && ry <= layout.height_p + SNAP_TOL)
						{
							int rc = ((int) Math.round(ry) - GRID_Y_OFFSET) % (int) GRID_SPACING;
							if(rc < SNAP_TOL || rc > GRID_SPACING - SNAP_TOL)
								if(rc < SNAP_TOL)
									dy = Math.round(dy + rc);
								else
									dy = dy - GRID_SPACING + rc;
						}
					}
					selection.frame.y = Math.round(drag_frame_pre.y-dy);
					selection.frame.height = Math.round(drag_frame_pre.height+dy);
					selection.setFrame(selection.frame);
					break;
				}
			}
			// Reached by lasso, move and resize events; events that returned early above skip the
			// notification and the repaint.
			controller.selectionChanged();
			repaint();
			return;
		}
	}
	
	/**
	 * Ends any drag. For a move or resize, the live frames are copied and the controls are set
	 * back to the frames captured on the first drag event. The copies then go to
	 * selectionChangeFrame, so the controller receives the change while the controls still hold
	 * their starting frames. A lasso only needs its flags cleared.
	 */
	public void mouseReleased(MouseEvent e)
	{
		// Resets the cursor set by mouseMoved or by a move drag.
		controller.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// confirm scale / move
		if(!lasso && drag_point != null)
		{
			// update metadata to model
			Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();
			selected.setFrames(drag_frames);
			controller.selectionChangeFrame(new_frames);
		}
		// Clearing drag_point makes the next drag capture fresh snapshots.
		drag_point = null;
		lasso = false;
		repaint();
	}
	
	/**
	 * Scaled page size, with width and height swapped for vertical layouts because the page is
	 * drawn turned by 90°. Example: a 320 by 480 layout at SCALE 1.5 gives 480 by 720 when
	 * horizontal and 720 by 480 when vertical.
	 */
	public Dimension getPreferredSize()
	{
		if(layout == null) return super.getPreferredSize();
		int w, h;
		if(layout.horizontal)
		{
			w = (int) (SCALE*layout.width);
			h = (int) (SCALE*layout.height);
		}
		else
		{
			h = (int) (SCALE*layout.width);
			w = (int) (SCALE*layout.height);
		}
		return new Dimension(w, h);
	}
	
	/**
	 * Draws the black page, the tab bar, the optional grid, the controls with selection overlays
	 * and handles, and then the lasso. It also stores the page origin and grid offsets as state
	 * for the input code.
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if(layout == null) return;
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		
		// Origin that centres the page, in unscaled units because it is used after g2d.scale.
		// Example: a panel 800 wide with width 320 and SCALE 2 gives (400 - 320) / 2 = 40.
		// Rotating about the panel centre keeps a centred page centred, so the same formula also
		// serves vertical layouts.
		x = ((int) ((this.getSize().width/2.0f - layout.width*SCALE/2.0f)/SCALE));
		y = ((int) ((this.getSize().height/2.0f - layout.height*SCALE/2.0f)/SCALE));
		
		// Rotation comes before scaling here; transformInput undoes the two in reverse order.
		if(layout != null && !layout.horizontal) g2d.rotate(-Math.PI/2, this.getSize().width/2.0f, this.getSize().height/2.0f);
		
		g2d.scale(SCALE, SCALE);
		g2d.setColor(Color.black);
		g2d.fillRect(x, y, layout.width, layout.height);

		// From here on, drawing is in page units, matching the frames of the tab bar and the
		// controls.
		g2d.translate(x, y);
		
		layout.tabbar.paint(g2d);
		
		if(layout != null)
		{
			// page content starts below the tab bar
			if(layout.horizontal)
				g2d.translate(0, 40);
			
			/** GRID **/
			if(GRID)
			{
				int i=0, j=0;
				// As many lines as fit go into the content size, and the leftover is split evenly
				// as a margin on both sides. Example: width_p 310 with spacing 20 gives 15 lines
				// and offset 5, with lines at x 5, 25, ..., 305. With no leftover (width_p 320),
				// starting at 1 and counting one fewer skips the border line, giving lines from 20
				// to 300.
				GRID_X_LINES = (int) (layout.width_p / GRID_SPACING);
				GRID_X_OFFSET = Math.round((layout.width_p - GRID_X_LINES*GRID_SPACING)*0.5f);
				GRID_Y_LINES = (int) (layout.height_p / GRID_SPACING);
				GRID_Y_OFFSET = Math.round((layout.height_p - GRID_Y_LINES*GRID_SPACING)*0.5f);
				
				if(GRID_X_OFFSET == 0)
				{
					i++;
					GRID_X_LINES--;
				}
				if(GRID_Y_OFFSET == 0)
				{
					j++;
					GRID_Y_LINES--;
				}
				g2d.setColor(GRID_COLOR);
				while(i <= GRID_X_LINES)
				{
					g2d.drawLine(GRID_X_OFFSET+(int) (i*GRID_SPACING), 0, GRID_X_OFFSET+(int) (i*GRID_SPACING), layout.height_p-1);
					i++;
				}
				while(j <= GRID_Y_LINES)
				{
					g2d.drawLine(0, GRID_Y_OFFSET+(int) (j*GRID_SPACING), layout.width_p-1, GRID_Y_OFFSET+(int) (j*GRID_SPACING));
					j++;
				}
			}
		
			
			// Controls are painted in list order, so later ones appear on top.
			for(int i=0; i<layout.tabpage_current.controls.size(); i++)
			{
				Control c = layout.tabpage_current.controls.get(i);
				
				c.paint(g2d);
				
				// A selected control gets a white overlay at 20% opacity; the previous composite
				// is then restored so later controls paint opaque.
				if(selected.contains(c))
				{
					g2d.setColor(Color.white);
					
					Composite composite = g2d.getComposite();
					AlphaComposite alphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);
					g2d.setComposite(alphaComposite);
					
					g2d.fill(c.frame);
			
					g2d.setComposite(composite);
					
					// only draw handles if one selection
					if(selected.count() == 1)
					{
						// Handles are drawn only for a single selection, which is also the only
						// case that can be resized. The corner images sit at the frame's corners,
						// pulled inside by handle_size on the right and bottom.
						g2d.drawImage(selection_handle,  (int) c.frame.x, (int) c.frame.y, this);
						g2d.drawImage(selection_handle,  (int) (c.frame.x + c.frame.width - handle_size), (int) c.frame.y, this);
						g2d.drawImage(selection_handle,  (int) c.frame.x, (int) (c.frame.y + c.frame.height - handle_size), this);
						g2d.drawImage(selection_handle,  (int) (c.frame.x + c.frame.width - handle_size), (int) (c.frame.y + c.frame.height - handle_size), this);
						
						// Edge-midpoint handles are left out for rotary, LED and encoder controls,
						// matching the drag code that ignores their edge handles.
						if(!(c.ID == Control.CONTROL_ID_ROTARY || c.ID == Control.CONTROL_ID_LED || c.ID == Control.CONTROL_ID_ENCODER))
						{
							g2d.drawImage(selection_handle,  (int) (c.frame.x + c.frame.width*0.5f - handle_size/2.0f), (int) c.frame.y, this);
							g2d.drawImage(selection_handle,  (int) c.frame.x, (int) (c.frame.y + c.frame.height*0.5f - handle_size/2.0f), this);
							g2d.drawImage(selection_handle,  (int) (c.frame.x + c.frame.width*0.5f - handle_size/2.0f), (int) (c.frame.y + c.frame.height - handle_size), this);
							g2d.drawImage(selection_handle,  (int) (c.frame.x + c.frame.width - handle_size), (int) (c.frame.y + c.frame.height*0.5f - handle_size/2.0f), this);
						}
					}
				}
			}
			
			// The lasso is drawn as a 10% white fill with a dark gray outline, in page content
			// units, the same space lasso_rect is built in.
			if(lasso)
			{
				g2d.setColor(Color.white);
				
				Composite composite = g2d.getComposite();
				AlphaComposite alphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f);
				g2d.setComposite(alphaComposite);
				
				g2d.fill(lasso_rect);
				g2d.setColor(Color.darkGray);
				g2d.setStroke(lasso_stroke);
				g2d.draw(lasso_rect);
				
				g2d.setComposite(composite);
			}
		}
	}

}
