/*
 * Runs the layout editor as a single-window desktop application. startup builds shared state (the
 * selection, the clipboard, an undo manager capped at 100 edits, colour schemes, cursors and the
 * key index map), then the main view, one property panel per kind of control, and a canvas that
 * shows the current Layout. The views call the public document, tab-page and selection methods
 * here. Most of them record an undoable edit, change the Layout or the selected controls, then
 * refresh the buttons with updateUndoState or updateCopyState and the property panel with
 * selectionChanged. selectionChanged is where model values are written back into the panels; it
 * turns each panel's fireEvents flag off while doing so. hasUnsavedChanges is tied to the undo
 * history, so every new, open and save discards all edits.
 */
package net.zaldelio.touchosc;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FilenameFilter;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.filechooser.FileFilter;
import javax.swing.undo.UndoManager;

import net.zaldelio.touchosc.controls.Control;
import net.zaldelio.touchosc.controls.ControlBattery;
import net.zaldelio.touchosc.controls.ControlEncoder;
import net.zaldelio.touchosc.controls.ControlFader;
import net.zaldelio.touchosc.controls.ControlLED;
import net.zaldelio.touchosc.controls.ControlLabel;
import net.zaldelio.touchosc.controls.ControlMulti2D;
import net.zaldelio.touchosc.controls.ControlMultiFader;
import net.zaldelio.touchosc.controls.ControlMultiPush;
import net.zaldelio.touchosc.controls.ControlMultiToggle;
import net.zaldelio.touchosc.controls.ControlMultiXY;
import net.zaldelio.touchosc.controls.ControlPush;
import net.zaldelio.touchosc.controls.ControlRotary;
import net.zaldelio.touchosc.controls.ControlTime;
import net.zaldelio.touchosc.controls.ControlTimeSecondsInterface;
import net.zaldelio.touchosc.controls.ControlToggle;
import net.zaldelio.touchosc.controls.ControlXY;
import net.zaldelio.touchosc.edits.EditBackground;
import net.zaldelio.touchosc.edits.EditCentered;
import net.zaldelio.touchosc.edits.EditColor;
import net.zaldelio.touchosc.edits.EditCreate;
import net.zaldelio.touchosc.edits.EditCut;
import net.zaldelio.touchosc.edits.EditDelete;
import net.zaldelio.touchosc.edits.EditExMode;
import net.zaldelio.touchosc.edits.EditFrame;
import net.zaldelio.touchosc.edits.EditInverted;
import net.zaldelio.touchosc.edits.EditInvertedX;
import net.zaldelio.touchosc.edits.EditInvertedY;
import net.zaldelio.touchosc.edits.EditKeySetting;
import net.zaldelio.touchosc.edits.EditLabelState;
import net.zaldelio.touchosc.edits.EditLayoutH;
import net.zaldelio.touchosc.edits.EditLayoutW;
import net.zaldelio.touchosc.edits.EditLocalOff;
import net.zaldelio.touchosc.edits.EditMode;
import net.zaldelio.touchosc.edits.EditName;
import net.zaldelio.touchosc.edits.EditNorollover;
import net.zaldelio.touchosc.edits.EditNumber;
import net.zaldelio.touchosc.edits.EditNumberX;
import net.zaldelio.touchosc.edits.EditNumberY;
import net.zaldelio.touchosc.edits.EditOSCCustom;
import net.zaldelio.touchosc.edits.EditOSCCustomString;
import net.zaldelio.touchosc.edits.EditOrientation;
import net.zaldelio.touchosc.edits.EditOutline;
import net.zaldelio.touchosc.edits.EditPaste;
import net.zaldelio.touchosc.edits.EditResponse;
import net.zaldelio.touchosc.edits.EditReversedXY;
import net.zaldelio.touchosc.edits.EditScaleFrom;
import net.zaldelio.touchosc.edits.EditScaleTo;
import net.zaldelio.touchosc.edits.EditSeconds;
import net.zaldelio.touchosc.edits.EditSend;
import net.zaldelio.touchosc.edits.EditSize;
import net.zaldelio.touchosc.edits.EditTabAdd;
import net.zaldelio.touchosc.edits.EditTabKeySetting;
import net.zaldelio.touchosc.edits.EditTabMoveLeft;
import net.zaldelio.touchosc.edits.EditTabMoveRight;
import net.zaldelio.touchosc.edits.EditTabName;
import net.zaldelio.touchosc.edits.EditTabOSCCustom;
import net.zaldelio.touchosc.edits.EditTabOSCCustomString;
import net.zaldelio.touchosc.edits.EditTabRemove;
import net.zaldelio.touchosc.edits.EditTabScaleFrom;
import net.zaldelio.touchosc.edits.EditTabScaleTo;
import net.zaldelio.touchosc.edits.EditText;
import net.zaldelio.touchosc.edits.EditVelocity;
import net.zaldelio.touchosc.views.ControlView;
import net.zaldelio.touchosc.views.DialogSync;
import net.zaldelio.touchosc.views.PanelBattery;
import net.zaldelio.touchosc.views.PanelControl;
import net.zaldelio.touchosc.views.PanelFader;
import net.zaldelio.touchosc.views.PanelLabel;
import net.zaldelio.touchosc.views.PanelLayout;
import net.zaldelio.touchosc.views.PanelMIDIControlChange;
import net.zaldelio.touchosc.views.PanelMIDINote;
import net.zaldelio.touchosc.views.PanelMIDIPitchbend;
import net.zaldelio.touchosc.views.PanelMIDIProgramChange;
import net.zaldelio.touchosc.views.PanelMIDISysEx;
import net.zaldelio.touchosc.views.PanelMultiFader;
import net.zaldelio.touchosc.views.PanelMultiPush;
import net.zaldelio.touchosc.views.PanelMultiToggle;
import net.zaldelio.touchosc.views.PanelPush;
import net.zaldelio.touchosc.views.PanelRotary;
import net.zaldelio.touchosc.views.PanelTime;
import net.zaldelio.touchosc.views.PanelToggle;
import net.zaldelio.touchosc.views.PanelXY;
import net.zaldelio.touchosc.views.TouchOSCEditorView;
import net.zaldelio.touchosc.zeroconf.ZeroConfManager;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class TouchOSCEditor extends SingleFrameApplication implements KeyEventDispatcher {	
	/**
	 * Set once in startup from the os.name property. It chooses Command or Ctrl for the Save
	 * shortcut, picks the AWT file dialog over JFileChooser on older versions, and decides whether
	 * the Apple application event handlers are registered.
	 */
	public static boolean MAC_OS_X = false;
	/**
	 * Derived from os.version as major.minor. For example "10.14.6" gives major 10, minor 14 and
	 * false, while "11.2" gives true because major > 10. If parsing throws, it stays false and the
	 * AWT file dialogs are used. It is only set, and only consulted, together with MAC_OS_X.
	 */
	public static boolean MAC_OS_X_10_15_PLUS = false;		
		
	// Main Views
	public TouchOSCEditorView mainView;
	/**
	 * The document being edited. documentNew and both documentOpen methods replace it with a new
	 * object and hand that object to controlView through setDocument. Anything holding the old
	 * reference keeps working on a detached layout.
	 */
	public Layout layout = null;
	public ControlView controlView;
	
	// Panel Views
	private JScrollPane panelView;
	/**
	 * Shown in panelView whenever at least one control is selected. selectionChanged puts at most
	 * one control-specific panel into its inner panel and at most one MIDI panel into its
	 * panelMIDI.
	 */
	private PanelControl panelControl;
		/**
		 * Control-specific property panels. selectionChanged picks one of them by the selected
		 * control's ID; LED and encoder controls get none.
		 */
		private PanelToggle panelToggle;
		private PanelPush panelPush;
		private PanelFader panelFader;
		private PanelRotary panelRotary;
		private PanelXY panelXY;
		/**
		 * Shown instead of panelControl when nothing is selected, and edits the current tab page
		 * and the layout as a whole.
		 */
		private PanelLayout panelLayout;
		private PanelMultiFader panelMultiFader;
		private PanelMultiToggle panelMultiToggle;
		private PanelMultiPush panelMultiPush;
		private PanelLabel panelLabel;
		private PanelBattery panelBattery;
		private PanelTime panelTime;
	/**
	 * MIDI message editors shared by the layout panel and the control panel. A Swing component has
	 * only one parent, so each add in selectionChanged moves the panel. Note and Poly Pressure
	 * share panelMIDINote, and Program Change and Channel Pressure share panelMIDIProgramChange.
	 */
	private PanelMIDIControlChange panelMIDIControlChange;
	private PanelMIDINote panelMIDINote;
	private PanelMIDIProgramChange panelMIDIProgramChange;
	private PanelMIDIPitchbend panelMIDIPitchbend;
	private PanelMIDISysEx panelMIDISysEx;
		
	/**
	 * Built once in startup, centred on the main frame, and made visible by startSync after the
	 * server and service have started.
	 */
	private DialogSync dialogSync;
	
	/**
	 * Set by startSync and cleared by stopSync. It is null before the first successful startSync
	 * and after each stopSync.
	 */
	private LayoutServer layoutServer;
	
	// other members
	private UndoManager undoManager;
	/**
	 * Holds duplicates of the cut or copied controls rather than the controls themselves. paste
	 * duplicates them again, so the same clipboard can be pasted any number of times and each
	 * paste adds independent controls.
	 */
	private Vector<Control> clipboard;
	/**
	 * Created once in startup; startSync and stopSync start and stop its service around the layout
	 * server.
	 */
	private ZeroConfManager zcManager;
	
	/**
	 * Loaded from class-path resources in startup and passed to doDialogWarning and doDialogError
	 * in place of the standard option-pane icons.
	 */
	private ImageIcon icon_warning;
	private ImageIcon icon_error;
	
	/**
	 * The shared Selection from Selection.get(). Its frame field is the bounding box of all
	 * selected controls, which the centre, align, distribute and X/Y spinner code read as a whole.
	 * Its control order must match the order of any frame list given to selectionChangeFrame.
	 */
	private Selection selected;
	
	/**
	 * Keyed by the lower-cased scheme name, which is why selectionChangeLabelState looks up
	 * color.toLowerCase(). Its size also sets the top of the colour MIDI range in
	 * selectionChanged: with the nine schemes from startup, that is 0 to 8.
	 */
	public static Hashtable<String, ColorScheme> colorSchemes; 
	/**
	 * Filled in startup under the keys MOVE, RESIZE_W, RESIZE_H, RESIZE_SW and RESIZE_NW, and read
	 * by setCursor(String).
	 */
	public static Hashtable<String, Cursor> cursors;
	
	/**
	 * The default-locale number format. preSelectionChanged uses it to parse the scale spinners'
	 * raw text, so decimals typed in the local style, such as "0,5" in a locale with comma
	 * decimals, are read as 0.5.
	 */
	private NumberFormat localNF;
	
	/**
	 * Maps a key name to its index in the key combo boxes. Indexes start at 1, because index 0 is
	 * what selectionChanged selects for a key missing from the map.
	 */
	public Hashtable<String, Integer> keyIndexMap;
			
	/**
	 * A constant false, so debug() prints nothing unless this is changed and the code is rebuilt.
	 */
	private final boolean DEBUG = false;
	
	/**
	 * Builds everything in a fixed order. The layout and undo manager must exist before
	 * TouchOSCEditorView and the panels are made, and every panel must exist before
	 * selectionChanged runs near the end, because it writes into all of them. The window is shown
	 * last and then resized.
	 */
	@Override protected void startup() {
		// The os.name property is lower-cased before the prefix test, so differences in capitals
		// do not matter.
		String lcOSName = System.getProperty("os.name").toLowerCase();
		MAC_OS_X = lcOSName.startsWith("mac os x");
		if (MAC_OS_X) {
			try {
				// Splits on literal dots; a version with no dot makes parts[1] throw, which the
				// catch below absorbs, leaving the 10.15 flag false.
				String[] parts = System.getProperty("os.version").split("\\.");
				int major = Integer.parseInt(parts[0]);
				int minor = Integer.parseInt(parts[1]);
				// Any major version above 10 counts regardless of the minor, e.g. 12.0 gives true;
				// 10.15 and up count within major 10.
				MAC_OS_X_10_15_PLUS = (major > 10) || (major == 10 && minor >= 15);
			} catch (Exception e) {
				// do nothing
			}
			// Prints the parsed flag; silent while DEBUG is false.
			debug(Boolean.toString(MAC_OS_X_10_15_PLUS));
	    }
		
		// create selection
		selected = Selection.get();
		// A new empty clipboard per run; nothing is carried between sessions.
		clipboard = new Vector<Control>();
		
		// create local number format
		localNF = NumberFormat.getNumberInstance();
		
		// add exit listener
		addExitListener(new ExitListener() {
			// Lets the framework's exit path ask the same question as the macOS quit handler: a
			// Cancel on the unsaved-changes warning vetoes the exit.
			public boolean canExit(EventObject event) {
				return quit();
			}
			public void willExit(EventObject event) { }
		});
		
		// create zeroconf manager
		zcManager = new ZeroConfManager();
	
		// load images
        URL imgURL = getClass().getResource("/net/zaldelio/touchosc/views/resources/dialog-warning.png");
        // getResource returns null if the image is missing from the class path.
        icon_warning = new ImageIcon(imgURL);
        imgURL = getClass().getResource("/net/zaldelio/touchosc/views/resources/dialog-error.png");
        icon_error = new ImageIcon(imgURL);
        
        // init custom cursors
        cursors = new Hashtable<String, Cursor>();
        // The same toolkit also loads the frame icon further down.
        Toolkit tk = Toolkit.getDefaultToolkit();
        Point hotSpot = new Point(0, 0);
        Image img;
        Cursor cursor;
        
        img = tk.getImage(getClass().getResource("/net/zaldelio/touchosc/cursors/move.gif"));
        // The hot spot is the pixel of the cursor image that marks the pointer position. For MOVE
        // it sits 8 px right and 8 px down from the image's top-left corner; each cursor below
        // sets both coordinates again before use.
        hotSpot.x = 8;
        hotSpot.y = 8;
        cursor = tk.createCustomCursor(img, hotSpot, "MOVE");
        cursors.put("MOVE", cursor);
        
        img = tk.getImage(getClass().getResource("/net/zaldelio/touchosc/cursors/resize_w.gif"));
        hotSpot.x = 8;
        hotSpot.y = 4;
        cursor = tk.createCustomCursor(img, hotSpot, "RESIZE_W");
        cursors.put("RESIZE_W", cursor);
        
        img = tk.getImage(getClass().getResource("/net/zaldelio/touchosc/cursors/resize_h.gif"));
        hotSpot.x = 4;
        hotSpot.y = 8;
        cursor = tk.createCustomCursor(img, hotSpot, "RESIZE_H");
        cursors.put("RESIZE_H", cursor);
        
        img = tk.getImage(getClass().getResource("/net/zaldelio/touchosc/cursors/resize_sw.gif"));
        hotSpot.x = 7;
        hotSpot.y = 7;
        cursor = tk.createCustomCursor(img, hotSpot, "RESIZE_SW");
        cursors.put("RESIZE_SW", cursor);
        
        img = tk.getImage(getClass().getResource("/net/zaldelio/touchosc/cursors/resize_nw.gif"));
        hotSpot.x = 7;
        hotSpot.y = 7;
        cursor = tk.createCustomCursor(img, hotSpot, "RESIZE_NW");
        cursors.put("RESIZE_NW", cursor);
                
        // init colorSchemes
        colorSchemes = new Hashtable<String, ColorScheme>();
        // Each scheme takes a display name and three colours. The map key is the display name in
        // lower case, which the case-insensitive comparisons and lower-cased lookups in
        // selectionChangeLabelState rely on.
        colorSchemes.put("gray", new ColorScheme("Gray", new Color(20, 20, 20), new Color(51, 51, 51), new Color(178, 178, 178)));
        colorSchemes.put("purple", new ColorScheme("Purple", new Color(20, 10, 20), new Color(56, 38, 61), new Color(170, 127, 170)));
        colorSchemes.put("yellow", new ColorScheme("Yellow", new Color(20, 20, 15), new Color(56, 56, 20), new Color(255, 237, 0)));
        colorSchemes.put("blue", new ColorScheme("Blue", new Color(15, 15, 20), new Color(15, 45, 40), new Color(0, 196, 168)));
        colorSchemes.put("green", new ColorScheme("Green", new Color(20, 25, 20), new Color(25, 89, 33), new Color(117, 204, 38)));
        colorSchemes.put("red", new ColorScheme("Red", new Color(25, 20, 20), new Color(109, 22, 20), new Color(255, 40, 28)));
        colorSchemes.put("orange", new ColorScheme("Orange", new Color(28, 28, 15), new Color(117, 58, 20), new Color(249, 160, 28)));
        colorSchemes.put("brown", new ColorScheme("Brown", new Color(20, 20, 0), new Color(56, 40, 2), new Color(130, 102, 71)));
        colorSchemes.put("pink", new ColorScheme("Pink", new Color(28, 0, 28), new Color(102, 2, 94), new Color(255, 5, 242)));
            	
        // init keyIndexMap
        keyIndexMap = new Hashtable<String, Integer>();
        // Must run before the first selectionChanged, which looks up the current tab page's key in
        // this map.
        initKeyIndexMap();
        
		// create default layout
        undoManager = new UndoManager();
		// Keeps at most 100 edits; older ones are dropped. hasUnsavedChanges still reports true as
		// long as any edit remains.
		undoManager.setLimit(100);			
		// A fresh layout is given one tab page at once, because selectionChanged and the edit
		// methods read layout.tabpage_current.
		layout = new Layout();
		layout.addTabPage();
		
		// Create main view
		mainView = new TouchOSCEditorView(this);
		// Created here but shown later, by startSync.
		dialogSync = new DialogSync(getFrame(), true);
		dialogSync.setLocationRelativeTo(getFrame());

		// create all panels
		panelControl = new PanelControl();
		
		panelFader = new PanelFader();
		panelRotary = new PanelRotary();
		panelXY = new PanelXY();
		panelLayout = new PanelLayout();
		panelMultiFader = new PanelMultiFader();
		panelMultiToggle = new PanelMultiToggle();
		panelMultiPush = new PanelMultiPush();
		panelLabel = new PanelLabel();
		panelToggle = new PanelToggle();
		panelPush = new PanelPush();
		panelBattery = new PanelBattery();
		panelTime = new PanelTime();
		
		panelMIDIControlChange = new PanelMIDIControlChange();
		panelMIDINote = new PanelMIDINote();
		panelMIDIProgramChange = new PanelMIDIProgramChange();
		panelMIDIPitchbend = new PanelMIDIPitchbend();
		panelMIDISysEx = new PanelMIDISysEx();
				
		// init panel view
		panelView = mainView.jScrollPane2;
		// The layout panel is shown first because nothing is selected at start.
		panelView.setViewportView(panelLayout);
		
		// Create control view
		controlView = new ControlView();
		mainView.jScrollPane1.setViewportView(controlView);
		// The canvas draws whatever layout it was last given; every method that replaces layout
		// hands the new one over here.
		controlView.setDocument(layout);
		
		// main window
		mainView.getFrame().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Sets the frame's icon image from a bundled resource.
        mainView.getFrame().setIconImage(tk.getImage(getClass().getResource("/net/zaldelio/touchosc/views/resources/icon.png")));
		
		// Mac OS X application events
        registerForMacOSXEvents();
        
        // need to init stuff
        updateFrameTitle();
        // Fills the layout panel from the new document and sets the copy buttons' initial state.
        selectionChanged();
        
        // init keyboard listener
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // As a KeyEventDispatcher, this sees key events before the focused component does, so the
        // Save shortcut works whichever field has focus.
        manager.addKeyEventDispatcher(this);
		
		show(mainView);
		
		// fix size
		mainView.getFrame().setSize(855, 666);
		// The minimum equals the starting size, so the window can grow but not shrink below it.
		mainView.getFrame().setMinimumSize(new Dimension(855, 666));
	}
		
	/**
	 * Handles one shortcut: on release of S with Command held on macOS, or Ctrl held elsewhere, it
	 * saves and returns true to consume the event. Every other event returns false, so normal
	 * dispatch goes on.
	 */
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (e.getID() == KeyEvent.KEY_RELEASED) {
			// && binds tighter than ||, so this reads as (macOS and Command) or (not macOS and
			// Ctrl), followed by the S key check.
			if ((MAC_OS_X && e.isMetaDown() || !MAC_OS_X && e.isControlDown()) && e.getKeyCode() == KeyEvent.VK_S) {
				documentSave();
				return true;
			}
		}
		return false;
	}
		
	public JFrame getFrame() {
		return mainView.getFrame();
	}
	
	@Override protected void configureWindow(Window root) {
		// startup later calls setSize(855, 666) on the main frame after it is shown, so this size
		// is replaced.
		root.setSize(800, 650);
	}
	
	/**
	 * A convenient static getter for the application instance.
	 * @return the instance of TouchOSCEditor
	 */
	public static TouchOSCEditor getApplication() {
		// Returns the single instance the framework created in launch.
		return Application.getInstance(TouchOSCEditor.class);
	}
	
	/**
	 * Registers quit, about and open-file handlers through the Apple application class, only when
	 * MAC_OS_X is set. Any Exception thrown while doing so is printed and startup goes on without
	 * the handlers.
	 */
	public void registerForMacOSXEvents() {
        if (MAC_OS_X) {
            try {
                // get a shortcut to the application
                com.apple.eawt.Application macApp = com.apple.eawt.Application.getApplication();
                // set the quit handler
                macApp.setQuitHandler(new QuitHandler() {
					// Uses the same quit() check as the exit listener: confirming or having no
					// unsaved changes lets the quit proceed; Cancel stops it.
					@Override public void handleQuitRequestWith(QuitEvent event, QuitResponse response) {
						if (getApplication().quit()) {
							response.performQuit();
	                	} else {
	                		response.cancelQuit();
	                	}
					}                	
                });
                // set the about handler
                macApp.setAboutHandler(new AboutHandler() {
					@Override public void handleAbout(AboutEvent event) {
						getApplication().about();
					}               	
                });
                // set open file handler
                macApp.setOpenFileHandler(new OpenFilesHandler() {
					@Override public void openFiles(OpenFilesEvent event) {
						// Only the first file is opened when several arrive in one event.
						if (!event.getFiles().isEmpty()) {
				            getApplication().documentOpen(event.getFiles().get(0).toString());
						}						
					}                	
                });
            } catch (Exception e) {
                System.err.println("Error while loading the OSXAdapter:");
                e.printStackTrace();
            }
        }
    }
	
	/* document handling */
	public void documentGrid(boolean on) {
		controlView.setGrid(on);
	}
	public void documentGridSize(int size) {
		controlView.setGridSize(size);
	}
	public void documentZoom(float zoom) {
		controlView.setScale(zoom);
		// revalidate makes the scroll pane re-read the canvas size after the scale changes, so the
		// scroll bars match the zoomed layout.
		controlView.revalidate();
	}	
	
	/**
	 * Replaces the document with a one-page empty layout after an optional warning, then clears
	 * the undo history and refreshes the title, buttons and property panel.
	 */
	public void documentNew() {
		// show warning
		if (hasUnsavedChanges()) {
			int result = getApplication().doDialogWarning("Warning", "Layout has unsaved changes.\nAre you sure you want to proceed?");
			// Only CANCEL_OPTION aborts; any other result, OK included, proceeds.
			if (result == JOptionPane.CANCEL_OPTION) return;
		}
		
		// remove layout from control view
		controlView.setDocument(null);
		// The canvas is detached and repainted before the layout is replaced, so it does not paint
		// the old document while the new one is built.
		controlView.repaint();
		
		// make new layout
		layout = new Layout();
		// Restarts the static per-class control counters before any page is added, so the new
		// document's counters begin again from the start.
		resetCounts();
		// Done before setDocument, so the canvas never sees a layout with no page.
		layout.addTabPage();	
		
		// set layout in controllview
		controlView.setDocument(layout);
		controlView.repaint();
		controlView.revalidate();
		
		// reset undo/redo
		undoManager.discardAllEdits();
		// Discarding the edits is what makes hasUnsavedChanges false again for the new document.
		updateFrameTitle();
		updateUndoState();
		updateCopyState();
		selectionChanged();
	}
	/**
	 * Asks for a file after an optional warning, loads it through loadLayout, and then resets the
	 * canvas, title, undo history and panels the same way documentNew does.
	 */
	public void documentOpen() {
		// show warning
		if (hasUnsavedChanges()) {
			int result = getApplication().doDialogWarning("Warning", "Layout has unsaved changes.\nAre you sure you want to proceed?");
			if (result == JOptionPane.CANCEL_OPTION) return;
		}		
		
		File file;
		
		// The AWT FileDialog is used on macOS before 10.15; every other case uses a JFileChooser
		// restricted to the layout extension.
		if (MAC_OS_X && !MAC_OS_X_10_15_PLUS) {
			// use the builtin AWT file dialog on MacOS X
			FileDialog dialog = new FileDialog(getFrame(), "Open File", FileDialog.LOAD);
			dialog.setFilenameFilter(new TouchOSCNameFilter());
			
			dialog.show();
			
			file = new File(dialog.getDirectory() + dialog.getFile());
			// getFile() is null when the dialog is cancelled; returning here leaves the current
			// document untouched.
			if (dialog.getFile() == null) return;
				
		} else {
			JFileChooser fc = new JFileChooser();
			// Removing the accept-all filter leaves TouchOSCFileFilter as the only choice, so only
			// directories and files with the layout extension are listed.
			fc.setAcceptAllFileFilterUsed(false);
			fc.addChoosableFileFilter(new TouchOSCFileFilter());
			int returnVal = fc.showOpenDialog(getFrame());
			if (returnVal != JFileChooser.APPROVE_OPTION) return;
			file = fc.getSelectedFile();
		}
			
		// create new layout
		controlView.setDocument(null);
		controlView.repaint();
		controlView.revalidate();
		
		// Counters are reset before loading, so the loaded controls start counting from scratch.
		resetCounts();
		// loadLayout replaces layout even when loading fails, so the code below attaches whatever
		// it leaves behind.
		loadLayout(file.getAbsolutePath());
							
		// update frame title
		updateFrameTitle();
		// set document in control view
		controlView.setDocument(layout);
		controlView.repaint();
		controlView.revalidate();
		// Makes the scroll pane lay out again for the new canvas size without waiting for the next
		// event.
		mainView.jScrollPane1.doLayout();
		
		// reset undo/redo
		undoManager.discardAllEdits();
		updateUndoState();
		updateCopyState();
		selectionChanged();
	}
	/**
	 * Loads path into a new layout. A failed load leaves no usable page, so the editor goes on
	 * with a fresh layout as documentNew makes it.
	 */
	private void loadLayout(String path) {
		layout = new Layout();
		// loadDocument reports failure as false. The counters are reset again and a new one-page
		// layout is made, so the editor is left in the same state documentNew would give.
		if (!layout.loadDocument(path)) {
			resetCounts();
			layout = new Layout();
			layout.addTabPage();
		}
	}
	/**
	 * Opens a file by path with no chooser. The macOS open-file handler uses it; otherwise it
	 * follows the same steps as the dialog version.
	 */
	public void documentOpen(String path) {
		// show warning
		if (hasUnsavedChanges()) {
			int result = getApplication().doDialogWarning("Warning", "Layout has unsaved changes.\nAre you sure you want to proceed?");
			if (result == JOptionPane.CANCEL_OPTION) return;
		}		
		// Here the counters are reset before the canvas is detached; loadLayout resets them again
		// only on failure.
		resetCounts();
		
		// create new layout
		controlView.setDocument(null);
		controlView.repaint();
		
		loadLayout(path);
		
		// update frame title
		updateFrameTitle();
		// set document in control view
		controlView.setDocument(layout);
		controlView.repaint();
		controlView.revalidate();
		mainView.jScrollPane1.doLayout();
		
		// reset undo/redo
		undoManager.discardAllEdits();
		updateUndoState();
		updateCopyState();
		selectionChanged();
	}
	/**
	 * Commits pending text first, then saves to the known path or falls back to Save As.
	 * Afterwards the undo history is cleared, so the document counts as saved.
	 */
	public void documentSave() {
		debug("documentSave");
		
		// finalize any textfield-edit
		preSelectionChanged();
		
		// path is null for a document that has never been saved, so Save asks for a file the first
		// time.
		if (layout.path == null) {
			documentSaveAs();
		} else {
			// save document
			layout.saveDocument();
			// reset undo/redo
			undoManager.discardAllEdits();
			// With the undo history cleared, the undo and redo buttons go disabled and
			// hasUnsavedChanges returns false.
			updateUndoState();
		}
		// Runs on both branches, including a cancelled Save As, in which case the title stays the
		// same.
		updateFrameTitle();
	}
	/**
	 * Commits pending text, asks for a target file, appends the layout extension if it is missing,
	 * saves there, and clears the undo history.
	 */
	public void documentSaveAs() {
		debug("documentSaveAs");
		
		// finalize any textfield-edit
		preSelectionChanged();
		
		File file;
		if (MAC_OS_X && !MAC_OS_X_10_15_PLUS) {
			// use builtin AWT file dialog on MacOS X
			FileDialog dialog = new FileDialog(getFrame(), "Save File", FileDialog.SAVE);
			// The dialog opens with the layout's current name filled in.
			dialog.setFile(layout.name);
			
			dialog.show();
			
			// Cancelling leaves the document and its undo history unchanged.
			if (dialog.getFile() == null) return;
			
			file = new File(dialog.getDirectory() + dialog.getFile());
		} else {
			JFileChooser fc = new JFileChooser();
			int returnVal = fc.showSaveDialog(getFrame());
			if (returnVal != JFileChooser.APPROVE_OPTION) return;	
			file = fc.getSelectedFile();
		}
		
		String path = file.getAbsolutePath();
		// For example, ".../set" becomes ".../set.touchosc", while ".../set.touchosc" is kept as
		// is.
		if (!path.endsWith(".touchosc")) {
			path = path + ".touchosc";
		}
		
		
		// saveDocumentAs receives the full path; updateFrameTitle below shows layout.name
		// afterwards.
		layout.saveDocumentAs(path);
		// reset undo/redo
		undoManager.discardAllEdits();
		updateUndoState();
		updateFrameTitle();
	}
	
	/**
	 * Resets the static counters of the fourteen control classes listed. documentNew and
	 * documentOpen call it before the new document gets any controls.
	 */
	private static void resetCounts() {
		ControlFader.resetCount();
		ControlLED.resetCount();
		ControlMultiFader.resetCount();
		ControlMultiToggle.resetCount();
		ControlPush.resetCount();
		ControlRotary.resetCount();
		ControlToggle.resetCount();
		ControlXY.resetCount();
		ControlBattery.resetCount();
		ControlTime.resetCount();
		ControlMultiPush.resetCount();
		ControlEncoder.resetCount();
		ControlMultiXY.resetCount();
		ControlLabel.resetCount();
	}
	
	/**
	 * Writes to standard error with a class prefix, and only while DEBUG is true.
	 */
	public void debug(String msg) {
		if (DEBUG) {
			System.err.println("[TouchOSCEditor] " + msg);
		}
	}
	/**
	 * Unsaved means at least one undoable edit exists. Undoing every edit also makes this false,
	 * and anything changed without recording an edit does not count.
	 */
	public boolean hasUnsavedChanges() {
		return (layout != null && undoManager.canUndo());
	}
	
	public void setCursor(Cursor cursor) {
		mainView.getFrame().setCursor(cursor);
	}
	/**
	 * Looks up a cursor registered in startup by key. An unknown key gives null, and a null cursor
	 * on an AWT component means it shows its parent's cursor.
	 */
	public void setCursor(String cursor) {
		setCursor(cursors.get(cursor));
	}
		
	public void updateFrameTitle() {
		// Shows layout.name after a fixed prefix; it is called after every new, open and save so
		// the title follows the document.
		mainView.getFrame().setTitle("TouchOSC Editor - " + layout.name);
	}
	public void updateUndoState() {
		// Called after every change to the undo history so the toolbar matches canUndo and
		// canRedo.
		mainView.buttonUndo.setEnabled(undoManager.canUndo());
		mainView.buttonRedo.setEnabled(undoManager.canRedo());		
	}
	public void updateCopyState() {
		// enable/disable cut/copy/paste buttons
		mainView.buttonCopy.setEnabled(selected.count() > 0);
		// Cut is enabled exactly when copy is, because both need a non-empty selection.
		mainView.buttonCut.setEnabled(mainView.buttonCopy.isEnabled());
		// Paste depends on the clipboard, not the selection, so it stays enabled after the
		// selection is cleared.
		mainView.buttonPaste.setEnabled(clipboard.size() > 0);
		mainView.buttonDelete.setEnabled(selected.count() > 0);		
	}
	
	// selection
	public void selectControl(Control c) {		
		// find current page index
		layout.setTabPage(c.parent);
		
		// Clearing first makes c the only selected control, even if others were selected before.
		selected.clear();
		selected.add(c);
		
		selectionChanged();
	}
	/**
	 * Selects all the given controls and switches to the page of the first one, so they are
	 * expected to share one page. An empty vector makes get(0) throw.
	 */
	public void selectControls(Vector<Control> controls) {
		// find current page index
		layout.setTabPage(controls.get(0).parent);
		
		selected.clear();
		for (int i = 0; i < controls.size(); i++)  {
			selected.add(controls.get(i));
		}
		
		selectionChanged();
	}
			
	/* edit actions */
	/* undo */
	public void undo() {
		// After undo or redo, every panel value may be stale, so the buttons, the property panel
		// and the canvas are all refreshed.
		if (undoManager.canUndo()) {
			undoManager.undo();
		}
		updateUndoState();
		selectionChanged();
		controlView.repaint();
	}
	/* redo */
	public void redo() {
		if (undoManager.canRedo()) {
			undoManager.redo();
		}		
		updateUndoState();
		selectionChanged();
		controlView.repaint();
	}
	
	/* document orientation */
	public void documentSetOrientation(boolean horizontal) {
		// Choosing the current orientation again records no edit and changes nothing.
		if (layout.horizontal == horizontal) {
			return;
		}
		// The edit is recorded first and the change applied right after. Other setters here do it
		// the other way round, building the edit and calling redo() so the edit itself applies the
		// change.
		EditOrientation edit = new EditOrientation(layout, horizontal);
		undoManager.addEdit(edit);
		layout.setOrientation(horizontal);
		
		updateUndoState();
		selectionChanged();
		controlView.repaint();
		// revalidate makes the scroll pane pick up the canvas size for the new orientation.
		controlView.revalidate();		
	}
	
	/* document mode */
	public void documentSetMode(int mode) {
		if (layout.mode == mode) {
			return;
		}
		EditMode edit = new EditMode(layout, mode);
		undoManager.addEdit(edit);
		layout.setMode(mode);
		
		updateUndoState();
		selectionChanged();
		controlView.repaint();
		// Lays out the scroll pane again after the mode change, as documentOpen does after
		// loading.
		mainView.jScrollPane1.doLayout();		
	}
	
	/* tab page management */
	public void addTabPage() {
		// addTabPage reports false when it adds no page, and then nothing is recorded. On success
		// the new page is the last element, which is what the edit gets.
		if (layout.addTabPage()) {		
			// add edit for undo/redo
			EditTabAdd edit = new EditTabAdd(layout.tabpages.lastElement());
			undoManager.addEdit(edit);
			
			updateUndoState();
			selectionChanged();
			controlView.repaint();
		}
	}
	public void removeTabPage() {
		// get current page
		TabPage page = layout.getCurrentTab();
		// The page and its index are captured before delTabPage, because afterwards the current
		// page is a different one.
		int index = layout.getCurrentTabIndex();
		
		// Removal is recorded only when delTabPage reports success.
		if (layout.delTabPage()) {
			// add edit for undo/redo
			EditTabRemove edit = new EditTabRemove(page, index);
			undoManager.addEdit(edit);
			
			updateUndoState();
			selectionChanged();
			controlView.repaint();
		}
	}
	public void moveTabPageLeft() {
		// get current page
		TabPage page = layout.getCurrentTab();
		
		// The current page is captured before the move and recorded only if the move happened;
		// moving the first page left reports false here if Layout refuses it.
		if (layout.moveTabPageLeft()) {
			// add edit for undo/redo
			EditTabMoveLeft edit = new EditTabMoveLeft(page);
			undoManager.addEdit(edit);
			
			updateUndoState();
			selectionChanged();
			controlView.repaint();
		}
	}
	public void moveTabPageRight() {
		// get current page
		TabPage page = layout.getCurrentTab();
		
		if (layout.moveTabPageRight()) {
			// add edit for undo/redo
			EditTabMoveRight edit = new EditTabMoveRight(page);
			undoManager.addEdit(edit);
			
			updateUndoState();
			selectionChanged();
			controlView.repaint();
		}		
	}
	
	/* copy/cut/paste */
	public void cut() {
		debug("cut");
		// With nothing selected, cut does nothing and leaves the clipboard as it was.
		if (selected.count() == 0) return;
		
		// copy controls
		clipboard = selected.getControlsDuplicate(false);
		
		// copy selection controls
		Vector<Control> removed = selected.getControlsCopy();
		
		// remove controls
		for (int i = 0; i < selected.count(); i++) {
			// The controls are removed from the layout while still selected; removed holds a
			// separate list of the same controls for the undo edit, since the selection is cleared
			// afterwards.
			layout.delControl(selected.getControl(i));
		}
		
		// add undo edit
		EditCut edit = new EditCut(removed, layout.tabpage_current);
		// The edit records the removed controls and the current page, so undo can put them back
		// there.
		undoManager.addEdit(edit);
	
		// clear selection
		selected.clear();
		
		// The panel switches to the layout view because the selection is now empty.
		selectionChanged();
		updateCopyState();
		updateUndoState();
		controlView.repaint();			
	}
	public void copy() {
		debug("copy");
		if (selected.count() == 0) return;
		
		// With nothing selected, the clipboard is kept; otherwise it is replaced by fresh
		// duplicates of the selection.
		clipboard.clear();
		clipboard = selected.getControlsDuplicate(false);
		
		updateCopyState();
	}
	public void paste() {
		debug("paste");
		// An empty clipboard makes paste do nothing, so no empty edit is recorded.
		if (clipboard.isEmpty()) return;
		
		Vector<Control> pasted = new Vector<Control>();
		for (int i = 0; i < clipboard.size(); i++) {
			// Each paste duplicates the clipboard entries again, so the clipboard's own objects
			// never enter the layout and can be pasted again later.
			Control c = clipboard.get(i).duplicate(true);
			pasted.add(c);
			layout.addControl(c);
		}
		
		// add new controls for undo
		EditPaste edit = new EditPaste(pasted, layout.tabpage_current);
		undoManager.addEdit(edit);
		
		// The pasted controls become the selection, and selectControls switches to their page.
		selectControls(pasted);
		
		selectionChanged();
		updateUndoState();
		controlView.repaint();
	}
	public void delete() {
		debug("delete");
		if (selected.count() == 0) return;
		
		// remove controls
		EditDelete edit = new EditDelete(selected.getControlsCopy(), layout.tabpage_current);
		// Here the edit applies the removal itself through redo() before it is recorded, so doing
		// and redoing the delete run the same code.
		edit.redo();
		// add undo
		undoManager.addEdit(edit);
		
		// set selection
		selected.clear();
		
		selectionChanged();
		updateUndoState();
		updateCopyState();
		controlView.repaint();			
	}
	
	// new control
	public void addNewControl(Control c) {
		debug("addNewControl");
		// The control is added and selected before its creation edit is recorded.
		layout.addControl(c);
		selectControl(c);
		
		// One edit per created control; undoing it is the way back to the state before the add.
		EditCreate edit = new EditCreate(c);
		undoManager.addEdit(edit);
		
		updateUndoState();
		controlView.repaint();
	}
	
	// selection z-index
	public void selectionBringToFront() {
		debug("selectionBringToFront");
		if (selected.count() == 0) return;
		
		// Moves each selected control to the end of the page's control list in selection order.
		// For example, [a, b, c, d] with b then c selected becomes [a, d, b, c]. No undo edit is
		// recorded.
		for (int i = 0; i < selected.count(); i++) {
			layout.tabpage_current.controls.remove(selected.getControl(i));
			layout.tabpage_current.controls.add(selected.getControl(i));
		}
		
		controlView.repaint();
	}
	public void selectionSendToBack() {
		debug("selectionSendToBack");
		if (selected.count() == 0) return;
		
		// Inserts each selected control at the head of the list in selection order, which reverses
		// their relative order. For example, [a, b, c, d] with b then c selected becomes [c, b, a,
		// d].
		for (int i = 0; i < selected.count(); i++) {
			layout.tabpage_current.controls.remove(selected.getControl(i));
			layout.tabpage_current.controls.add(0, selected.getControl(i));
		}
		
		controlView.repaint();
	}
	
	// align
	public void selectionCenterV() {
		debug("selectionCenterV");
		if (selected.count() == 0) return;
		// Centres the selection's bounding box on the layout's height. For example, in horizontal
		// orientation with height 320 and box height 100, the new Y is round((320 - 40 - 100) *
		// 0.5) = 90. In vertical orientation it goes through selectionChangeX, which moves
		// frame.y.
		float h = layout.height;
		
		if (layout.horizontal) {
			// h - 40 to take in account virtual tabbar
			selectionChangeY(Math.round((h - 40 - selected.frame.height) * 0.5f));
		} else {
			// axes are swapped in vertical orientation
			selectionChangeX(Math.round((h - selected.frame.height) * 0.5f));
		}
	}
	public void selectionCenterH() {
		debug("selectionCenterH");
		// Centres along the layout width, e.g. horizontal width 480 and box width 100 give
		// round((480 - 100) * 0.5) = 190 for X. In vertical orientation the 40-unit tab bar is
		// subtracted and the result goes through selectionChangeY.
		float w = layout.width;
		if (selected.count() == 0) return;
		if (layout.horizontal) {
			selectionChangeX(Math.round((w - selected.frame.width) * 0.5f));
		} else {
			// w - 40 to take in account virtual tabbar
			selectionChangeY(Math.round((w - 40 - selected.frame.width) * 0.5f));
		}
	}
	
	// name
	public void selectionChangeName(String name) {
		debug("selectionChangeName");
		
		// With nothing selected the name belongs to the current tab page, and with one control to
		// that control. With several controls nothing is renamed, but the buttons and panel are
		// still refreshed.
		if (selected.count() == 0) {
			// preSelectionChanged calls this with whatever the name field holds, so unchanged text
			// must return early to avoid an edit on every selection change.
			if (layout.tabpage_current.name.equals(name)) return;
			
			// TabName Edit
			EditTabName edit = new EditTabName(layout.tabpage_current, name);
			undoManager.addEdit(edit);
			layout.tabpage_current.name = name;
		} else if (selected.count() == 1) {
			Control selection = selected.getControl(0);
			if (selection.name.equals(name)) return;
			
			// add name change for undo/redo
			EditName edit = new EditName(selection, name);
			undoManager.addEdit(edit);
			selection.name = name;
		}
		
		updateUndoState();
		selectionChanged();
	}
	
	// color
	public void selectionChangeColor(ColorScheme color) {
		debug("selectionChangeColor");
		if (selected.count() == 0) return;
		
		// Unlike most setters, this works on a selection of any size, and EditColor applies the
		// scheme through redo() before it is recorded.
		EditColor edit = new EditColor(selected, color);
		edit.redo();
		undoManager.addEdit(edit);
		
		updateUndoState();
		controlView.repaint();
	}
	
	// frame (x, y, w, h)
	public void selectionChangeX(int x) {
		debug("selectionChangeX");
		if (selected.count() == 0) return;
		
		Vector<Rectangle2D.Float> frames = new Vector<Rectangle2D.Float>();
		// x is the value typed into the X spinner, which is frame.x in horizontal orientation and
		// frame.y in vertical. The bounding box moves and every control shifts by the same amount,
		// e.g. box at 50 and x = 80 gives dx = 30 for all.
		float dx = x - (layout.horizontal ? selected.frame.x : selected.frame.y);
		
		if (dx == 0) return;
		
		for (int i = 0; i < selected.count(); i++) {
			
			// New rectangles are built so the controls keep their old frames until
			// selectionChangeFrame records both the old and the new ones.
			Rectangle2D.Float frame = new Rectangle2D.Float();
			frame.setFrame(selected.getControl(i).frame);
			
			if (layout.horizontal) {
				frame.x += dx;
			} else {
				frame.y += dx;
			}
			
			frames.add(frame);
		}
		
		selectionChangeFrame(frames);
	}
	public void selectionChangeY(int y) {
		debug("selectionChangeY");
		if (selected.count() == 0) return;
		
		Vector<Rectangle2D.Float> frames = new Vector<Rectangle2D.Float>();
		float dy;
		
		// In vertical orientation Y is measured back from the layout width minus the 40-unit tab
		// bar to the box's far edge. For example, width 320 and y = 20 give a target edge of 260;
		// a box at x = 200 with width 40 has edge 240, so dy = 20. This is the inverse of the
		// spinner value shown in selectionChangeFrame.
		if (layout.horizontal) {
			dy = y - selected.frame.y;
		} else {
			y = layout.width - 40 - y;
			dy = y - selected.frame.x - selected.frame.width;
		}
		
		if (dy == 0) return;
		
		for (int i = 0; i < selected.count(); i++) {
			
			Rectangle2D.Float frame = new Rectangle2D.Float();
			frame.setFrame(selected.getControl(i).frame);
						
			if (layout.horizontal) {
				frame.y += dy;
			} else {
				frame.x += dy;
			}
			
			frames.add(frame);
		}
		
		selectionChangeFrame(frames);
	}
	public void selectionChangeW(int w) {
		debug("selectionChangeW");
		// With nothing selected, W sets the layout size, and only when layout.mode is 3 or above.
		// With one control it sets that control's size; with several it does nothing.
		if (selected.count() == 0) {			
			// layout mode
			if (layout.mode < 3) return;
			
			// set layout size
			if (layout.horizontal) {
				// In horizontal orientation W is the layout width; in vertical orientation the
				// axes are swapped and W is the layout height.
				if (w == layout.width) return;
				EditLayoutW edit = new EditLayoutW(layout, w);
				edit.redo();
				undoManager.addEdit(edit);
				updateUndoState();
			} else {
				if (w == layout.height) return;
				EditLayoutH edit = new EditLayoutH(layout, w);
				edit.redo();
				undoManager.addEdit(edit);
				updateUndoState();
			}
			
			selectionChanged();
			controlView.repaint();
		} else if (selected.count() == 1) {
			Control selection = selected.getControl(0);
			
			// The value is raised to the control's minimum size, e.g. minimum 30 and w = 10 give
			// 30.
			w = Math.max((int) selection.getMinSize(), w);
			
			// When the clamped size equals the current one, selectionChanged still runs so the
			// spinner snaps back to the real value instead of keeping the rejected one.
			if (layout.horizontal && selection.frame.width == w || !layout.horizontal && selection.frame.height == w) {
				selectionChanged();
				return;			
			}
			
			Rectangle2D.Float frame = new Rectangle2D.Float();
			frame.setFrame(selection.frame);

			// controls 5, 8 and 13 keep a square frame
			if (layout.horizontal) {
				// In horizontal orientation W is frame.width; the LED, rotary and encoder controls
				// also get the same height.
				frame.width = w;
				if (selection.ID == Control.CONTROL_ID_LED || selection.ID == Control.CONTROL_ID_ROTARY || selection.ID == Control.CONTROL_ID_ENCODER) {
					frame.height = w;
				}
			} else {
				// In vertical orientation W is frame.height. For the square controls, frame.x
				// moves by the change in width so the right edge stays put: x = 100, width 40 and
				// w = 60 give x = 80 and width 60, with the edge still at 140.
				frame.height = w;
				if (selection.ID == Control.CONTROL_ID_LED || selection.ID == Control.CONTROL_ID_ROTARY || selection.ID == Control.CONTROL_ID_ENCODER) {
					// special case to keep on same place
					frame.x -= w - frame.width;
					frame.width = w;
				}
			}
			
			Vector<Rectangle2D.Float> frames = new Vector<Rectangle2D.Float>();
			frames.add(frame);
			
			selectionChangeFrame(frames);
		}
	}
	public void selectionChangeH(int h) {
		debug("selectionChangeH");
		// Mirror of selectionChangeW for H: with nothing selected it sets the layout size (same
		// mode rule), with one control that control's size, and with several controls nothing.
		if (selected.count() == 0) {			
			// layout mode
			if (layout.mode < 3) return;
			
			// set layout size
			if (layout.horizontal) {
				// In horizontal orientation H is the layout height; in vertical orientation it is
				// the layout width.
				if (h == layout.height) return;
				EditLayoutH edit = new EditLayoutH(layout, h);
				edit.redo();
				undoManager.addEdit(edit);
				updateUndoState();
			} else {
				if (h == layout.width) return;
				EditLayoutW edit = new EditLayoutW(layout, h);
				edit.redo();
				undoManager.addEdit(edit);
				updateUndoState();
			}
			
			selectionChanged();
			controlView.repaint();
		} else if (selected.count() == 1) {
			Control selection = selected.getControl(0);

			// H is raised to the control's minimum size, just as W is, and an unchanged result
			// only refreshes the panel.
			h = Math.max((int) selection.getMinSize(), h);

			if (layout.horizontal && selection.frame.height == h || !layout.horizontal && selection.frame.width == h) {
				selectionChanged();
				return;
			}

			Rectangle2D.Float frame = new Rectangle2D.Float();
			frame.setFrame(selection.frame);
						
			if (layout.horizontal) {
				frame.height = h;
				if (selection.ID == Control.CONTROL_ID_LED || selection.ID == Control.CONTROL_ID_ROTARY || selection.ID == Control.CONTROL_ID_ENCODER) {
					frame.width = h;
				}
			} else {
				// special case to keep on same place
				frame.x -= h - frame.width;				
				// In vertical orientation H is frame.width, with x shifted to keep the right edge,
				// e.g. x = 100, width 40 and h = 30 give x = 110 and width 30, edge still 140. The
				// square controls also get the same height.
				frame.width = h;
				if (selection.ID == Control.CONTROL_ID_LED || selection.ID == Control.CONTROL_ID_ROTARY || selection.ID == Control.CONTROL_ID_ENCODER) {
					frame.height = h;
				}
			}
			
			Vector<Rectangle2D.Float> frames = new Vector<Rectangle2D.Float>();
			frames.add(frame);
			
			selectionChangeFrame(frames);
		}
	}
	/**
	 * Applies a list of new frames to the selection, one per selected control in the selection's
	 * order. It records an EditFrame, sets the frames, then writes the new bounding box back into
	 * the control panel's spinners.
	 */
	public void selectionChangeFrame(Vector<Rectangle2D.Float> frames) {
		debug("selectionChangeFrame");
		if (selected.count() == 0) return;
		
		// add edits for undo
		EditFrame edit = new EditFrame(selected, frames);
		// The edit is built before setFrames, while the controls still hold their old frames.
		undoManager.addEdit(edit);
		
		// set new frames
		selected.setFrames(frames);
		
		updateUndoState();
		
		// update control panel
		panelControl.fireEvents = false;
		
		// fireEvents is off while the spinners are written and back on afterwards, the same way
		// every programmatic write into a panel in this class is bracketed.
		if (layout.horizontal) {
			panelControl.spinnerX.setValue((int) selected.frame.x);
			panelControl.spinnerY.setValue((int) selected.frame.y);
		} else {
			panelControl.spinnerX.setValue((int) selected.frame.y);
			// Vertical Y is the distance from the layout width minus the 40-unit tab bar back to
			// the box's right edge, e.g. width 320 with a box from x = 220 to 260 shows 320 - 40 -
			// 260 = 20.
			panelControl.spinnerY.setValue(layout.width - 40 - (int) (selected.frame.x + selected.frame.width));						
		}
		
		if (layout.horizontal) {
			panelControl.spinnerW.setValue((int) selected.frame.width);
			panelControl.spinnerH.setValue((int) selected.frame.height);
		} else {
			// W and H are swapped in vertical orientation, matching selectionChangeW and
			// selectionChangeH.
			panelControl.spinnerW.setValue((int) selected.frame.height);
			panelControl.spinnerH.setValue((int) selected.frame.width);
		}
		
		panelControl.fireEvents = true;
		
		controlView.repaint();
	}
	
	// push
	public void selectionChangeSend(boolean press, boolean release) {
		debug("selectionChangeSend");
		// Needs exactly one selected control, and it must be a push control; anything else is
		// ignored.
		if (selected.count() != 1) return;
		
		Control selection = selected.getControl(0);
		if (selection.ID != Control.CONTROL_ID_PUSH) return;
		
		ControlPush push = (ControlPush) selection;
		
		// If both flags already match, no edit is recorded.
		if (push.sendPress == press && push.sendRelease == release) return;
		
		EditSend edit = new EditSend(push, press, release);
		undoManager.addEdit(edit);
		
		push.sendPress = press;
		push.sendRelease = release;
		
		updateUndoState();
		controlView.repaint();
	}
	
	// local off
	public void selectionChangeLocalOff(boolean local_off) {
		debug("selectionChangeLocalOff");
		if (selected.count() != 1) return;
		
		Control selection = selected.getControl(0);
		// Local off applies to any control type, so there is no ID check or cast.
		if (selection.local_off == local_off) return;

		EditLocalOff edit = new EditLocalOff(selection, local_off);
		undoManager.addEdit(edit);
		
		selection.local_off = local_off;
		
		updateUndoState();
		controlView.repaint();
	}
	
	// velocity
	public void selectionChangeVelocity(boolean velocity) {
		debug("selectionChangeVelocity");
		if (selected.count() != 1) return;
		
		// The selected control is cast to ControlPush, so callers must only call this with a push
		// control selected; any other type makes the cast throw.
		ControlPush selection = (ControlPush) selected.getControl(0);
		if (selection.velocity == velocity) return;
		
		EditVelocity edit = new EditVelocity(selection, velocity);
		undoManager.addEdit(edit);
		
		selection.velocity = velocity;
		// Turning velocity off also clears velocity_invert, and selectionChanged then disables and
		// unchecks the second velocity box.
		if (!velocity) selection.velocity_invert = false;
		
		updateUndoState();
		selectionChanged();
	}
	public void selectionChangeVelocityInverted(boolean velocity_inverted) {
		debug("selectionChangeVelocityInverted");
		if (selected.count() != 1) return;
		
		// Same cast as above; the flag is written directly and the canvas repainted.
		ControlPush selection = (ControlPush) selected.getControl(0);
		if (selection.velocity_invert == velocity_inverted) return;
		
		selection.velocity_invert = velocity_inverted;
		controlView.repaint();
	}
	
	// exMode
	public void selectionChangeExMode(boolean ex_mode) {
		debug("selectionChangeExMode");
		if (selected.count() != 1) return;
		
		// The cast means a multi-toggle control must be the one selected.
		ControlMultiToggle selection = (ControlMultiToggle) selected.getControl(0);
		if (selection.ex_mode == ex_mode) return;
		
		EditExMode edit = new EditExMode(selection, ex_mode);
		undoManager.addEdit(edit);
		
		selection.ex_mode = ex_mode;
		
		updateUndoState();
		controlView.repaint();
	}
	
	// osc custom
	public void selectionChangeOSCCustom(boolean osc_custom) {
		debug("selectionChangeOSCCustom");
		// With nothing selected the flag belongs to the current tab page, and with one control to
		// that control. selectionChanged then switches the address field between the custom string
		// and the default address.
		if (selected.count() == 0) {
			if (layout.tabpage_current.osc_custom == osc_custom) return;
			
			EditTabOSCCustom edit = new EditTabOSCCustom(layout.tabpage_current, osc_custom);
			undoManager.addEdit(edit);
			layout.tabpage_current.osc_custom = osc_custom;						
		} else if (selected.count() == 1) {
			// With one control selected, the flag is set on that control, and the change is
			// recorded for undo the same way as for the page.
			Control selection = selected.getControl(0);
			if (selection.osc_custom == osc_custom) return;
			
			EditOSCCustom edit = new EditOSCCustom(selection, osc_custom);
			undoManager.addEdit(edit);
			selection.osc_custom = osc_custom;
		}
		
		updateUndoState();
		selectionChanged();
	}
	
	public void selectionChangeOSCCustomString(String osc_custom_string) {
		debug("selectionChangeOSCCustomString");
		if (selected.count() == 0) {			
			// Empty or null text does not store an empty address; it turns custom addressing off
			// for the page and refreshes, so the field shows the default address again.
			if (osc_custom_string == null || osc_custom_string.length() == 0) {
				layout.tabpage_current.osc_custom = false;
				selectionChanged();
				return;
			}
			// The string is compared before and after a leading "/" is added. For example, a
			// stored "/mix" and typed "mix" become equal after the prefix, so no edit is recorded.
			if (osc_custom_string.equals(layout.tabpage_current.osc_custom_string)) return;
			if (!osc_custom_string.startsWith("/")) osc_custom_string = "/" + osc_custom_string;
			if (osc_custom_string.equals(layout.tabpage_current.osc_custom_string)) return;
			
			// add OSC address change for undo/redo
			EditTabOSCCustomString edit = new EditTabOSCCustomString(layout.tabpage_current, osc_custom_string);
			undoManager.addEdit(edit);
			layout.tabpage_current.osc_custom_string = osc_custom_string;
		} else if (selected.count() == 1) {
			Control selection = selected.getControl(0);
			
			// The same rule for a single control: empty text turns its custom address off.
			if (osc_custom_string == null || osc_custom_string.length() == 0) {
				selection.osc_custom = false;
				selectionChanged();
				return;
			}
			if (osc_custom_string.equals(selection.osc_custom_string)) return;
			// Missing slashes are added before storing, so control addresses start with "/".
			if (!osc_custom_string.startsWith("/")) osc_custom_string = "/" + osc_custom_string;
			if (osc_custom_string.equals(selection.osc_custom_string)) return;
			
			// add OSC address change for undo/redo
			EditOSCCustomString edit = new EditOSCCustomString(selection, osc_custom_string);
			undoManager.addEdit(edit);
			selection.osc_custom_string = osc_custom_string;
		}
		
		updateUndoState();
		selectionChanged();
	}	
	
	// scaleF
	public void selectionChangeScaleFrom(float scalef) {
		debug("selectionChangeScaleFrom");
		// The scale start goes to the tab page with nothing selected and to the control with one
		// selected. No selectionChanged follows, because the spinner already shows the new value.
		if (selected.count() == 0) {
			if (layout.tabpage_current.scalef == scalef) return;
			
			EditTabScaleFrom edit = new EditTabScaleFrom(layout.tabpage_current, scalef);
			undoManager.addEdit(edit);
			layout.tabpage_current.scalef = scalef;
		} else if (selected.count() == 1) {
			Control selection = selected.getControl(0);
			if (selection.scalef == scalef) return;
			
			EditScaleFrom edit = new EditScaleFrom(selection, scalef);
			undoManager.addEdit(edit);
			selection.scalef = scalef;				
		}
		
		updateUndoState();
	}
	
	// scaleT
	public void selectionChangeScaleTo(float scalet) {
		// Same structure as selectionChangeScaleFrom, for the end of the scale.
		debug("selectionChangeScaleTo");
		if (selected.count() == 0) {
			if (layout.tabpage_current.scalet == scalet) return;
			
			EditTabScaleTo edit = new EditTabScaleTo(layout.tabpage_current, scalet);
			undoManager.addEdit(edit);
			layout.tabpage_current.scalet = scalet;
		} else if (selected.count() == 1) {
			Control selection = selected.getControl(0);
			if (selection.scalet == scalet) return;
			
			EditScaleTo edit = new EditScaleTo(selection, scalet);
			undoManager.addEdit(edit);
			selection.scalet = scalet;				
		}
		
		updateUndoState();		
	}
	
	// centered
	public void selectionChangeCentered(boolean centered) {
		debug("selectionChangeCentered");
		if (selected.count() != 1) return;
		
		// Needs one control that casts to ControlFader; selectionChanged reads the same getters
		// for faders and rotaries.
		ControlFader selection = (ControlFader) selected.getControl(0);
		if (selection.getCentered() == centered) return;
		
		EditCentered edit = new EditCentered(selection, centered);
		undoManager.addEdit(edit);
		
		selection.setCentered(centered);
		
		updateUndoState();
		controlView.repaint();
	}
	
	// norollover
	public void selectionChangeNorollover(boolean norollover) {
		debug("selectionChangeNorollover");
		if (selected.count() != 1) return;
		
		// The cast means a rotary control must be the one selected.
		ControlRotary selection = (ControlRotary) selected.getControl(0);
		if (selection.norollover == norollover) return;
		
		EditNorollover edit = new EditNorollover(selection, norollover);
		undoManager.addEdit(edit);
		
		selection.norollover = norollover;
		
		updateUndoState();
		controlView.repaint();
	}
	
	// inverted
	public void selectionChangeInverted(boolean inverted) {
		debug("selectionChangeInverted");
		if (selected.count() != 1) return;
		
		ControlFader selection = (ControlFader) selected.getControl(0);
		if (selection.getInverted() == inverted) return;
		
		EditInverted edit = new EditInverted(selection, inverted);
		undoManager.addEdit(edit);
		
		selection.setInverted(inverted);
		
		updateUndoState();
		controlView.repaint();		
	}
	
	// inverted_x
	public void selectionChangeInvertedX(boolean inverted_x) {
		debug("selectionChangeInvertedX");
		if (selected.count() != 1) return;
		
		// Needs one control that casts to ControlXY; selectionChanged also treats the multi-XY
		// control through this type.
		ControlXY selection = (ControlXY) selected.getControl(0);
		if (selection.getInvertedX() == inverted_x) return;
		
		EditInvertedX edit = new EditInvertedX(selection, inverted_x);
		undoManager.addEdit(edit);
		
		selection.setInvertedX(inverted_x);
		
		updateUndoState();
		controlView.repaint();		
	}
	
	// inverted_y
	public void selectionChangeInvertedY(boolean inverted_y) {
		debug("selectionChangeInvertedY");
		if (selected.count() != 1) return;
		
		ControlXY selection = (ControlXY) selected.getControl(0);
		if (selection.getInvertedY() == inverted_y) return;
		
		EditInvertedY edit = new EditInvertedY(selection, inverted_y);
		undoManager.addEdit(edit);
		
		selection.setInvertedY(inverted_y);
		
		updateUndoState();
		controlView.repaint();		
	}	
	
	// reversed_xy
	public void selectionChangeReversedXY(boolean reversed) {
		debug("selectionChangeReversedXY");
		if (selected.count() != 1) return;
		
		// The reversed flag is set directly as a field, unlike the inverted flags, which go
		// through setters.
		ControlXY selection = (ControlXY) selected.getControl(0);
		if (selection.reversed_xy == reversed) return;
		
		EditReversedXY edit = new EditReversedXY(selection, reversed);
		undoManager.addEdit(edit);
		
		selection.reversed_xy = reversed;
		
		updateUndoState();
		controlView.repaint();
	}
	
	// response
	public void selectionChangeResponse(boolean response) {
		debug("selectionChangeResponse");
		if (selected.count() != 1) return;
		
		// The boolean response is shown in the fader and rotary panels as combo index 1 for true
		// and 0 for false.
		ControlFader selection = (ControlFader) selected.getControl(0);
		if (selection.getResponse() == response) return;
		
		EditResponse edit = new EditResponse(selection, response);
		undoManager.addEdit(edit);
		
		selection.setResponse(response);
		
		updateUndoState();
		controlView.repaint();		
	}
	
	// number
	public void selectionChangeNumber(int number) {
		debug("selectionChangeNumber");
		if (selected.count() != 1) return;
		
		// After the count changes, selectionChanged rebuilds the MIDI variable list, which has one
		// Value and one Color entry per fader.
		ControlMultiFader selection = (ControlMultiFader) selected.getControl(0);
		if (selection.getNumber() == number) return;
		
		EditNumber edit = new EditNumber(selection, number);
		undoManager.addEdit(edit);
		
		selection.setNumber(number);
		
		updateUndoState();
		selectionChanged();
		controlView.repaint();						
	}
	
	// number_x
	public void selectionChangeNumberX(int number_x) {
		debug("selectionChangeNumberX");
		if (selected.count() != 1) return;
		
		// Changing the grid width resizes the per-cell Value and Color entries that
		// selectionChanged lists, e.g. 4 by 2 gives eight of each.
		ControlMulti2D selection = (ControlMulti2D) selected.getControl(0);
		if (selection.getNumberX() == number_x) return;
		
		EditNumberX edit = new EditNumberX(selection, number_x);
		undoManager.addEdit(edit);
		
		selection.setNumberX(number_x);
		
		updateUndoState();
		selectionChanged();
		controlView.repaint();						
	}
	
	// number_y
	public void selectionChangeNumberY(int number_y) {
		debug("selectionChangeNumberY");
		if (selected.count() != 1) return;
		
		ControlMulti2D selection = (ControlMulti2D) selected.getControl(0);
		if (selection.getNumberY() == number_y) return;
		
		EditNumberY edit = new EditNumberY(selection, number_y);
		undoManager.addEdit(edit);
		
		selection.setNumberY(number_y);
		
		updateUndoState();
		selectionChanged();
		controlView.repaint();						
	}
	
	public void selectionChangeSize(int size) {		
		debug("selectionChangeSize");
		if (selected.count() != 1) return;
		
		// Sizes outside 1 to 100 are refused, and selectionChanged puts the stored size back into
		// the spinner, e.g. typing 0 restores the old size.
		if (size > 100 || size < 1) {
			selectionChanged();
			return;
		} 
		
		ControlLabel selection = (ControlLabel) selected.getControl(0);
		// The range check runs before this cast, so an out-of-range size refreshes the panel
		// whatever control is selected.
		if (selection.getSize() == size) return;
		
		EditSize edit = new EditSize(selection, size);
		undoManager.addEdit(edit);
		
		selection.setSize(size);
		
		updateUndoState();
		controlView.repaint();						
	}
	
	public void selectionChangeText(String text) {
		debug("selectionChangeText");
		if (selected.count() != 1) return;
		
		ControlLabel selection = (ControlLabel) selected.getControl(0);
		// Text is compared with equals, so a change of case alone still counts as a change.
		if (selection.getText().equals(text)) return;
		
		EditText edit = new EditText(selection, text);
		undoManager.addEdit(edit);
		
		selection.setText(text);
		
		updateUndoState();
		controlView.repaint();								
	}
	
	public void selectionChangeLabelState(int state, String color, String text, int size, boolean outline, boolean background) {
		debug("selectionChangeLabelState");
		// Label states belong to tab pages, so this runs only with nothing selected. state is 0
		// for inactive, 1 for active and 2 for both.
		if (selected.count() != 0) return;
		
		TabPage page = layout.tabpage_current;
		
		// Each case builds an EditLabelState holding both the inactive and the active values, with
		// the side that is not edited taking its current values. The edit is recorded and then
		// applied with redo().
		switch(state) {
		case 0: // inactive
			if (
					!page.labelInactive.text.equals(text) ||
					!page.labelInactive.color.name.equalsIgnoreCase(color) ||
					page.labelInactive.size != size ||
					page.labelInactive.outline != outline ||
					page.labelInactive.background != background
				) {
				// For the inactive state, the new values go to the inactive side and the active
				// side keeps its own. Colour names are compared ignoring case, and the scheme is
				// looked up by the lower-cased name.
				EditLabelState edit = new EditLabelState(
						layout.tabpage_current,
						colorSchemes.get(color.toLowerCase()), page.labelActive.color,
						text, page.labelActive.text,
						size, page.labelActive.size,
						outline, page.labelActive.outline,
						background, page.labelActive.background);
				undoManager.addEdit(edit);
				edit.redo();
				
				updateUndoState();
				controlView.repaint();
			}
			break;
		case 1: // active
			if (
					!page.labelActive.text.equals(text) ||
					!page.labelActive.color.name.equalsIgnoreCase(color) ||
					page.labelActive.size != size ||
					page.labelActive.outline != outline ||
					page.labelActive.background != background
				) {
				// For the active state, the inactive side keeps its values and the active side
				// gets the new ones.
				EditLabelState edit = new EditLabelState(
						layout.tabpage_current,
						page.labelInactive.color, colorSchemes.get(color.toLowerCase()),
						page.labelInactive.text, text,
						page.labelInactive.size, size,
						page.labelInactive.outline, outline,
						page.labelInactive.background, background);
				undoManager.addEdit(edit);
				edit.redo();
				
				updateUndoState();
				controlView.repaint();
			}
			break;
		case 2: // inactive/active
			if (
					!page.labelInactive.text.equals(text) ||
					!page.labelInactive.color.name.equalsIgnoreCase(color) ||
					page.labelInactive.size != size ||
					page.labelInactive.outline != outline ||
					page.labelInactive.background != background ||
					!page.labelActive.text.equals(text) ||
					!page.labelActive.color.name.equalsIgnoreCase(color) ||
					page.labelActive.size != size ||
					page.labelActive.outline != outline ||
					page.labelActive.background != background
				) {
				// With state 2, both sides receive the same values, and an edit is recorded if
				// either side differs in any field.
				EditLabelState edit = new EditLabelState(
						layout.tabpage_current,
						colorSchemes.get(color.toLowerCase()), colorSchemes.get(color.toLowerCase()),
						text, text,
						size, size,
						outline, outline,
						background, background);
				undoManager.addEdit(edit);
				edit.redo();
				
				updateUndoState();
				controlView.repaint();
			}
			break;
		default:
			break;
		}
	}

	public void selectionChangeKeySetting(boolean control, boolean alt, boolean shift, boolean command, String key) {
		debug("selectionChangeKeySetting");
		
		// With nothing selected the shortcut belongs to the current tab page; with one control, to
		// that control.
		if (selected.count() == 0) {
			KeySetting keySetting = layout.tabpage_current.keySetting;
			// All five parts must match for an early return. keySetting.key is dereferenced, so it
			// must not be null.
			if (keySetting.control == control &&
				keySetting.alt == alt &&
				keySetting.shift == shift &&
				keySetting.command == command &&
				keySetting.key.equals(key)) return;
			
			EditTabKeySetting edit = new EditTabKeySetting(layout.tabpage_current, control, alt, shift, command, key);
			undoManager.addEdit(edit);
				
			keySetting.control = control;
			keySetting.alt = alt;
			keySetting.shift = shift;
			keySetting.command = command;
			keySetting.key = key;
		} else if (selected.count() == 1){
			// The control branch mirrors the page branch, but records an EditKeySetting on the
			// control instead.
			Control selection = selected.getControl(0);
			
			KeySetting keySetting = selection.keySetting;
			if (keySetting.control == control &&
					keySetting.alt == alt &&
					keySetting.shift == shift &&
					keySetting.command == command &&
					keySetting.key.equals(key)) return;
			
			EditKeySetting edit = new EditKeySetting(selection, control, alt, shift, command, key);
			undoManager.addEdit(edit);
				
			keySetting.control = control;
			keySetting.alt = alt;
			keySetting.shift = shift;
			keySetting.command = command;
			keySetting.key = key;			
		}
		
		updateUndoState();
		selectionChanged();
		controlView.repaint();
	}
	
	public void selectionChangeBackground(boolean background) {
		debug("selectionChangeBackground");
		if (selected.count() != 1) return;
		
		// Applies to any single control, with no type check.
		Control selection = selected.getControl(0);
		if (selection.background == background) return;
		
		EditBackground edit = new EditBackground(selection, background);
		undoManager.addEdit(edit);
		
		selection.background = background;
		
		updateUndoState();
		controlView.repaint();								
	}
	
	public void selectionChangeOutline(boolean outline) {
		debug("selectionChangeOutline");
		if (selected.count() != 1) return;
		
		Control selection = selected.getControl(0);
		if (selection.getOutline() == outline) return;
		
		EditOutline edit = new EditOutline(selection, outline);
		undoManager.addEdit(edit);
		
		selection.setOutline(outline);
		
		updateUndoState();
		controlView.repaint();								
	}
	
	public void selectionChangeSeconds(boolean seconds) {
		debug("selectionChangeSeconds");
		if (selected.count() != 1) return;
		
		// The cast to ControlTimeSecondsInterface means the selected control must implement that
		// interface.
		ControlTimeSecondsInterface selection = (ControlTimeSecondsInterface) selected.getControl(0);
		if (selection.getSeconds() == seconds) return;
		
		EditSeconds edit = new EditSeconds(selection, seconds);
		undoManager.addEdit(edit);
		
		selection.setSeconds(seconds);
		
		updateUndoState();
		controlView.repaint();									
	}
	
	public void selectionAlignTop() {
		// Aligning needs at least two controls. The top edge is the smallest frame.y among them,
		// and every frame gets that y.
		if (selected.count() < 2) return;
		// 10000 is the starting minimum, so coordinates are taken to be below it.
		float min = 10000;
		for (int i = 0; i < selected.count(); i ++) {
			Control c = selected.getControl(i);
			if (c.frame.y < min) min = c.frame.y;
		}
		// getFramesDuplicate gives copies in the selection's order, the order selectionChangeFrame
		// expects.
		Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();
		for (int i = 0; i < new_frames.size(); i++) {
			new_frames.get(i).y = min;
		}
		selectionChangeFrame(new_frames);
	}
	
	public void selectionAlignMiddle() {
		if (selected.count() < 2) return;		
		Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();
		for (int i = 0; i < new_frames.size(); i++) {
			Rectangle2D.Float r = new_frames.get(i);
			// Centres each control on the bounding box's middle, e.g. box y = 0 and height 100
			// with a control of height 40 give y = 30.
			r.y = selected.frame.y + (selected.frame.height - r.height) * 0.5f;
		}
		selectionChangeFrame(new_frames);
	}
	
	public void selectionAlignBottom() {
		if (selected.count() < 2) return;
		// The bottom edge is the largest y + height. For example, bottoms at 120 and 150 give 150,
		// and a control of height 50 moves to y = 100.
		float max = -10000;
		for (int i = 0; i < selected.count(); i ++) {
			Control c = selected.getControl(i);
			if (c.frame.y + c.frame.height > max) max = c.frame.y + c.frame.height;
		}
		Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();
		for (int i = 0; i < new_frames.size(); i++) {
			Rectangle2D.Float r = new_frames.get(i);
			r.y = max - r.height;
		}
		selectionChangeFrame(new_frames);		
	}
	
	public void selectionAlignLeft() {
		if (selected.count() < 2) return;
		// Same as align top along x: the smallest left edge wins, starting from the 10000
		// sentinel.
		float min = 10000;
		for (int i = 0; i < selected.count(); i ++) {
			Control c = selected.getControl(i);
			if (c.frame.x < min) min = c.frame.x;
		}
		Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();
		for (int i = 0; i < new_frames.size(); i++) {
			new_frames.get(i).x = min;
		}
		selectionChangeFrame(new_frames);				
	}
	
	public void selectionAlignCenter() {
		if (selected.count() < 2) return;		
		Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();
		for (int i = 0; i < new_frames.size(); i++) {
			Rectangle2D.Float r = new_frames.get(i);
			// Centres each control on the box's horizontal middle, e.g. box x = 0 and width 200
			// with a control of width 60 give x = 70.
			r.x = selected.frame.x + (selected.frame.width - r.width) * 0.5f;
		}
		selectionChangeFrame(new_frames);
	}
	
	public void selectionAlignRight() {
		if (selected.count() < 2) return;
		float max = -10000;
		for (int i = 0; i < selected.count(); i ++) {
			Control c = selected.getControl(i);
			if (c.frame.x + c.frame.width > max) max = c.frame.x + c.frame.width;
		}
		Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();
		for (int i = 0; i < new_frames.size(); i++) {
			Rectangle2D.Float r = new_frames.get(i);
			// Right edges are aligned to the largest x + width; each control moves to that edge
			// minus its own width.
			r.x = max - r.width;
		}
		selectionChangeFrame(new_frames);				
	}

	public void selectionDistributeH() {
		debug("selectionDistributeH");
		// Needs three or more controls. The outer two stay put and the inner ones get evenly
		// spaced centres between the first and last centres.
		if (selected.count() < 3) return;
		
		// Sorting reorders the selection's own control list by x. getFramesDuplicate is called
		// after the sort, so the frames match that new order.
		Collections.sort(selected.getControls(), new Control.ControlFrameXComparator());
		
		// Example: box from 0 with width 300, first control width 20 (centre 10), last width 40
		// (centre 280). space = 300 - 10 - 20 = 270; with four controls step = 90, giving centres
		// 10, 100, 190, 280. A middle control of width 30 at i = 1 gets x = 10 + 90 - 15 = 85.
		float start = selected.frame.x + selected.getControl(0).frame.width * 0.5f;		
		float space = selected.frame.width - selected.getControl(0).frame.width * 0.5f - selected.getControl(selected.count() - 1).frame.width * 0.5f;
		float step = space / (selected.count() - 1);
		
		Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();
		// Only the inner indexes are moved; the first and last frames keep their positions.
		for (int i = 1; i < selected.count() - 1; i++) {
			float center = i * step;			
			Rectangle2D.Float frame = new_frames.get(i);			
			frame.x = start + center - frame.width * 0.5f;
		}
		selectionChangeFrame(new_frames);
	}
	
	public void selectionDistributeV() {
		debug("selectionDistributeV");
		if (selected.count() < 3) return;

		// The vertical version sorts the selection by y and spaces the centres along the bounding
		// box's height, with the same arithmetic as selectionDistributeH.
		Collections.sort(selected.getControls(), new Control.ControlFrameYComparator());
				
		float start = selected.frame.y + selected.getControl(0).frame.height * 0.5f;
		float space = selected.frame.height - selected.getControl(0).frame.height * 0.5f - selected.getControl(selected.count() - 1).frame.height * 0.5f;
		float step = space / (selected.count() - 1);
		
		Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();
		for (int i = 1; i < selected.count() - 1; i++) {
			float center = i * step;			
			Rectangle2D.Float frame = new_frames.get(i);			
			// Each inner control's y is its evenly spaced centre minus half its own height.
			frame.y = start + center - frame.height * 0.5f;			
		}
		selectionChangeFrame(new_frames);
	}
	
	public void selectionChangeMIDI(boolean midi) {
		if (selected.count() == 0) {
			// With nothing selected, turning MIDI on gives the tab page a Control Change message
			// with the same values selectionChangeMIDIType resets to; turning it off removes the
			// message. No undo edit is recorded.
			if (midi) {				
				layout.tabpage_current.midiMessage = new MIDIMessage(MIDIMessage.MIDI_TYPE_ControlChange, 1, 0, 0, 127);
			} else {				
				layout.tabpage_current.midiMessage = null;
			}
		} else if (selected.count() == 1) {
			Control selection = selected.getControl(0);
			
			// save current message variable
			selection.midi_message_last = (String) panelControl.comboMIDIVar.getSelectedItem();
			// The message is keyed by the variable code from midiVarNameToVar, taken from the
			// variable combo's current item, which is also saved in midi_message_last so
			// selectionChanged selects it again.
			String var = midiVarNameToVar(selection.midi_message_last);
			
			// Turning MIDI on replaces any message stored under the key with a fresh one; turning
			// it off removes the key.
			if (midi) {
				MIDIMessage m =new MIDIMessage(MIDIMessage.MIDI_TYPE_ControlChange, 1, 0, 0, 127);				
				selection.midi_messages.put(var, m);
			} else {
				selection.midi_messages.remove(var);				
			}			
		}		
		selectionChanged();		
	}
	
	public void selectionChangeMIDIVar(String var) {
		if (selected.count() == 1) {
			Control selection = selected.getControl(0);							
			selection.midi_message_last = var;			
			selectionChanged();
		}
	}
	
	public String midiVarNameToVar(String varName) {
		// Turns a variable's display name into its map key. Examples: "Value" gives "x", "Value 3"
		// gives "x3", "Value y 2" gives "y2", "Touch" gives "z", "Touch 2" gives "z2", and "Color
		// 4" gives "c4". Spaces are removed first; a null name throws.
		String var = varName.replaceAll(" ", "");		
		if (var.startsWith("Value")) {
			var = var.replaceAll("Value", "");
			if (!var.startsWith("x") && !var.startsWith("y")) {
				var = "x" + var;
			}			
		} else if (var.startsWith("Touch")) {
			var = var.replaceAll("Touch", "z");			
		} else if (var.startsWith("Color")) {
			var = var.replaceAll("Color", "c");
		}
		return var;
	}
	
	public int midiTypeNameToType(String typeName) {
		// Maps a combo label to a MIDI type constant by exact, case-sensitive comparison.
		if (typeName.equals("Control Change")) {
			return MIDIMessage.MIDI_TYPE_ControlChange;
		} else if (typeName.equals("Note")) {
			return MIDIMessage.MIDI_TYPE_Note;
		} else if (typeName.equals("Program Change")) {
			return MIDIMessage.MIDI_TYPE_ProgramChange;			
		} else if (typeName.equals("Start")) {
			return MIDIMessage.MIDI_TYPE_Start;			
		} else if (typeName.equals("Stop")) {
			return MIDIMessage.MIDI_TYPE_Stop;
		} else if (typeName.equals("Continue")) {
			return MIDIMessage.MIDI_TYPE_Continue;
		} else if (typeName.equals("Poly Pressure")) {
			return MIDIMessage.MIDI_TYPE_PolyPressure;
		} else if (typeName.equals("Channel Pressure")) {
			return MIDIMessage.MIDI_TYPE_ChannelPressure;
		} else if (typeName.equals("Pitchbend")) {
			return MIDIMessage.MIDI_TYPE_Pitchbend;
		} else if (typeName.equals("System Exclusive")) {
			return MIDIMessage.MIDI_TYPE_SysEx;
		}		
		// Any label not listed above gives -1.
		return -1;
	}
	
	public void selectionChangeMIDIType(String midiType) {
		MIDIMessage m = null;
		// The type comes from the combo label, and the message is the tab page's with nothing
		// selected or the control's for the current variable with one selected. Either must exist,
		// because its type is read before the null check.
		int type = midiTypeNameToType(midiType);
		
		if (selected.count() == 0) {				
			m = layout.tabpage_current.midiMessage;
			if (type == m.type) return;				
		} else if (selected.count() == 1) {
			Control selection = selected.getControl(0);

			String var = midiVarNameToVar((String) panelControl.comboMIDIVar.getSelectedItem());			
			m = selection.midi_messages.get(var);
			if (type == m.type) return;				
		}

		// A type change resets the message to defaults: channel 1, data1 0 and a data2 range
		// starting at 0, with the SysEx text emptied.
		if (m != null) {
			m.type = type;
			m.channel = 1;
			m.data1 = 0;
			m.data2From = 0;
			
			// Pitch bend carries a 14-bit value, so its range ends at 16383 (2^14 - 1); every
			// other type ends at 127.
			m.data2To =  (type == MIDIMessage.MIDI_TYPE_Pitchbend) ? 16383 : 127;
			
			m.sysEx = "";							
		}
		
		selectionChanged();
	}
	
	public void selectionChangeMIDIChannel(int channel) {
		debug("selectionChangeMIDIChannel");
		// This and the data setters below write straight into the existing message without an undo
		// edit or a panel refresh, since the panel already shows the typed value.
		if (selected.count() == 0) {
			MIDIMessage m = layout.tabpage_current.midiMessage;
			if (m.channel == channel) return;
			m.channel = channel;
		} else if (selected.count() == 1) {
			Control selection = selected.getControl(0);
			
			// The message is found through the variable combo's current item, so that combo must
			// have a selection and a message must exist for it.
			String var = midiVarNameToVar((String) panelControl.comboMIDIVar.getSelectedItem());
			MIDIMessage m = selection.midi_messages.get(var);
			
			if (m.channel == channel) return;
			m.channel = channel;										
		}
	}

	/**
	 * data1 is stored as given; the Note panel sets it through setData1Value, the other panels
	 * through their data1 spinner.
	 */
	public void selectionChangeMIDIData1(int data1) {
		debug("selectionChangeMIDIData1");
		if (selected.count() == 0) {
			MIDIMessage m = layout.tabpage_current.midiMessage;
			if (m.data1 == data1) return;
			
			m.data1 = data1;
		} else if (selected.count() == 1) {
			Control selection = selected.getControl(0);
			String var = midiVarNameToVar((String) panelControl.comboMIDIVar.getSelectedItem());
			MIDIMessage m = selection.midi_messages.get(var);
			
			if (m.data1 == data1) return;
			m.data1 = data1;						
		}	
	}
	
	/**
	 * Sets the lower end of the data2 range for the tab page's or the control's current message.
	 */
	public void selectionChangeMIDIData2From(int data2From) {
		debug("selectionChangeMIDIData2From");
		if (selected.count() == 0) {
			MIDIMessage m = layout.tabpage_current.midiMessage;
			if (m.data2From == data2From) return;			
			m.data2From = data2From;
		} else if (selected.count() == 1) {
			Control selection = selected.getControl(0);
			String var = midiVarNameToVar((String) panelControl.comboMIDIVar.getSelectedItem());
			MIDIMessage m = selection.midi_messages.get(var);
			if (m.data2From == data2From) return;			
			m.data2From = data2From;
		}	
	}
	
	/**
	 * Sets the upper end of the data2 range in the same way.
	 */
	public void selectionChangeMIDIData2To(int data2To) {
		debug("selectionChangeMIDIData2To");
		if (selected.count() == 0) {
			MIDIMessage m = layout.tabpage_current.midiMessage;
			if (m.data2To == data2To) return;
			m.data2To = data2To;
		} else if (selected.count() == 1) {
			Control selection = selected.getControl(0);
			String var = midiVarNameToVar((String) panelControl.comboMIDIVar.getSelectedItem());
			MIDIMessage m = selection.midi_messages.get(var);
			
			if (m.data2To == data2To) return;
			m.data2To = data2To;						
		}	
	}
	
	/**
	 * The SysEx text is compared with equals, so the stored string must not be null.
	 */
	public void selectionChangeMIDISysEx(String sysEx) {
		debug("selectionChangeMIDISysEx");
		if (selected.count() == 0) {
			MIDIMessage m = layout.tabpage_current.midiMessage;
			if (m.sysEx.equals(sysEx)) return;
			m.sysEx = sysEx;
		} else if (selected.count() == 1) {
			Control selection = selected.getControl(0);
			String var = midiVarNameToVar((String) panelControl.comboMIDIVar.getSelectedItem());
			MIDIMessage m = selection.midi_messages.get(var);
			
			if (m.sysEx.equals(sysEx)) return;
			m.sysEx = sysEx;						
		}	
	}		
	
	/**
	 * Commits what is still typed into text fields and scale spinners for the current selection.
	 * It must run before the selection changes or a save, because it writes into whatever is
	 * selected now. With nothing selected, the text goes to the tab page. The fields' focus-lost
	 * handlers leave a click on the canvas to this method.
	 */
	public void preSelectionChanged() {
		debug("preSelectionChanged");
		// A SysEx field that still has focus is committed first, since it belongs to whatever
		// message is current now.
		if (panelMIDISysEx.textfieldSysEx.isFocusOwner()) {
			selectionChangeMIDISysEx(panelMIDISysEx.textfieldSysEx.getText());
		}
		// A number typed into a spinner is committed now as well, or its field would commit it
		// after the selection has changed.
		Object owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		// Only a formatted text field that owns focus, such as a spinner's editor, is committed; a
		// parse failure is ignored and leaves the old value.
		if (owner instanceof JFormattedTextField) {
			try {
				((JFormattedTextField) owner).commitEdit();
			} catch (Exception e) { }
		}
		// Name and custom OSC text are sent through the normal setters, whose equality checks
		// record nothing when the text is unchanged.
		if (selected.count() == 0) {
			selectionChangeName(panelLayout.textName.getText());	
			if (layout.tabpage_current.osc_custom) {
				selectionChangeOSCCustomString(panelLayout.textOSC.getText());
			}
			// The layout panel's label-state handler runs as well, so label values still being
			// typed are included.
			panelLayout.LabelStateChanged();
		} else if (selected.count() == 1) {
			Control selection = selected.getControl(0);
			selectionChangeName(panelControl.textName.getText());
			
			if (selection.osc_custom) {
				selectionChangeOSCCustomString(panelControl.textOSC.getText());
			}
			
			// Labels have no scale, so their text is committed instead; other controls have their
			// scale spinners' raw text parsed with localNF.
			if (selection.ID == Control.CONTROL_ID_LABEL) {
				selectionChangeText(panelLabel.textText.getText());
			} else {				
				try {
					// An unparsable number makes parse throw, which is caught, so the stored scale
					// start stays as it was.
					selectionChangeScaleFrom(localNF.parse(((JSpinner.DefaultEditor) panelControl.spinnerScaleFrom.getEditor()).getTextField().getText()).floatValue());
				} catch (Exception e) { }
				try {
					selectionChangeScaleTo(localNF.parse(((JSpinner.DefaultEditor) panelControl.spinnerScaleTo.getEditor()).getTextField().getText()).floatValue());
				} catch (Exception e) { }
			}
		}
	}
	
	/**
	 * Remembers per tab page which label state the combo shows, and selectionChanged reads it back
	 * to fill the label fields. With a selection it does nothing.
	 */
	public void selectionLabelStateChanged() {
		if (selected.count() == 0) {
			TabPage page = layout.tabpage_current; 
			page.lastLabelState = panelLayout.comboState.getSelectedIndex();
			selectionChanged();		
		}		
	}
				
	/**
	 * Rebuilds the property panel from the model. With nothing selected it shows the layout panel
	 * for the current tab page; with one control, the full control panel with its sub-panel and
	 * MIDI editor; with several, a reduced control panel. Panels are muted with fireEvents while
	 * they are written.
	 */
	public void selectionChanged() {
		debug("selectionChanged");
		
		// Layout branch: the current tab page supplies the name, OSC, scale, label, key and MIDI
		// values.
		if (selected.count() == 0) {
		
			// Each panel written below has fireEvents turned off first and back on at the end of
			// the branch.
			panelMIDISysEx.fireEvents = false;
			panelMIDIProgramChange.fireEvents = false;
			panelMIDINote.fireEvents = false;
			panelMIDIControlChange.fireEvents = false;
			panelLayout.fireEvents = false;
			
			// show layout panel
			panelLayout.comboOrientation.setSelectedIndex(layout.horizontal ? 0 : 1);
			panelLayout.comboSize1.setSelectedIndex(layout.mode);
			panelLayout.textName.setText(layout.tabpage_current.name);
			panelLayout.checkOSC.setSelected(!layout.tabpage_current.osc_custom);
			// Width and height are swapped in vertical orientation, as in the control spinners.
			panelLayout.spinnerW.setValue(layout.horizontal ? layout.width : layout.height);
			panelLayout.spinnerH.setValue(layout.horizontal ? layout.height : layout.width);
			// The size spinners are editable only when layout.mode is 6.
			panelLayout.spinnerH.setEnabled(layout.mode == 6);
			panelLayout.spinnerW.setEnabled(layout.mode == 6);
	
			if (layout.tabpage_current.osc_custom) {				
				panelLayout.textOSC.setText(layout.tabpage_current.osc_custom_string);
				panelLayout.textOSC.setEnabled(true);
				panelLayout.spinnerScaleFrom.setEnabled(true);
				panelLayout.spinnerScaleTo.setEnabled(true);
			} else {				
				// Without a custom address, the field shows "/" plus the page name, e.g. a page
				// named "mixer" shows "/mixer", and the OSC and scale fields are disabled.
				panelLayout.textOSC.setText("/" + layout.tabpage_current.name);
				panelLayout.textOSC.setEnabled(false);
				panelLayout.spinnerScaleFrom.setEnabled(false);
				panelLayout.spinnerScaleTo.setEnabled(false);				
			}
			
			panelLayout.spinnerScaleFrom.setValue(layout.tabpage_current.scalef);
			panelLayout.spinnerScaleTo.setValue(layout.tabpage_current.scalet);

			// combo state index
			TabPage page = layout.tabpage_current;
			// Label-state index 0 shows the inactive values; 1 and 2 both show the active values.
			int state = page.lastLabelState;
			panelLayout.comboState.setSelectedIndex(state);
			
			switch(state) {
			case 0: // inactive
				TabPage.LabelState labelState = page.labelInactive;
				panelLayout.comboColor.setSelectedItem(labelState.color.name);
				panelLayout.textText.setText(labelState.text);
				panelLayout.spinnerSize.setValue(labelState.size);
				panelLayout.checkBackground.setSelected(labelState.background);
				panelLayout.checkOutline.setSelected(labelState.outline);
				break;
			case 1: // active
			case 2: // inactive/active
				labelState = page.labelActive;
				panelLayout.comboColor.setSelectedItem(labelState.color.name);
				panelLayout.textText.setText(labelState.text);
				panelLayout.spinnerSize.setValue(labelState.size);
				panelLayout.checkBackground.setSelected(labelState.background);
				panelLayout.checkOutline.setSelected(labelState.outline);
				break;
			}
	
			panelLayout.checkControl.setEnabled(true);
			panelLayout.checkAlt.setEnabled(true);
			panelLayout.checkShift.setEnabled(true);
			panelLayout.checkCommand.setEnabled(true);
			panelLayout.comboKey.setEnabled(true);
	
			// update key setttings
			KeySetting keySetting = layout.tabpage_current.keySetting;
			panelLayout.checkControl.setSelected(keySetting.control);
			panelLayout.checkAlt.setSelected(keySetting.alt);
			panelLayout.checkShift.setSelected(keySetting.shift);
			panelLayout.checkCommand.setSelected(keySetting.command);
			
			// A key missing from the map, including an empty one, selects index 0 of the key
			// combo.
			Integer index = keyIndexMap.get(keySetting.key);
			if (index == null) {
				panelLayout.comboKey.setSelectedIndex(0);
			} else {
				panelLayout.comboKey.setSelectedIndex(index);
			}
			
			// The MIDI area is emptied and refilled on every call, so at most one MIDI panel is
			// shown.
			panelLayout.panelMIDI.removeAll();
			panelLayout.panelMIDI.repaint();
			boolean midiEnabled = (layout.tabpage_current.midiMessage != null);
			panelLayout.checkMIDI.setSelected(midiEnabled);
			panelLayout.comboMIDIType.setEnabled(midiEnabled);
			
			// update MIDI Type combo box
			DefaultComboBoxModel modelMIDIType = (DefaultComboBoxModel) panelLayout.comboMIDIType.getModel();
			modelMIDIType.removeAllElements();
			modelMIDIType.addElement("Control Change");
			modelMIDIType.addElement("Note");
			modelMIDIType.addElement("Program Change");
			modelMIDIType.addElement("Poly Pressure");
			modelMIDIType.addElement("Channel Pressure");
			modelMIDIType.addElement("Pitchbend");
			modelMIDIType.addElement("System Exclusive");
			panelLayout.comboMIDIType.setModel(modelMIDIType);
			
			// Each type chooses a MIDI panel and fills its fields. System Exclusive uses only the
			// text field, and Program Change and Channel Pressure have no data1 field.
			if (midiEnabled) {
				MIDIMessage m = layout.tabpage_current.midiMessage;
				
				switch(m.type) {
				case MIDIMessage.MIDI_TYPE_ControlChange: // Control Change				
					panelLayout.comboMIDIType.setSelectedItem("Control Change");
					panelLayout.panelMIDI.add(panelMIDIControlChange);
					panelMIDIControlChange.spinnerChannel.setValue(m.channel);
					panelMIDIControlChange.spinnerData1.setValue(m.data1);
					panelMIDIControlChange.spinnerData2From.setValue(m.data2From);
					panelMIDIControlChange.spinnerData2To.setValue(m.data2To);
					break;
				case MIDIMessage.MIDI_TYPE_Note: // Note					
					panelLayout.comboMIDIType.setSelectedItem("Note");
					panelLayout.panelMIDI.add(panelMIDINote);
					panelMIDINote.spinnerChannel.setValue(m.channel);
					panelMIDINote.setData1Value(m.data1);
					panelMIDINote.spinnerData2From.setValue(m.data2From);
					panelMIDINote.spinnerData2To.setValue(m.data2To);
					break;
				case MIDIMessage.MIDI_TYPE_SysEx: // System Exclusive					
					panelLayout.comboMIDIType.setSelectedItem("System Exclusive");
					panelLayout.panelMIDI.add(panelMIDISysEx);
					panelMIDISysEx.textfieldSysEx.setText(m.sysEx);							
					break;
				case MIDIMessage.MIDI_TYPE_ProgramChange: // Program Change				
					panelLayout.comboMIDIType.setSelectedItem("Program Change");
					panelLayout.panelMIDI.add(panelMIDIProgramChange);
					panelMIDIProgramChange.spinnerChannel.setValue(m.channel);
					panelMIDIProgramChange.spinnerData2From.setValue(m.data2From);
					panelMIDIProgramChange.spinnerData2To.setValue(m.data2To);
					break;		
				case MIDIMessage.MIDI_TYPE_PolyPressure: // Poly Pressure				
					panelLayout.comboMIDIType.setSelectedItem("Poly Pressure");
					// Poly Pressure uses the Note panel, so both show a channel, a data1 value and
					// a data2 range.
					panelLayout.panelMIDI.add(panelMIDINote);
					panelMIDINote.spinnerChannel.setValue(m.channel);
					panelMIDINote.setData1Value(m.data1);
					panelMIDINote.spinnerData2From.setValue(m.data2From);
					panelMIDINote.spinnerData2To.setValue(m.data2To);
					break;
				case MIDIMessage.MIDI_TYPE_ChannelPressure: // Channel Pressure				
					panelLayout.comboMIDIType.setSelectedItem("Channel Pressure");
					// Channel Pressure uses the Program Change panel, which has no data1 field.
					panelLayout.panelMIDI.add(panelMIDIProgramChange);
					panelMIDIProgramChange.spinnerChannel.setValue(m.channel);
					panelMIDIProgramChange.spinnerData2From.setValue(m.data2From);
					panelMIDIProgramChange.spinnerData2To.setValue(m.data2To);
					break;
				case MIDIMessage.MIDI_TYPE_Pitchbend: // Pitchbend				
					panelLayout.comboMIDIType.setSelectedItem("Pitchbend");
					panelLayout.panelMIDI.add(panelMIDIPitchbend);
					panelMIDIPitchbend.spinnerChannel.setValue(m.channel);
					panelMIDIPitchbend.spinnerData2From.setValue(m.data2From);
					panelMIDIPitchbend.spinnerData2To.setValue(m.data2To);
					break;		
				}
			}
			
			// show panel layout
			panelView.setViewportView(panelLayout);			
			
			// Listeners are unmuted only after every field has its new value.
			panelMIDISysEx.fireEvents = true;
			panelMIDIProgramChange.fireEvents = true;
			panelMIDINote.fireEvents = true;
			panelMIDIControlChange.fireEvents = true;
			panelLayout.fireEvents = true;
			
			// The copy buttons are refreshed because the selection may have just become empty.
			updateCopyState();
			
		} else {
			
			// Control branch: the same MIDI panels plus the control panel are muted, and the
			// control panel replaces the layout panel.
			panelMIDISysEx.fireEvents = false;
			panelMIDIProgramChange.fireEvents = false;
			panelMIDINote.fireEvents = false;
			panelMIDIControlChange.fireEvents = false;
			panelControl.fireEvents = false;
			
			// The control panel is shown for both single and multiple selections; the branches
			// below differ in which fields are enabled.
			panelView.setViewportView(panelControl);
			
			// Single control: position, size, scale, name, colour, OSC, key and MIDI fields are
			// all filled from it.
			if (selected.count() == 1) {
				Control selection = selected.getControl(0);
				
				// set properties
				if (layout.horizontal) {
					panelControl.spinnerX.setValue((int) selection.frame.x);
					panelControl.spinnerY.setValue((int) selection.frame.y);
				} else {
					panelControl.spinnerX.setValue((int) selection.frame.y);
					// Vertical Y is shown as the distance from the layout width minus the 40-unit
					// tab bar to the control's right edge, the same formula as in
					// selectionChangeFrame.
					panelControl.spinnerY.setValue(layout.width - 40 - (int) (selection.frame.x + selection.frame.width));
				}
				
				// Size spinners are enabled here because the multiple-selection branch disables
				// them.
				panelControl.spinnerW.setEnabled(true);
				panelControl.spinnerH.setEnabled(true);
	
				if (layout.horizontal) {
					panelControl.spinnerW.setValue((int) selection.frame.width);
					panelControl.spinnerH.setValue((int) selection.frame.height);
				} else {
					panelControl.spinnerW.setValue((int) selection.frame.height);
					panelControl.spinnerH.setValue((int) selection.frame.width);
				}
				
				panelControl.spinnerScaleFrom.setEnabled(true);
				panelControl.spinnerScaleFrom.setValue(selection.scalef);
				panelControl.spinnerScaleTo.setEnabled(true);
				panelControl.spinnerScaleTo.setValue(selection.scalet);			
				panelControl.textName.setEnabled(true);
				panelControl.textName.setText(selection.name);
				panelControl.comboColor.setEnabled(true);
				panelControl.comboColor.setSelectedItem(selection.colors.name);
				panelControl.checkOSC.setEnabled(true);
				panelControl.checkOSC.setSelected(!selection.osc_custom);
						
				// A custom address is shown and editable; otherwise the field shows
				// "/page/control", e.g. "/mixer/fader1", and is disabled.
				if (selection.osc_custom) {
					panelControl.textOSC.setText(selection.osc_custom_string);
					panelControl.textOSC.setEnabled(true);
				} else {
					panelControl.textOSC.setText("/" + selection.parent.name + "/" + selection.name);
					panelControl.textOSC.setEnabled(false);
				}
				
				// Labels, LEDs, batteries and time controls get no keyboard shortcut, so the key
				// fields are disabled and cleared.
				if (selection.ID == Control.CONTROL_ID_LABEL || selection.ID == Control.CONTROL_ID_LED || selection.ID == Control.CONTROL_ID_BATTERY || selection.ID == Control.CONTROL_ID_TIME) {
					panelControl.checkControl.setEnabled(false);
					panelControl.checkAlt.setEnabled(false);
					panelControl.checkShift.setEnabled(false);
					panelControl.checkCommand.setEnabled(false);
					panelControl.comboKey.setEnabled(false);
					
					// uncheck
					panelControl.checkControl.setSelected(false);
					panelControl.checkAlt.setSelected(false);
					panelControl.checkShift.setSelected(false);
					panelControl.checkCommand.setSelected(false);
					// Cleared to index 0, the same index used for a key missing from keyIndexMap.
					panelControl.comboKey.setSelectedIndex(0);
					
				} else {
					panelControl.checkControl.setEnabled(true);
					panelControl.checkAlt.setEnabled(true);
					panelControl.checkShift.setEnabled(true);
					panelControl.checkCommand.setEnabled(true);
					panelControl.comboKey.setEnabled(true);
					
					KeySetting keySetting = selection.keySetting;
					panelControl.checkControl.setSelected(keySetting.control);
					panelControl.checkAlt.setSelected(keySetting.alt);
					panelControl.checkShift.setSelected(keySetting.shift);
					panelControl.checkCommand.setSelected(keySetting.command);
					
					Integer index = keyIndexMap.get(keySetting.key);
					if (index == null) {
						panelControl.comboKey.setSelectedIndex(0);
					} else {
						panelControl.comboKey.setSelectedIndex(index);
					}
				}
				
				// clear control and MIDI panels
				panelControl.panel.removeAll();
				panelControl.panel.repaint();
				
				panelControl.panelMIDI.removeAll();
				panelControl.panelMIDI.repaint();
				
				// The variable list is rebuilt for this control type, and the type list starts
				// with six types every control gets; the switch below appends Start, Stop,
				// Continue and System Exclusive for some cases.
				DefaultComboBoxModel modelMIDIVar = (DefaultComboBoxModel) panelControl.comboMIDIVar.getModel();
				modelMIDIVar.removeAllElements();
				
				DefaultComboBoxModel modelMIDIType = (DefaultComboBoxModel) panelControl.comboMIDIType.getModel();
				modelMIDIType.removeAllElements();
				modelMIDIType.addElement("Control Change");
				modelMIDIType.addElement("Note");
				modelMIDIType.addElement("Program Change");
				modelMIDIType.addElement("Poly Pressure");
				modelMIDIType.addElement("Channel Pressure");
				modelMIDIType.addElement("Pitchbend");
				
				panelControl.comboMIDIType.setEnabled(true);
				panelControl.comboMIDIVar.setEnabled(true);
				panelControl.checkMIDI.setEnabled(true);
				
				// touch?
				boolean isZ = false;
				// isZ and isColor come from the last chosen variable name, i.e. a Touch or a Color
				// variable. They decide which extra message types are offered and whether the
				// data2 range can be edited.
				if (selection.midi_message_last != null && selection.midi_message_last.startsWith("Touch")) {
					isZ = true;
				}
				
				// color?
				boolean isColor = false;
				if (selection.midi_message_last != null && selection.midi_message_last.startsWith("Color")) {
					isColor = true;
				}
				
				// set control subspecific MIDI info (available outputs/message types)
				switch(selection.ID) {
				// Push controls show their push panel and offer Value, Touch and Color; the four
				// extra types are added unless the current variable is a colour.
				case Control.CONTROL_ID_PUSH:
					ControlPush push = (ControlPush) selection;
					panelControl.panel.add(panelPush);
					
					// local off
					panelPush.checkLocalOff.setSelected(selection.local_off);
					
					boolean vel = ((ControlPush) selection).velocity;
					panelPush.checkVelocity.setSelected(vel);					
					// The velocity-invert box is enabled and checked only while velocity is on.
					panelPush.checkVelocity2.setEnabled(vel);
					panelPush.checkVelocity2.setSelected(vel && ((ControlPush) selection).velocity_invert);
					
					panelPush.checkSendPress.setSelected(push.sendPress);
					panelPush.checkSendRelease.setSelected(push.sendRelease);
					
					modelMIDIVar.addElement("Value");
					modelMIDIVar.addElement("Touch");
					modelMIDIVar.addElement("Color");
					
					if (!isColor) modelMIDIType.addElement("Start");
					if (!isColor) modelMIDIType.addElement("Stop");
					if (!isColor) modelMIDIType.addElement("Continue");
					if (!isColor) modelMIDIType.addElement("System Exclusive");
					break;
				case Control.CONTROL_ID_TOGGLE:
					panelControl.panel.add(panelToggle);
					
					// local off
					panelToggle.checkLocalOff.setSelected(selection.local_off);
					
					modelMIDIVar.addElement("Value");
					modelMIDIVar.addElement("Touch");
					modelMIDIVar.addElement("Color");
					
					if (!isColor) modelMIDIType.addElement("Start");
					if (!isColor) modelMIDIType.addElement("Stop");
					if (!isColor) modelMIDIType.addElement("Continue");
					if (!isColor) modelMIDIType.addElement("System Exclusive");
					break;
				case Control.CONTROL_ID_FADER:
					panelControl.panel.add(panelFader);
					panelFader.checkCentered.setSelected(((ControlFader) selection).getCentered());
					panelFader.checkInverted.setSelected(((ControlFader) selection).getInverted());
					panelFader.comboResponse.setSelectedIndex(((ControlFader) selection).getResponse() ? 1 : 0);
					
					modelMIDIVar.addElement("Value");
					modelMIDIVar.addElement("Touch");
					modelMIDIVar.addElement("Color");
					
					// Faders, rotaries, XY pads, encoders and multi-faders offer the four extra
					// types only for a Touch variable.
					if (isZ) {
						modelMIDIType.addElement("Start");
						modelMIDIType.addElement("Stop");
						modelMIDIType.addElement("Continue");
						modelMIDIType.addElement("System Exclusive");
					}
					break;
				case Control.CONTROL_ID_ROTARY:
					panelControl.panel.add(panelRotary);
					panelRotary.checkCentered.setSelected(((ControlFader) selection).getCentered());
					panelRotary.checkInverted.setSelected(((ControlFader) selection).getInverted());
					panelRotary.checkNorollover.setSelected(((ControlRotary) selection).norollover);
					panelRotary.comboResponse.setSelectedIndex(((ControlFader) selection).getResponse() ? 1 : 0);
					
					modelMIDIVar.addElement("Value");
					modelMIDIVar.addElement("Touch");
					modelMIDIVar.addElement("Color");
					
					if (isZ) {
						modelMIDIType.addElement("Start");
						modelMIDIType.addElement("Stop");
						modelMIDIType.addElement("Continue");
						modelMIDIType.addElement("System Exclusive");
					}
					break;
				// LEDs have no sub-panel and offer only Value and Color.
				case Control.CONTROL_ID_LED:
					modelMIDIVar.addElement("Value");
					modelMIDIVar.addElement("Color");
					break;
				case Control.CONTROL_ID_XY:
					panelControl.panel.add(panelXY);
					panelXY.checkInvertedX.setSelected(((ControlXY) selection).getInvertedX());
					panelXY.checkInvertedY.setSelected(((ControlXY) selection).getInvertedY());
					panelXY.checkSendReverse.setSelected(((ControlXY) selection).reversed_xy);
					panelXY.checkOutline.setSelected(((ControlXY) selection).outline);
					panelXY.checkBackground.setSelected(((ControlXY) selection).background);
					
					modelMIDIVar.addElement("Value x");
					modelMIDIVar.addElement("Value y");
					modelMIDIVar.addElement("Touch");
					modelMIDIVar.addElement("Color");
					
					if (isZ) {
						modelMIDIType.addElement("Start");
						modelMIDIType.addElement("Stop");
						modelMIDIType.addElement("Continue");
						modelMIDIType.addElement("System Exclusive");
					}
					break;
				case Control.CONTROL_ID_MULTIFADER:
					// The sub-panel is muted while its spinner and boxes are set, because it is
					// not among the panels muted at the top.
					panelMultiFader.fireEvents = false;
					panelControl.panel.add(panelMultiFader);
					panelMultiFader.spinnerNumber.setValue(((ControlMultiFader) selection).getNumber());
					panelMultiFader.checkCentered.setSelected(((ControlMultiFader) selection).getCentered());
					panelMultiFader.checkInverted.setSelected(((ControlMultiFader) selection).getInverted());
					panelMultiFader.fireEvents = true;
					
					// One Value and one Color entry per fader, then shared Touch and Color
					// entries, e.g. three faders give Value 1 to 3 and Color 1 to 3.
					int number = ((ControlMultiFader) selection).getNumber();
					for (int i = 0; i < number; i++) {
						modelMIDIVar.addElement("Value " + (i + 1));
					}
					for (int i = 0; i < number; i++) {
						modelMIDIVar.addElement("Color " + (i + 1));
					}
					
					modelMIDIVar.addElement("Touch");
					modelMIDIVar.addElement("Color");
					
					if (isZ) {
						modelMIDIType.addElement("Start");
						modelMIDIType.addElement("Stop");
						modelMIDIType.addElement("Continue");
						modelMIDIType.addElement("System Exclusive");
					}
										
					break;
				case Control.CONTROL_ID_MULTITOGGLE:
					panelMultiToggle.fireEvents = false;
					panelControl.panel.add(panelMultiToggle);
					panelMultiToggle.checkLocalOff.setSelected(selection.local_off); 
					panelMultiToggle.checkExMode.setSelected(((ControlMultiToggle) selection).ex_mode);
					panelMultiToggle.spinnerX.setValue(((ControlMulti2D) selection).getNumberX());
					panelMultiToggle.spinnerY.setValue(((ControlMulti2D) selection).getNumberY());
					panelMultiToggle.fireEvents = true;
					
					// One entry per grid cell, e.g. 4 by 2 gives Value 1 to 8 and Color 1 to 8.
					int number_x = ((ControlMulti2D) selection).getNumberX();
					int number_y = ((ControlMulti2D) selection).getNumberY();
					for (int i = 0; i < number_x * number_y; i++) {
						modelMIDIVar.addElement("Value " + (i + 1));
					}
					for (int i = 0; i < number_x * number_y; i++) {
						modelMIDIVar.addElement("Color " + (i + 1));
					}
					
					modelMIDIVar.addElement("Touch");
					modelMIDIVar.addElement("Color");
					
					if (!isColor) modelMIDIType.addElement("Start");
					if (!isColor) modelMIDIType.addElement("Stop");
					if (!isColor) modelMIDIType.addElement("Continue");
					if (!isColor) modelMIDIType.addElement("System Exclusive");
					break;
				case Control.CONTROL_ID_MULTIPUSH:
					panelMultiPush.fireEvents = false;
					panelControl.panel.add(panelMultiPush);
					// local off
					panelMultiPush.checkLocalOff.setSelected(selection.local_off);					
					panelMultiPush.spinnerX.setValue(((ControlMulti2D) selection).getNumberX());
					panelMultiPush.spinnerY.setValue(((ControlMulti2D) selection).getNumberY());
					panelMultiPush.fireEvents = true;
					
					int number_x2 = ((ControlMulti2D) selection).getNumberX();
					int number_y2 = ((ControlMulti2D) selection).getNumberY();
					for (int i = 0; i < number_x2 * number_y2; i++) {
						modelMIDIVar.addElement("Value " + (i + 1));
					}
					for (int i = 0; i < number_x2 * number_y2; i++) {
						modelMIDIVar.addElement("Color " + (i + 1));
					}
					
					modelMIDIVar.addElement("Touch");
					modelMIDIVar.addElement("Color");

					if (!isColor) modelMIDIType.addElement("Start");
					if (!isColor) modelMIDIType.addElement("Stop");
					if (!isColor) modelMIDIType.addElement("Continue");
					if (!isColor) modelMIDIType.addElement("System Exclusive");
					break;
				case Control.CONTROL_ID_LABEL:
					// Labels have no scale, so the scale spinners are disabled and show the fixed
					// range 0 to 1.
					panelLabel.fireEvents = false;
					
					// labels don't have a scale
					panelControl.spinnerScaleFrom.setEnabled(false);
					panelControl.spinnerScaleFrom.setValue(0f);
					panelControl.spinnerScaleTo.setEnabled(false);
					panelControl.spinnerScaleTo.setValue(1f);
					
					panelControl.panel.add(panelLabel);
					panelLabel.textText.setText(((ControlLabel) selection).getText());
					panelLabel.spinnerSize.setValue(((ControlLabel) selection).getSize());
					panelLabel.checkBackground.setSelected(((ControlLabel) selection).getBackground());
					panelLabel.checkOutline.setSelected(selection.getOutline());
					panelLabel.fireEvents = true;
					
					modelMIDIVar.addElement("Value");
					modelMIDIVar.addElement("Color");
					break;
				case Control.CONTROL_ID_ENCODER:
					modelMIDIVar.addElement("Value");
					modelMIDIVar.addElement("Touch");
					modelMIDIVar.addElement("Color");
					
					if (isZ) {
						modelMIDIType.addElement("Start");
						modelMIDIType.addElement("Stop");
						modelMIDIType.addElement("Continue");
						modelMIDIType.addElement("System Exclusive");
					}
					break;
				case Control.CONTROL_ID_BATTERY:
					// Batteries have no custom OSC, no scale and only a Color variable; their
					// size, background and outline are read through ControlLabel.
					panelBattery.fireEvents = false;
					
					// batteries don't have a custom OSC name
					panelControl.checkOSC.setEnabled(false);
					
					// batteries don't have a scale
					panelControl.spinnerScaleFrom.setEnabled(false);
					panelControl.spinnerScaleFrom.setValue(0f);
					panelControl.spinnerScaleTo.setEnabled(false);
					panelControl.spinnerScaleTo.setValue(1f);
					
					panelControl.panel.add(panelBattery);
					panelBattery.spinnerSize.setValue(((ControlLabel) selection).getSize());
					panelBattery.checkBackground.setSelected(((ControlLabel) selection).getBackground());
					panelBattery.checkOutline.setSelected(selection.getOutline());
					panelBattery.fireEvents = true;
					
					modelMIDIVar.addElement("Color");
										
					break;
				case Control.CONTROL_ID_TIME:
					panelTime.fireEvents = false;
					
					// time doesn't have a custom OSC name
					panelControl.checkOSC.setEnabled(false);
					
					// time doesn't have a scale
					panelControl.spinnerScaleFrom.setEnabled(false);
					panelControl.spinnerScaleFrom.setValue(0f);
					panelControl.spinnerScaleTo.setEnabled(false);
					panelControl.spinnerScaleTo.setValue(1f);
					
					panelControl.panel.add(panelTime);
					panelTime.spinnerSize.setValue(((ControlLabel) selection).getSize());
					panelTime.checkBackground.setSelected(((ControlLabel) selection).getBackground());
					panelTime.checkOutline.setSelected(selection.getOutline());
					panelTime.checkSeconds.setSelected(((ControlTimeSecondsInterface) selection).getSeconds());
					panelTime.fireEvents = true;
					
					modelMIDIVar.addElement("Color");
										
					break;
				// Multi-XY reuses the XY panel and offers five points: Value x n and Value y n for
				// n from 1 to 5, then Touch 1 to 5, then Color.
				case Control.CONTROL_ID_MULTIXY:
					panelControl.panel.add(panelXY);
					panelXY.checkInvertedX.setSelected(((ControlXY) selection).getInvertedX());
					panelXY.checkInvertedY.setSelected(((ControlXY) selection).getInvertedY());
					panelXY.checkSendReverse.setSelected(((ControlXY) selection).reversed_xy);
					panelXY.checkOutline.setSelected(((ControlXY) selection).outline);
					panelXY.checkBackground.setSelected(((ControlXY) selection).background);
					
					for (int i = 0; i < 5; i++) {
						modelMIDIVar.addElement("Value x " + (i + 1));
						modelMIDIVar.addElement("Value y " + (i + 1));
					}
					for (int i = 0; i < 5; i++) {
						modelMIDIVar.addElement("Touch " + (i + 1));
					}
					modelMIDIVar.addElement("Color");
					
					if (isZ) {
						modelMIDIType.addElement("Start");
						modelMIDIType.addElement("Stop");
						modelMIDIType.addElement("Continue");
						modelMIDIType.addElement("System Exclusive");
					}
					break;
				default:
					break;
				}
				
				// MIDI panel adjustment
				panelControl.comboMIDIVar.setModel(modelMIDIVar);
				// The rebuilt models are set back, and the saved variable is selected again if
				// there is one.
				panelControl.comboMIDIType.setModel(modelMIDIType);
				
				// get current message variable to show
				MIDIMessage m = null;
				
				if (selection.midi_message_last != null) {
					panelControl.comboMIDIVar.setSelectedItem(selection.midi_message_last);
				}
				// The message for the selected variable is looked up by its key; null means this
				// variable has no MIDI message.
				m = selection.midi_messages.get(midiVarNameToVar((String) panelControl.comboMIDIVar.getSelectedItem()));
				
				// add MIDI panel elements
				if (m != null) {
					// With a message present, MIDI is checked and the type combo enabled, and the
					// panel matching the type is shown.
					panelControl.checkMIDI.setSelected(true);
					panelControl.comboMIDIType.setEnabled(true);
					
					switch(m.type) {
					case MIDIMessage.MIDI_TYPE_ControlChange: // Control Change				
						panelControl.comboMIDIType.setSelectedItem("Control Change");
						panelControl.panelMIDI.add(panelMIDIControlChange);
						panelMIDIControlChange.spinnerChannel.setValue(m.channel);
						panelMIDIControlChange.spinnerData1.setValue(m.data1);
						// For a colour variable, the data2 range is fixed to the scheme indexes 0
						// to colorSchemes.size() - 1, e.g. 0 to 8 with nine schemes, and cannot be
						// edited.
						if (!isColor) {
							panelMIDIControlChange.spinnerData2From.setEnabled(true);
							panelMIDIControlChange.spinnerData2From.setValue(m.data2From);
							panelMIDIControlChange.spinnerData2To.setEnabled(true);
							panelMIDIControlChange.spinnerData2To.setValue(m.data2To);
						} else {
							panelMIDIControlChange.spinnerData2From.setEnabled(false);
							panelMIDIControlChange.spinnerData2From.setValue(0);
							panelMIDIControlChange.spinnerData2To.setEnabled(false);
							panelMIDIControlChange.spinnerData2To.setValue(colorSchemes.size() - 1);
						}						
						break;
					case MIDIMessage.MIDI_TYPE_Note: // Note					
						panelControl.comboMIDIType.setSelectedItem("Note");
						panelControl.panelMIDI.add(panelMIDINote);
						panelMIDINote.spinnerChannel.setValue(m.channel);
						panelMIDINote.setData1Value(m.data1);						
						if (!isColor) {
							panelMIDINote.spinnerData2From.setEnabled(true);
							panelMIDINote.spinnerData2From.setValue(m.data2From);
							panelMIDINote.spinnerData2To.setEnabled(true);
							panelMIDINote.spinnerData2To.setValue(m.data2To);
						} else {
							panelMIDINote.spinnerData2From.setEnabled(false);
							panelMIDINote.spinnerData2From.setValue(0);
							panelMIDINote.spinnerData2To.setEnabled(false);
							panelMIDINote.spinnerData2To.setValue(colorSchemes.size() - 1);
						}						
						break;
					case MIDIMessage.MIDI_TYPE_ProgramChange: // Program Change					
						panelControl.comboMIDIType.setSelectedItem("Program Change");
						panelControl.panelMIDI.add(panelMIDIProgramChange);
						panelMIDIProgramChange.spinnerChannel.setValue(m.channel);						
						if (!isColor) {
							panelMIDIProgramChange.spinnerData2From.setEnabled(true);
							panelMIDIProgramChange.spinnerData2From.setValue(m.data2From);
							panelMIDIProgramChange.spinnerData2To.setEnabled(true);
							panelMIDIProgramChange.spinnerData2To.setValue(m.data2To);
						} else {
							panelMIDIProgramChange.spinnerData2From.setEnabled(false);
							panelMIDIProgramChange.spinnerData2From.setValue(0);
							panelMIDIProgramChange.spinnerData2To.setEnabled(false);
							panelMIDIProgramChange.spinnerData2To.setValue(colorSchemes.size() - 1);
						}						
						break;	
					// Start, Stop and Continue have no extra fields, so no MIDI panel is added for
					// them.
					case MIDIMessage.MIDI_TYPE_Start: // Start
						panelControl.comboMIDIType.setSelectedItem("Start");
						break;
					case MIDIMessage.MIDI_TYPE_Stop: // Stop
						panelControl.comboMIDIType.setSelectedItem("Stop");
						break;
					case MIDIMessage.MIDI_TYPE_Continue: // Continue
						panelControl.comboMIDIType.setSelectedItem("Continue");
						break;
					case MIDIMessage.MIDI_TYPE_PolyPressure: // Poly Pressure				
						panelControl.comboMIDIType.setSelectedItem("Poly Pressure");
						panelControl.panelMIDI.add(panelMIDINote);
						panelMIDINote.spinnerChannel.setValue(m.channel);
						panelMIDINote.setData1Value(m.data1);						
						if (!isColor) {
							panelMIDINote.spinnerData2From.setEnabled(true);
							panelMIDINote.spinnerData2From.setValue(m.data2From);
							panelMIDINote.spinnerData2To.setEnabled(true);
							panelMIDINote.spinnerData2To.setValue(m.data2To);							
						} else {
							panelMIDINote.spinnerData2From.setEnabled(false);
							panelMIDINote.spinnerData2From.setValue(0);
							panelMIDINote.spinnerData2To.setEnabled(false);
							panelMIDINote.spinnerData2To.setValue(colorSchemes.size() - 1);
						}
						break;
					case MIDIMessage.MIDI_TYPE_ChannelPressure: // Channel Pressure				
						panelControl.comboMIDIType.setSelectedItem("Channel Pressure");
						panelControl.panelMIDI.add(panelMIDIProgramChange);
						panelMIDIProgramChange.spinnerChannel.setValue(m.channel);						
						if (!isColor) {
							panelMIDIProgramChange.spinnerData2From.setEnabled(true);
							panelMIDIProgramChange.spinnerData2From.setValue(m.data2From);
							panelMIDIProgramChange.spinnerData2To.setEnabled(true);
							panelMIDIProgramChange.spinnerData2To.setValue(m.data2To);
						} else {
							panelMIDIProgramChange.spinnerData2From.setEnabled(false);
							panelMIDIProgramChange.spinnerData2From.setValue(0);
							panelMIDIProgramChange.spinnerData2To.setEnabled(false);
							panelMIDIProgramChange.spinnerData2To.setValue(colorSchemes.size() - 1);
						}
						break;
					case MIDIMessage.MIDI_TYPE_Pitchbend: // Pitchbend				
						panelControl.comboMIDIType.setSelectedItem("Pitchbend");
						panelControl.panelMIDI.add(panelMIDIPitchbend);
						panelMIDIPitchbend.spinnerChannel.setValue(m.channel);
						if (!isColor) {
							panelMIDIPitchbend.spinnerData2From.setEnabled(true);
							panelMIDIPitchbend.spinnerData2From.setValue(m.data2From);
							panelMIDIPitchbend.spinnerData2To.setEnabled(true);
							panelMIDIPitchbend.spinnerData2To.setValue(m.data2To);
						} else {
							panelMIDIPitchbend.spinnerData2From.setEnabled(false);
							panelMIDIPitchbend.spinnerData2From.setValue(0);
							panelMIDIPitchbend.spinnerData2To.setEnabled(false);
							panelMIDIPitchbend.spinnerData2To.setValue(colorSchemes.size() - 1);							
						}
						break;
					case MIDIMessage.MIDI_TYPE_SysEx: // System Exclusive					
						panelControl.comboMIDIType.setSelectedItem("System Exclusive");
						panelControl.panelMIDI.add(panelMIDISysEx);
						panelMIDISysEx.textfieldSysEx.setText(m.sysEx);							
						break;					
					}					
				} else {
					panelControl.checkMIDI.setSelected(false);
					panelControl.comboMIDIType.setEnabled(false);					
				}			
			} else {
				
				// multiple controls			
				panelControl.spinnerScaleFrom.setEnabled(false);
				// Several controls: only the bounding box's X and Y stay editable. Scale, size,
				// name, OSC, keys and MIDI are disabled and cleared.
				panelControl.spinnerScaleFrom.setValue(0f);
				panelControl.spinnerScaleTo.setEnabled(false);
				panelControl.spinnerScaleTo.setValue(1f);
				
				// The bounding box position is shown with the same orientation rules as for a
				// single control.
				if (layout.horizontal) {
					panelControl.spinnerX.setValue((int) selected.frame.x);
					panelControl.spinnerY.setValue((int) selected.frame.y);
				} else {
					panelControl.spinnerX.setValue((int) selected.frame.y);
					panelControl.spinnerY.setValue(layout.width - 40 - (int) (selected.frame.x + selected.frame.width));
				}
				
				// Size is shown for the bounding box but disabled, since selectionChangeW and
				// selectionChangeH act on a single control.
				panelControl.spinnerW.setEnabled(false);
				panelControl.spinnerH.setEnabled(false);
				
				if (layout.horizontal) {
					panelControl.spinnerW.setValue((int) selected.frame.width);
					panelControl.spinnerH.setValue((int) selected.frame.height);
				} else {
					panelControl.spinnerW.setValue((int) selected.frame.height);
					panelControl.spinnerH.setValue((int) selected.frame.width);
				}
				
				panelControl.textName.setEnabled(false);
				panelControl.textName.setText("");
				panelControl.checkOSC.setEnabled(false);
				panelControl.checkOSC.setSelected(false);
				panelControl.textOSC.setText("");
				panelControl.checkControl.setEnabled(false);
				panelControl.checkAlt.setEnabled(false);
				panelControl.checkShift.setEnabled(false);
				panelControl.checkCommand.setEnabled(false);
				panelControl.comboKey.setEnabled(false);
				
				// uncheck
				panelControl.checkControl.setSelected(false);
				panelControl.checkAlt.setSelected(false);
				panelControl.checkShift.setSelected(false);
				panelControl.checkCommand.setSelected(false);
				panelControl.comboKey.setSelectedIndex(0);
				
				// hide all panels
				panelControl.panel.removeAll();
				panelControl.panel.repaint();
				
				// clear MIDI panel
				panelControl.panelMIDI.removeAll();

				// update MIDI Type combo box
				DefaultComboBoxModel modelMIDIType = (DefaultComboBoxModel) panelControl.comboMIDIType.getModel();
				// The MIDI type and variable combos get placeholder items and are disabled while
				// several controls are selected.
				modelMIDIType.removeAllElements();
				modelMIDIType.addElement("Control Change");
				modelMIDIType.addElement("Note Change");
				modelMIDIType.addElement("Program Change");
				panelControl.comboMIDIType.setModel(modelMIDIType);
				panelControl.comboMIDIType.setSelectedIndex(0);
				panelControl.comboMIDIType.setEnabled(false);
				
				// update MIDI Var Combo Box
				DefaultComboBoxModel modelMIDIVar = (DefaultComboBoxModel) panelControl.comboMIDIVar.getModel();
				modelMIDIVar.removeAllElements();
				modelMIDIVar.addElement("Value");
				panelControl.comboMIDIVar.setModel(modelMIDIVar);
				panelControl.comboMIDIVar.setEnabled(false);
				
				panelControl.checkMIDI.setSelected(false);
				panelControl.checkMIDI.setEnabled(false);
				
				// update
				panelControl.panelMIDI.repaint();
			}		

			// All panels muted in this branch are unmuted together once every field is set.
			panelMIDISysEx.fireEvents = true;
			panelMIDIProgramChange.fireEvents = true;
			panelMIDINote.fireEvents = true;
			panelMIDIControlChange.fireEvents = true;
			panelControl.fireEvents = true;
			// Selection size can change between none, one and many, so the copy buttons follow.
			updateCopyState();		
		}
	}
	
	/* SHOW Dialogs */
	public void startSync() {
		// If the server cannot start, the error is shown and the sync dialog does not open.
		try {
			// The layout server is created before the zeroconf service starts. If either throws,
			// the error dialog names port 9658 and the sync dialog is not opened.
			layoutServer = new LayoutServer();
			// The zeroconf service is started by the manager made in startup.
			zcManager.startService();						
		} catch(Exception e) {
			e.printStackTrace();
			doDialogError("Error", "Failed to start sync.\nMake sure port 9658 is free.");
			return;
		}
		debug("Server + Service started");
		dialogSync.setVisible(true);
	}
	
	public void stopSync() {
		try {
			// A failure to stop the zeroconf service is printed, and the server is still stopped
			// below.
			zcManager.stopService();
		} catch(Exception e) {
			e.printStackTrace();
		}
		// layoutServer is dereferenced here, so this must follow a successful startSync; it is
		// nulled after stopping.
		layoutServer.stopServer();
		layoutServer = null;
		// gc
		System.gc();
	    // System.gc only asks the JVM to collect; the repeated calls do not force a collection.
	    System.gc();
	    System.gc();
	    debug("Server + Service stopped");
	}
	
	/**
	 * Shows an OK/Cancel warning and returns the option pane's result: OK_OPTION, CANCEL_OPTION,
	 * or CLOSED_OPTION when the dialog is closed.
	 */
	public int doDialogWarning(String title, String message) {
			return JOptionPane.showConfirmDialog(getFrame(), message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, icon_warning);
	}
	
	public void doDialogError(String title, String message) {
		JOptionPane.showMessageDialog(getFrame(), message, title, JOptionPane.ERROR_MESSAGE, icon_error);
	}	
	
	public void about() {
		mainView.showAboutBox();	
	}
	
	/**
	 * Returns true to allow quitting. The framework's exit listener and the macOS quit handler
	 * both ask it first, and only Cancel on the warning returns false.
	 */
	public boolean quit() {
		if (hasUnsavedChanges()) {
			int result = getApplication().doDialogWarning("Warning", "Layout has unsaved changes.\n Are you sure you want to quit?");
			if (result == JOptionPane.CANCEL_OPTION) return false;
		}
		return true;
	}
	
	/**
	 * Filter for the AWT FileDialog; it accepts names ending in ".touchosc" exactly, with a
	 * case-sensitive comparison.
	 */
	class TouchOSCNameFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {
			return name.endsWith(".touchosc");
		}
	}
	
	/**
	 * Filter for JFileChooser: directories pass so the user can navigate, and files pass when
	 * their extension is "touchosc" in any case.
	 */
	class TouchOSCFileFilter extends FileFilter {
		/**
		 * Returns the text after the last dot in lower case, e.g. "Set.TouchOSC" gives "touchosc".
		 * A dot at index 0 or at the end gives null, so ".touchosc" and "file." have no extension.
		 */
		public String getExtension(File f) {
			String ext = null;
			String s = f.getName();
			int i = s.lastIndexOf('.');
			if (i > 0 && i < s.length() - 1) {
				ext = s.substring(i + 1).toLowerCase();
			}
			return ext;
		}
		/**
		 * A directory is accepted before the extension is examined; a file with no extension is
		 * rejected.
		 */
		public boolean accept(File f) {
			if (f.isDirectory()) {
				return true;
			}
			String extension = getExtension(f);			
			if (extension != null) {
				if (extension.equals("touchosc")) {
					return true;
				} else {
					return false;				
				}
			}
			return false;
		}
		public String getDescription() {
			return "TouchOSC Layouts";
		}

	}
	
	/**
	 * launch creates the application instance through the framework, which then calls startup.
	 */
	public static void main(String[] args) {
		launch(TouchOSCEditor.class, args);	
	}

	/**
	 * Gives every key name a combo index, counting from 1: digits 0 to 9 get 1 to 10, A to Z get
	 * 11 to 36, then SPACE 37 through DELETE 46, and F1 to F20 get 47 to 66. The insertion order
	 * must match the order of items in the key combo boxes.
	 */
	private void initKeyIndexMap() {
		int i = 1;
		// i is post-incremented, so each put takes the current index and the next put gets the one
		// after it.
		keyIndexMap.put("0", i++);
		keyIndexMap.put("1", i++);
		keyIndexMap.put("2", i++);
		keyIndexMap.put("3", i++);
		keyIndexMap.put("4", i++);
		keyIndexMap.put("5", i++);
		keyIndexMap.put("6", i++);
		keyIndexMap.put("7", i++);
		keyIndexMap.put("8", i++);
		keyIndexMap.put("9", i++);
		keyIndexMap.put("A", i++);
		keyIndexMap.put("B", i++);
		keyIndexMap.put("C", i++);
		keyIndexMap.put("D", i++);
		keyIndexMap.put("E", i++);
		keyIndexMap.put("F", i++);
		keyIndexMap.put("G", i++);
		keyIndexMap.put("H", i++);
		keyIndexMap.put("I", i++);
		keyIndexMap.put("J", i++);
		keyIndexMap.put("K", i++);
		keyIndexMap.put("L", i++);
		keyIndexMap.put("M", i++);
		keyIndexMap.put("N", i++);
		keyIndexMap.put("O", i++);
		keyIndexMap.put("P", i++);
		keyIndexMap.put("Q", i++);
		keyIndexMap.put("R", i++);
		keyIndexMap.put("S", i++);
		keyIndexMap.put("T", i++);
		keyIndexMap.put("U", i++);
		keyIndexMap.put("V", i++);
		keyIndexMap.put("W", i++);
		keyIndexMap.put("X", i++);
		keyIndexMap.put("Y", i++);
		keyIndexMap.put("Z", i++);
		keyIndexMap.put("SPACE", i++);
		keyIndexMap.put("ENTER", i++);
		keyIndexMap.put("UP", i++);
        keyIndexMap.put("DOWN", i++);
        keyIndexMap.put("LEFT", i++);
        keyIndexMap.put("RIGHT", i++);
        keyIndexMap.put("ESC", i++);
        keyIndexMap.put("TAB", i++);
        keyIndexMap.put("BACKSPACE", i++);
        keyIndexMap.put("DELETE", i++);
        keyIndexMap.put("F1", i++);
        keyIndexMap.put("F2", i++);
        keyIndexMap.put("F3", i++);
        keyIndexMap.put("F4", i++);
        keyIndexMap.put("F5", i++);
        keyIndexMap.put("F6", i++);
        keyIndexMap.put("F7", i++);
        keyIndexMap.put("F8", i++);
        keyIndexMap.put("F9", i++);
        keyIndexMap.put("F10", i++);
        keyIndexMap.put("F11", i++);
        keyIndexMap.put("F12", i++);
        keyIndexMap.put("F13", i++);
        keyIndexMap.put("F14", i++);
        keyIndexMap.put("F15", i++);
        keyIndexMap.put("F16", i++);
        keyIndexMap.put("F17", i++);
        keyIndexMap.put("F18", i++);
        keyIndexMap.put("F19", i++);
        // F20 takes the last index, 66.
        keyIndexMap.put("F20", i++);
    }
}
