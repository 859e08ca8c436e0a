/*
 * Runs the TouchOSC layout editor as a single-frame Swing application and serves as the central
 * object that the views call into. startup() builds the shared state: the Layout being edited, the
 * shared Selection, an UndoManager capped at 100 edits, a control clipboard and the colour
 * schemes. It then wires up the property panels and the canvas. Each editing action changes the
 * layout or the selected controls, records a matching undoable edit, and refreshes the UI through
 * updateUndoState, updateCopyState, selectionChanged and a repaint. The undo history also serves
 * as the dirty flag: new, open and quit ask for confirmation only while an edit can be undone, and
 * saving discards the history.
 */
package net.zaldelio.touchosc;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FilenameFilter;
import java.net.URL;
import java.util.Collections;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.filechooser.FileFilter;
import javax.swing.undo.UndoManager;

import net.zaldelio.touchosc.controls.Control;
import net.zaldelio.touchosc.controls.ControlFader;
import net.zaldelio.touchosc.controls.ControlLED;
import net.zaldelio.touchosc.controls.ControlLabel;
import net.zaldelio.touchosc.controls.ControlMultiFader;
import net.zaldelio.touchosc.controls.ControlMultiToggle;
import net.zaldelio.touchosc.controls.ControlPush;
import net.zaldelio.touchosc.controls.ControlRotary;
import net.zaldelio.touchosc.controls.ControlToggle;
import net.zaldelio.touchosc.controls.ControlXY;
import net.zaldelio.touchosc.edits.EditBackground;
import net.zaldelio.touchosc.edits.EditCentered;
import net.zaldelio.touchosc.edits.EditCentered2;
import net.zaldelio.touchosc.edits.EditColor;
import net.zaldelio.touchosc.edits.EditCreate;
import net.zaldelio.touchosc.edits.EditCut;
import net.zaldelio.touchosc.edits.EditDelete;
import net.zaldelio.touchosc.edits.EditFrame;
import net.zaldelio.touchosc.edits.EditInverted;
import net.zaldelio.touchosc.edits.EditInvertedX;
import net.zaldelio.touchosc.edits.EditInvertedY;
import net.zaldelio.touchosc.edits.EditLocalOff;
import net.zaldelio.touchosc.edits.EditMode;
import net.zaldelio.touchosc.edits.EditName;
import net.zaldelio.touchosc.edits.EditNumber;
import net.zaldelio.touchosc.edits.EditNumberX;
import net.zaldelio.touchosc.edits.EditNumberY;
import net.zaldelio.touchosc.edits.EditOSCCustom;
import net.zaldelio.touchosc.edits.EditOSCCustomString;
import net.zaldelio.touchosc.edits.EditOrientation;
import net.zaldelio.touchosc.edits.EditOutline;
import net.zaldelio.touchosc.edits.EditPaste;
import net.zaldelio.touchosc.edits.EditResponse;
import net.zaldelio.touchosc.edits.EditScaleFrom;
import net.zaldelio.touchosc.edits.EditScaleTo;
import net.zaldelio.touchosc.edits.EditSize;
import net.zaldelio.touchosc.edits.EditTabAdd;
import net.zaldelio.touchosc.edits.EditTabName;
import net.zaldelio.touchosc.edits.EditTabRemove;
import net.zaldelio.touchosc.edits.EditText;
import net.zaldelio.touchosc.views.ControlView;
import net.zaldelio.touchosc.views.DialogSync;
import net.zaldelio.touchosc.views.PanelButton;
import net.zaldelio.touchosc.views.PanelControl;
import net.zaldelio.touchosc.views.PanelFader;
import net.zaldelio.touchosc.views.PanelLabel;
import net.zaldelio.touchosc.views.PanelLayout;
import net.zaldelio.touchosc.views.PanelMultiFader;
import net.zaldelio.touchosc.views.PanelMultiToggle;
import net.zaldelio.touchosc.views.PanelRotary;
import net.zaldelio.touchosc.views.PanelXY;
import net.zaldelio.touchosc.views.TouchOSCEditorView;
import net.zaldelio.touchosc.zeroconf.ZeroConfManager;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class TouchOSCEditor extends SingleFrameApplication implements KeyEventDispatcher {
	/**
	 * Set once in startup() from the os.name property and read by key handling, file dialogs and
	 * the macOS handler registration, so it must be set before any of those run.
	 */
	public static boolean MAC_OS_X;

	public TouchOSCEditorView mainView;
    /**
     * The document currently being edited; documentNew and both documentOpen methods replace it
     * with a fresh Layout, so callers should not hold on to an old reference.
     */
    public  Layout            layout = null;
    public  ControlView       controlView;
	/**
	 * Static table of the seven built-in colour schemes keyed by a lower-case id such as "gray" or
	 * "red"; it is filled in startup() and stays empty before then.
	 */
	public	static Hashtable<String, ColorScheme> colorSchemes;
	
    private JScrollPane       panelView;
    private PanelControl      panelControl;
    private PanelButton       panelButton;
	private PanelFader        panelFader;
    private PanelXY           panelXY;
    private PanelLayout       panelLayout;
    private PanelMultiFader   panelMultiFader;
    private PanelMultiToggle  panelMultiToggle;
    private PanelRotary       panelRotary;
    private PanelLabel        panelLabel;
    private DialogSync        dialogSync;
    private LayoutServer      layoutServer;
    private UndoManager       undoManager;
    /**
     * Holds duplicates of the controls last cut or copied; paste duplicates them again, so the
     * same clipboard can be pasted any number of times.
     */
    private Vector<Control>   clipboard;
    private ZeroConfManager   zcManager;
    private ImageIcon         icon_warning;
    private ImageIcon         icon_error;
    /**
     * Shared selection obtained from Selection.get(); its frame is the bounding box that the move,
     * centre, align and distribute operations work from.
     */
    private Selection         selected;

    /**
     * Order matters here: the layout must exist before the view, the panels must exist before
     * selectionChanged() fills them, and mainView must exist before updateFrameTitle() sets the
     * window title.
     */
    @Override protected void startup() {
        String	lcOSName = System.getProperty("os.name").toLowerCase();
        MAC_OS_X = lcOSName.startsWith("mac os x");
        selected = Selection.get();
        clipboard = new Vector<Control>();

        // canExit delegates to quit(), so closing the window with unsaved edits shows the
        // confirmation dialog, and Cancel keeps the application running.
        addExitListener(new Application.ExitListener() {
			public boolean canExit(EventObject event) {
                return quit();				
			}
			public void willExit(EventObject event) {}
        });

        zcManager = new ZeroConfManager();
        URL  imgURL = getClass().getResource("/net/zaldelio/touchosc/views/resources/dialog-warning.png");
        icon_warning = new ImageIcon(imgURL);
        imgURL = getClass().getResource("/net/zaldelio/touchosc/views/resources/dialog-error.png");
        icon_error = new ImageIcon(imgURL);

		colorSchemes = new Hashtable<String, ColorScheme>();
		colorSchemes.put("gray", new ColorScheme("Gray", new Color(20, 20, 20), new Color(51, 51, 51), new Color(178, 178, 178)));
		colorSchemes.put("purple", new ColorScheme("Purple", new Color(20, 10, 20), new Color(56, 38, 61), new Color(170, 127, 170)));
		colorSchemes.put("yellow", new ColorScheme("Yellow", new Color(20, 20, 15), new Color(56, 56, 20), new Color(255, 237, 0)));
		colorSchemes.put("blue", new ColorScheme("Blue", new Color(15, 15, 20), new Color(15, 45, 40), new Color(0, 196, 168)));
		colorSchemes.put("green", new ColorScheme("Green", new Color(20, 25, 20), new Color(25, 89, 33), new Color(117, 204, 38)));
		colorSchemes.put("red", new ColorScheme("Red", new Color(25, 20, 20), new Color(109, 22, 20), new Color(255, 40, 28)));
		colorSchemes.put("orange", new ColorScheme("Orange", new Color(28, 28, 15), new Color(117, 58, 20), new Color(249, 160, 28)));
		
		// Beyond 100 edits the UndoManager drops the oldest ones, so very old changes can no
		// longer be undone.
		undoManager = new UndoManager();
		undoManager.setLimit(100);
		
        layout = new Layout();
		// A new layout starts with a single tab page, so tabpage_current is non-null for the panel
		// code that reads its name.
		layout.addTabPage();

        mainView = new TouchOSCEditorView(this);        
        dialogSync = new DialogSync(getFrame(), true);
        dialogSync.setLocationRelativeTo(getFrame());

        panelControl = new PanelControl();
        panelFader = new PanelFader();
        panelXY = new PanelXY();
        panelLayout = new PanelLayout();
        panelMultiFader = new PanelMultiFader();
        panelMultiToggle = new PanelMultiToggle();
        panelRotary = new PanelRotary();
        panelLabel = new PanelLabel();
        panelButton = new PanelButton();

        panelView = mainView.jScrollPane2;
        // The layout panel is shown first because nothing is selected at startup; selectionChanged
        // swaps it for the control panel once something is selected.
        panelView.setViewportView(panelLayout);

        controlView = new ControlView();
        mainView.jScrollPane1.setViewportView(controlView);
        controlView.setDocument(layout);
        
        mainView.getFrame().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        registerForMacOSXEvents();
        updateFrameTitle();
        selectionChanged();
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // Registered with the global focus manager, so the save shortcut works whichever component
        // has focus.
        manager.addKeyEventDispatcher(this);

        show(mainView);
        // Applied after show(), so this 855x650 size overrides the 800x650 set in configureWindow.
        mainView.getFrame().setSize(855, 650);
    }

	/**
	 * Acts only on key releases with the platform modifier held (Command on macOS, Ctrl
	 * elsewhere); returning true consumes the S press after saving, and returning false lets every
	 * other key pass through normally.
	 */
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (e.getID() != KeyEvent.KEY_RELEASED) return false;
		if ((MAC_OS_X && e.isMetaDown()) || (!MAC_OS_X && e.isControlDown())) {
	        // Compared by key code, because under Ctrl the key char is a control character.
	        if (e.getKeyCode() == KeyEvent.VK_S) {documentSave(); return true;}
        }
		return false;
	}

    // Get a reference to the main frame
    public JFrame getFrame() {
        return mainView.getFrame();
    }

    @Override protected void configureWindow(Window root) {
        root.setSize(800, 650);        
    }

    // This is a convenient way for actions and tasks to obtain a reference
    // to the singleton TouchOSCEditor instance.
    public static TouchOSCEditor getApplication() {
        return Application.getInstance(TouchOSCEditor.class);
    }

    /**
     * The handlers are looked up by reflection by method name and signature, so renaming quit(),
     * about() or documentOpen(String) makes getDeclaredMethod throw; the error is printed and the
     * editor runs without those macOS menu hooks.
     */
    public void registerForMacOSXEvents() {
        if (MAC_OS_X) {
            try {
                OSXAdapter.setQuitHandler(this, getClass().getDeclaredMethod("quit", (Class[])null));
                OSXAdapter.setAboutHandler(this, getClass().getDeclaredMethod("about", (Class[])null));
                OSXAdapter.setFileHandler(this, getClass().getDeclaredMethod("documentOpen", new Class[] { String.class }));
            } catch (Exception e) {
                System.err.println("Error while loading the OSXAdapter:");
                e.printStackTrace();
            }
        }
    }

    // Main class methods
    public void documentGrid(boolean on) {
        controlView.setGrid(on);
    }

    public void documentGridSize(int size) {
        controlView.setGridSize(size);
    }

    /**
     * revalidate() is needed after scaling so the scroll pane picks up the canvas's new preferred
     * size.
     */
    public void documentZoom(float zoom) {
        controlView.setScale(zoom);
        controlView.revalidate();
    }
    	
    //
    // Document methods
    //
    public void documentNew() {
        if (hasUnsavedChanges()) {
            int result = doDialogWarning("Warning", "Layout has unsaved changes.\nAre you sure you want to proceed?");
            if (result == JOptionPane.CANCEL_OPTION) return;
        }        
        controlView.setDocument(null);
        controlView.repaint();

        layout = new Layout();
        layout.addTabPage();
        
        controlView.setDocument(layout);
        controlView.repaint();
        controlView.revalidate();
        undoManager.discardAllEdits();
        
        resetCounts();
        updateFrameTitle();
        updateUndoState();
        updateCopyState();
        selectionChanged();
    }

    /**
     * Lets the user pick a .touchosc file and loads it. On macOS a native FileDialog filtered by
     * file name is used; elsewhere a JFileChooser that offers only the TouchOSC filter is used.
     * Dismissing either dialog returns before the current layout is touched.
     */
    public void documentOpen() {
        if (hasUnsavedChanges()) {
            int result = doDialogWarning("Warning", "Layout has unsaved changes.\nAre you sure you want to proceed?");
            if (result == JOptionPane.CANCEL_OPTION) return;
        }

        File file;
        if (MAC_OS_X) {
            FileDialog dialog = new FileDialog(getFrame(), "Open File", FileDialog.LOAD);
            dialog.setFilenameFilter(new TouchOSCFilenameFilter());
            dialog.show();
            file = new File(dialog.getDirectory() + dialog.getFile());
            if (dialog.getFile() == null) return;            
        } else {
            JFileChooser fc = new JFileChooser();
            fc.setAcceptAllFileFilterUsed(false);
            fc.addChoosableFileFilter(new TouchOSCFileFilter());
            int returnVal = fc.showOpenDialog(getFrame());
            if (returnVal != JFileChooser.APPROVE_OPTION) return;
            file = fc.getSelectedFile();
        }

        controlView.setDocument(null);
        controlView.repaint();
        controlView.revalidate();
        
        layout = new Layout();
        // The file is loaded into a brand-new Layout, and the title is updated before the view is
        // re-attached so it shows the loaded layout's name.
        layout.loadDocument(file.getAbsolutePath());

        updateFrameTitle();
        
        controlView.setDocument(layout);
        controlView.repaint();
        controlView.revalidate();
        // Forces the canvas scroll pane to lay out again so its scrollbars match the loaded
        // document's size.
        mainView.jScrollPane1.doLayout();
        undoManager.discardAllEdits();
        
        resetCounts();
        updateUndoState();
        updateCopyState();
        selectionChanged();
    }

    /**
     * Path-based open used as the macOS file-open handler; it skips the file dialog but otherwise
     * follows the same reset sequence as documentOpen().
     */
    public void documentOpen(String path) {
        if (hasUnsavedChanges()) {
            int result = doDialogWarning("Warning", "Layout has unsaved changes.\nAre you sure you want to proceed?");
            if (result == JOptionPane.CANCEL_OPTION) return;
        }
        
        controlView.setDocument(null);
        controlView.repaint();
        
        layout = new Layout();
        layout.loadDocument(path);

        updateFrameTitle();

        controlView.setDocument(layout);
        controlView.repaint();
        controlView.revalidate();
        mainView.jScrollPane1.doLayout();
        undoManager.discardAllEdits();
        
        resetCounts();
        updateUndoState();
        updateCopyState();
        selectionChanged();
    }

    /**
     * A layout that has never been saved has no path and is routed through Save As. After a
     * successful save the undo history is cleared, which is what makes hasUnsavedChanges() report
     * false.
     */
    public void documentSave() {
        debug("documentSave");

        if (layout.path == null) {
            documentSaveAs();
        } else {
            layout.saveDocument();
            undoManager.discardAllEdits();
        }

        updateFrameTitle();
    }
    
    /**
     * If either dialog is dismissed, the method returns without saving and the undo history is
     * kept, so the document stays marked as changed.
     */
    public void documentSaveAs() {
        debug("documentSaveAs");

        File file;
        if (MAC_OS_X) {
            FileDialog dialog = new FileDialog(getFrame(), "Save File", FileDialog.SAVE);
            dialog.setFile(layout.name);
            dialog.show();
            if (dialog.getFile() == null) return;
            file = new File(dialog.getDirectory() + dialog.getFile());
        } else {
            JFileChooser fc = new JFileChooser();
            int returnVal = fc.showSaveDialog(getFrame());
            if (returnVal != JFileChooser.APPROVE_OPTION) return;
            file = fc.getSelectedFile();
        }

        String path = file.getAbsolutePath();
        // Adds the extension when it is missing, e.g. a chosen path ending in "song" is saved as
        // "song.touchosc", while "song.touchosc" is kept as is.
        if(!path.endsWith(".touchosc")) {
            path += ".touchosc";
        }

        layout.saveDocumentAs(path);
        undoManager.discardAllEdits();
        updateFrameTitle();
    }

    /**
     * Resets the static counters of the listed control classes when a document is replaced, so
     * their counting starts again for the new layout.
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
    }

    //
    // Common methods
    //
    public void debug(String msg) {
        // DEBUG is a final false constant, so debug output is printed only if that constant is
        // changed and the code rebuilt.
        if (!DEBUG) return;
        System.out.println("debug: " + msg);
    }

    /**
     * Being able to undo is treated as having unsaved changes, so undoing every edit back to the
     * last save also makes the document count as unchanged.
     */
    public boolean hasUnsavedChanges() {
        return (layout != null && undoManager.canUndo());
    }    
    
    public void setCursor(Cursor cursor) {
        mainView.getFrame().setCursor(cursor);
    }

    public void updateFrameTitle() {
        mainView.getFrame().setTitle("TouchOSC Editor - " + layout.name);
    }

    public void updateUndoState() {
        mainView.buttonUndo.setEnabled(undoManager.canUndo());
        mainView.buttonRedo.setEnabled(undoManager.canRedo());
    }

    /**
     * Cut follows Copy, and both need at least one selected control; Paste depends only on the
     * clipboard, so it stays enabled after the selection is cleared.
     */
    public void updateCopyState() {
        mainView.buttonCopy.setEnabled(selected.count() > 0);
        mainView.buttonCut.setEnabled(mainView.buttonCopy.isEnabled());
        mainView.buttonPaste.setEnabled(clipboard.size() > 0);
        mainView.buttonDelete.setEnabled(selected.count() > 0);
    }

    /**
     * The control's tab page is made current first, so selecting a control on another tab also
     * switches the view to that tab.
     */
    public void selectControl(Control c) {
    	layout.setTabPage(c.parent);
        selected.clear();
        selected.add(c);
        selectionChanged();
    }

    /**
     * Expects at least one control: the tab is taken from the first element, and an empty vector
     * would throw on get(0).
     */
    public void selectControls(Vector<Control> controls) {
    	layout.setTabPage(controls.get(0).parent);
        selected.clear();
        for (int i = 0; i < controls.size(); i++) {
            selected.add(controls.get(i));
        }        
        selectionChanged();
    }

    // Main undo control
    public void undo() {
        if (undoManager.canUndo()) {
            undoManager.undo();
        }
        
        updateUndoState();
        selectionChanged();
        controlView.repaint();
    }

    public void redo() {
        if (undoManager.canRedo()) {
            undoManager.redo();
        }
        
        updateUndoState();
        this.selectionChanged();
        controlView.repaint();
    }

    /**
     * Returns early when the value is unchanged, so no empty edit is recorded; otherwise the edit
     * is registered and then the layout is changed.
     */
    public void documentSetOrientation(boolean horizontal) {
        if (layout.horizontal == horizontal) return;
               
        EditOrientation edit = new EditOrientation(layout, horizontal);
        undoManager.addEdit(edit);
        
        layout.setOrientation(horizontal);
        updateUndoState();
        selectionChanged();
        controlView.repaint();
        controlView.revalidate();
    }
    
    public void documentSetMode(int mode) {
        if (layout.mode == mode) return;
               
        EditMode edit = new EditMode(layout, mode);
        undoManager.addEdit(edit);
        
        layout.setMode(mode);
        updateUndoState();
        selectionChanged();
        controlView.repaint();
        // Changing the mode changes the canvas size, so the scroll pane is laid out again.
        mainView.jScrollPane1.doLayout();
    }

    /**
     * The edit wraps the last tab page, since a successful addTabPage() leaves the new page at the
     * end of tabpages; if the layout refuses to add a page, nothing is recorded.
     */
    public void addTabPage() {
        if (layout.addTabPage()) {
        	EditTabAdd edit = new EditTabAdd(layout.tabpages.lastElement());
        	undoManager.addEdit(edit);
        	updateUndoState();
        	selectionChanged();
            controlView.repaint();
        }
    }
   
    public void removeTabPage() {
    	// The page and its index are taken before delTabPage() because the deletion changes which
    	// tab is current; the edit needs both to put the page back in the same position on undo.
    	TabPage page = layout.getCurrentTab();
    	int index = layout.getCurrentTabIndex();
        if (layout.delTabPage()) {
        	EditTabRemove edit = new EditTabRemove(page, index);
        	undoManager.addEdit(edit);
        	updateUndoState();
        	selectionChanged();
            controlView.repaint();
        }
    }
    
    /**
     * Called from preSelectionChanged with the layout panel's text, so an unchanged name must not
     * create an edit.
     */
    public void setTabName(String name) {
        if (layout.tabpage_current.name.equals(name)) return;

        EditTabName edit = new EditTabName(layout.tabpage_current, name);
        undoManager.addEdit(edit);
        
        layout.tabpage_current.name = name;
        updateUndoState();
        this.selectionChanged();
    }

    //
    // Main cut/copy/paste/delete
    //
    public void cut() {
        debug("cut");
        if (selected.count() == 0) return;

        // The clipboard gets non-fresh duplicates, while removed keeps the original controls so the
        // cut edit can restore them on undo.
        clipboard = selected.getControlsDuplicate(false);
        // The copy of the selection is taken before the controls are removed from the layout, so
        // the edit keeps references to them even though the selection is cleared below.
        Vector<Control> removed = selected.getControlsCopy();

        for (int i = 0; i < selected.count(); i++) {
            layout.delControl(selected.getControl(i));            
        }

        EditCut edit = new EditCut(removed, layout.tabpage_current);
        undoManager.addEdit(edit);

        selected.clear();
        selectionChanged();
        updateCopyState();
        updateUndoState();
        controlView.repaint();
    }

    /**
     * The clipboard is replaced with duplicates, so later edits to the selected controls do not
     * change what gets pasted.
     */
    public void copy() {
        debug("copy");
        if (selected.count() == 0) return;
        clipboard.clear();
        clipboard = selected.getControlsDuplicate(false);
        updateCopyState();
    }

    /**
     * Each paste duplicates the clipboard controls again, so for example pasting twice adds two
     * independent sets of controls. The pasted set becomes the new selection.
     */
    public void paste() {
        debug("paste");
        if (clipboard.size() == 0) return;

        Vector<Control> pasted = new Vector<Control>();
        for (int i = 0; i < clipboard.size(); i++) {
            Control c = clipboard.get(i).duplicate(true);
            pasted.add(c);
            layout.addControl(c);
        }

        EditPaste edit = new EditPaste(pasted, layout.tabpage_current);
        undoManager.addEdit(edit);

        this.selectControls(pasted);
        selectionChanged();
        updateUndoState();
        controlView.repaint();
    }

    public void delete() {
        debug("delete");

        if (selected.count() == 0) return;

        // The control removal is carried out by calling the edit's redo() once before registering
        // it, so deleting and redoing follow the same path.
        EditDelete edit = new EditDelete(selected.getControlsCopy(), layout.tabpage_current);
        edit.redo();
        undoManager.addEdit(edit);

        selected.clear();
        selectionChanged();
        updateUndoState();
        updateCopyState();
        controlView.repaint();
    }

    // Add new control
    public void addNewControl(Control c) {
        debug("addNewControl");
        layout.addControl(c);
        selectControl(c);

        EditCreate edit = new EditCreate(c);
        undoManager.addEdit(edit);
        
        updateUndoState();
        controlView.repaint();
    }
    
    //
    // Selection control
    //
    public void selectionBringToFront() {
        debug("selectionBringToFront");
        if (selected.count() == 0) return;

        for (int i = 0; i < selected.count(); i++) {
            layout.tabpage_current.controls.remove(selected.getControl(i));
            layout.tabpage_current.controls.add(selected.getControl(i));
        }
        controlView.repaint();
    }

    /**
     * Each control is inserted at index 0 in turn, so the selected controls end up in reverse
     * selection order at the front: selection [A, B] gives the list [B, A, ...]. Like bringing to
     * front, it records no edit.
     */
    public void selectionSendToBack() {
        debug("selectionSendToBack");
        if (selected.count() == 0) return;
        for (int i = 0; i < selected.count(); i++) {
            layout.tabpage_current.controls.remove(selected.getControl(i));
            layout.tabpage_current.controls.add(0, selected.getControl(i));
        }
        controlView.repaint();
    }

    // main re-center vertical
    public void selectionCenterV() {
        debug("selectionCenterV");
        if (selected.count() == 0) return;

        float w = 0;
        float h = 0;

        switch (layout.mode) {
        case 0: w = 320; h = 480; break;
        case 1: w = 768; h = 1024; break;
        }
        
        if (layout.horizontal) {
            selectionChangeY(Math.round((h - 40 - selected.frame.height) * 0.5f));            
        } else {
            selectionChangeY(Math.round((h - selected.frame.height) * 0.5f));
        }
    }

    // main re-center horizontal
    public void selectionCenterH() {
        debug("selectionCenterH");
        float w = 0;
        float h = 0;
        
        switch (layout.mode) {
        case 0: w = 320; h = 480; break;
        case 1: w = 768; h = 1024; break;
        }

        if (selected.count() == 0) return;
               
        if (layout.horizontal)  {
            selectionChangeX(Math.round((w - selected.frame.width) * 0.5f));
        } else {
            selectionChangeX(Math.round((w - 40 - selected.frame.width) * 0.5f));
        }
    }
    
    // panel control
    public void selectionChangeName(String name)
    {
        debug("selectionChangeName");
        if (selected.count() != 1) return;

        Control selection = selected.getControl(0);

        if (selection.name.equals(name)) return;
        EditName edit = new EditName(selection, name);
        undoManager.addEdit(edit);

        selection.name = name;
        updateUndoState();
        selectionChanged();
    }

    /**
     * The colour change is applied through the edit's redo() and then registered, the same pattern
     * delete() uses.
     */
    public void selectionChangeColor(ColorScheme color)
    {
        debug("selectionChangeColor");
        if (selected.count() == 0) return;

        EditColor edit = new EditColor(selected, color);
        edit.redo();
        undoManager.addEdit(edit);
        updateUndoState();
        controlView.repaint();
    }
    
    /**
     * Moves the whole selection by the offset between the target and the bounding box's x, so
     * controls keep their relative positions: a box at x=50 moved to 80 shifts every control by
     * 30.
     */
    public void selectionChangeX(int x) {
        debug("selectionChangeX");
        if (selected.count() == 0) return;
        if (selected.frame.x == x) return;

        Vector<Rectangle2D.Float> frames = new Vector<Rectangle2D.Float>();
        
        float dx = x - selected.frame.x;
        for (int i = 0; i < selected.count(); i++) {
            Rectangle2D.Float frame = new Rectangle2D.Float();
            frame.setFrame(selected.getControl(i).frame);
            frame.x += dx;
            frames.add(frame);
        }
        selectionChangeFrame(frames);
    }
    
    public void selectionChangeY(int y) {
        debug("selectionChangeY");
        if (selected.count() == 0) return;
        if (selected.frame.y == y) return;

        Vector<Rectangle2D.Float> frames = new Vector<Rectangle2D.Float>();

        float dy = y - selected.frame.y;
        for (int i = 0; i < selected.count(); i++) {
            Rectangle2D.Float frame = new Rectangle2D.Float();
            frame.setFrame(selected.getControl(i).frame);
            frame.y += dy;
            frames.add(frame);
        }
        selectionChangeFrame(frames);
    }
    
    /**
     * The width is first raised to the control's minimum size, e.g. 10 becomes 30 if getMinSize()
     * returns 30. If the result equals the current width, only the panel is refreshed, which puts
     * the spinner back to the valid value.
     */
    public void selectionChangeW(int w) {
        debug("selectionChangeW");

        if (selected.count() != 1) return;
        Control selection = selected.getControl(0);        
        w = Math.max((int)selection.getMinSize(), w);
        
        if (selection.frame.width == w) {
            selectionChanged();
            return;
        }

        Rectangle2D.Float frame = new Rectangle2D.Float();
        frame.setFrame(selection.frame);
        frame.width = w;
        
        // these control types are kept square
        if (selection.ID == Control.CONTROL_ID_LED || selection.ID == Control.CONTROL_ID_ROTARY) {
            frame.height = w;
        }

        Vector<Rectangle2D.Float> frames = new Vector<Rectangle2D.Float>();
        frames.add(frame);
        selectionChangeFrame(frames);
    }

    /**
     * Mirrors selectionChangeW for height: the same minimum-size clamp, panel refresh on no
     * change, and square sizing for LEDs and rotaries.
     */
    public void selectionChangeH(int h) {
        debug("selectionChangeH");

        if (selected.count() != 1) return;
        Control selection = selected.getControl(0);
        h = Math.max((int)selection.getMinSize(), h);

        if (selection.frame.height == h) {
            selectionChanged();
            return;
        }

        Rectangle2D.Float frame = new Rectangle2D.Float();
        frame.setFrame(selection.frame);
        frame.height = h;

        // these control types are kept square
        if (selection.ID == Control.CONTROL_ID_LED || selection.ID == Control.CONTROL_ID_ROTARY) {
            frame.width = h;
        }

        Vector<Rectangle2D.Float> frames = new Vector<Rectangle2D.Float>();
        frames.add(frame);
        selectionChangeFrame(frames);
    }

    /**
     * The frames must be in the same order as the selected controls. The edit is created before
     * setFrames() while the controls still hold their old frames, and this method is the single
     * place where the move, resize, align and distribute operations become undoable.
     */
    public void selectionChangeFrame(Vector<Rectangle2D.Float> frames) {
        debug("selectionChangeFrame");
        if (selected.count() == 0) return;
        
        EditFrame edit = new EditFrame(selected, frames);
        undoManager.addEdit(edit);
        
        selected.setFrames(frames);
        updateUndoState();
        selectionChanged();
        controlView.repaint();
    }
    
    public void selectionChangeLocalOff(boolean local_off) {
        debug("selectionChangeLocalOff");

        if (selected.count() != 1) return;
        Control selection = selected.getControl(0);
        if (selection.local_off == local_off) return;
        EditLocalOff edit = new EditLocalOff(selection, local_off);
        undoManager.addEdit(edit);

        selection.local_off = local_off;
        updateUndoState();
        controlView.repaint();
    }
    
    /**
     * checkOSC shows the opposite of osc_custom, so turning the box on means the default address
     * and custom addressing is off.
     */
    public void selectionChangeOSCCustom(boolean osc_custom) {
        debug("selectionChangeOSCCustom");
        if (selected.count() != 1) return;

        Control selection = selected.getControl(0);
        if (selection.osc_custom == osc_custom) return;

        EditOSCCustom edit = new EditOSCCustom(selection, osc_custom);
        undoManager.addEdit(edit);

        selection.osc_custom = osc_custom;
        selectionChanged();
    }
    
    /**
     * An empty or null address turns custom addressing off and refreshes the panel instead of
     * storing an empty string.
     */
    public void selectionChangeOSCCustomString(String osc_custom_string) {
        debug("selectionChangeOSCCustomString");
        if (selected.count() != 1) return;
        Control selection = selected.getControl(0);

        if (osc_custom_string == null || osc_custom_string.length() == 0) {
            selection.osc_custom = false;
            selectionChanged();
            return;
        }
        
        if (osc_custom_string.equals(selection.osc_custom_string)) return;
        // A leading slash is added, so "fader1" becomes "/fader1". The second comparison then
        // catches input that matches the stored address only once the slash is added.
        if (!osc_custom_string.startsWith("/")) {
            osc_custom_string = "/" + osc_custom_string;
        }
        
        if (osc_custom_string.equals(selection.osc_custom_string)) return;

        EditOSCCustomString edit = new EditOSCCustomString(selection, osc_custom_string);
        undoManager.addEdit(edit);

        selection.osc_custom_string = osc_custom_string;
        selectionChanged();
    }
    
    /**
     * Applies to a single selected control; the value comes from the scale spinner, which
     * selectionChanged fills from scalef.
     */
    public void selectionChangeScaleFrom(float scalef) {
        debug("selectionChangeScaleFrom");
        if (selected.count() != 1) return;

        Control selection = selected.getControl(0);
        if (selection.scalef == scalef) return;

        EditScaleFrom edit = new EditScaleFrom(selection, scalef);
        undoManager.addEdit(edit);

        selection.scalef = scalef;
        updateUndoState();
    }
    
    public void selectionChangeScaleTo(float scalet) {
        debug("selectionChangeScaleTo");
        if (selected.count() != 1) return;

        Control selection = selected.getControl(0);
        if (selection.scalet == scalet) return;

        EditScaleTo edit = new EditScaleTo(selection, scalet);
        undoManager.addEdit(edit);

        selection.scalet = scalet;
        updateUndoState();
    }

    // panel fader
    public void selectionChangeCentered(boolean centered)
    {
        debug("selectionChangeCentered");
        if (selected.count() != 1) return;

        ControlFader selection = (ControlFader)selected.getControl(0);
        if (selection.getCentered() == centered) return;

        EditCentered edit = new EditCentered(selection, centered);
        undoManager.addEdit(edit);

        selection.setCentered(centered);
        updateUndoState();
        controlView.repaint();
    }

    // panel rotary
    public void selectionChangeCentered2(boolean centered)
    {
        debug("selectionChangeCentered2");
        if (selected.count() != 1) return;

        ControlRotary selection = (ControlRotary)selected.getControl(0);
        if (selection.getCentered() == centered) return;

        EditCentered2 edit = new EditCentered2(selection, centered);
        undoManager.addEdit(edit);

        selection.setCentered(centered);
        updateUndoState();
        controlView.repaint();
    }

    // panel fader
    public void selectionChangeInverted(boolean inverted)
    {
        debug("selectionChangeInverted");
        if (selected.count() != 1) return;

        ControlFader selection = (ControlFader)selected.getControl(0);
        if (selection.getInverted() == inverted) return;

        EditInverted edit = new EditInverted(selection, inverted);
        undoManager.addEdit(edit);

        selection.setInverted(inverted);
        updateUndoState();
        controlView.repaint();
    }

    // panel xy
    public void selectionChangeInvertedX(boolean inverted_x)
    {
        debug("selectionChangeInvertedX");
        if (selected.count() != 1) return;

        ControlXY selection = (ControlXY)selected.getControl(0);
        if (selection.getInvertedX() == inverted_x) return;

        EditInvertedX edit = new EditInvertedX(selection, inverted_x);
        undoManager.addEdit(edit);

        selection.setInvertedX(inverted_x);
        updateUndoState();
        controlView.repaint();
    }

    public void selectionChangeInvertedY(boolean inverted_y)
    {
        debug("selectionChangeInvertedY");
        if (selected.count() != 1) return;

        ControlXY selection = (ControlXY)selected.getControl(0);
        if (selection.getInvertedY() == inverted_y) return;

        EditInvertedY edit = new EditInvertedY(selection, inverted_y);
        undoManager.addEdit(edit);

        selection.setInvertedY(inverted_y);
        updateUndoState();
        controlView.repaint();
    }

    /**
     * The boolean response maps to the fader panel's combo: index 1 for true, index 0 for false.
     */
    public void selectionChangeResponse(boolean response)
    {
        debug("selectionChangeResponse");
        if (selected.count() != 1) return;

        ControlFader selection = (ControlFader)selected.getControl(0);
        if (selection.getResponse() == response) return;

        EditResponse edit = new EditResponse(selection, response);
        undoManager.addEdit(edit);

        selection.setResponse(response);
        updateUndoState();
        controlView.repaint();
    }

    // panel multifader
    public void selectionChangeNumber(int number)
    {
        debug("selectionChangeNumber");
        if (selected.count() != 1) return;

        ControlMultiFader selection = (ControlMultiFader)selected.getControl(0);
        if (selection.getNumber() == number) return;

        EditNumber edit = new EditNumber(selection, number);
        undoManager.addEdit(edit);

        selection.setNumber(number);
        updateUndoState();
        controlView.repaint();
    }

    // panel multitoggle
    public void selectionChangeNumberX(int number_x)
    {
        debug("selectionChangeNumberX");
        if (selected.count() != 1) return;

        ControlMultiToggle selection = (ControlMultiToggle)selected.getControl(0);
        if (selection.getNumberX() == number_x) return;

        EditNumberX edit = new EditNumberX(selection, number_x);
        undoManager.addEdit(edit);

        selection.setNumberX(number_x);
        updateUndoState();
        controlView.repaint();
    }

    public void selectionChangeNumberY(int number_y)
    {
        debug("selectionChangeNumberY");
        if (selected.count() != 1) return;

        ControlMultiToggle selection = (ControlMultiToggle)selected.getControl(0);
        if (selection.getNumberY() == number_y) return;

        EditNumberY edit = new EditNumberY(selection, number_y);
        undoManager.addEdit(edit);

        selection.setNumberY(number_y);
        updateUndoState();
        controlView.repaint();
    }

    // panel label
    public void selectionChangeSize(int size)
    {
        debug("selectionChangeSize");
        if (selected.count() != 1) return;
        
        if (size > 100 || size < 1) {this.selectionChanged();return;} 

        ControlLabel selection = (ControlLabel)selected.getControl(0);
        if (selection.getSize() == size) return;

        EditSize edit = new EditSize(selection, size);
        undoManager.addEdit(edit);
        
        selection.setSize(size);
        updateUndoState();
        controlView.repaint();
    }
    
    public void selectionChangeText(String text)
    {
        debug("selectionChangeText");
        if (selected.count() != 1) return;

        ControlLabel selection = (ControlLabel)selected.getControl(0);
        if (selection.getText().equals(text)) return;

        EditText edit = new EditText(selection, text);
        undoManager.addEdit(edit);
        
        selection.setText(text);
        updateUndoState();
        controlView.repaint();
    }
    
    public void selectionChangeBackground(boolean background)
    {
        debug("selectionChangeBackground");
        if (selected.count() != 1) return;

        ControlLabel selection = (ControlLabel)selected.getControl(0);
        if (selection.getBackground() == background) return;

        EditBackground edit = new EditBackground(selection, background);
        undoManager.addEdit(edit);

        selection.setBackground(background);
        updateUndoState();
        controlView.repaint();
    }
    
    /**
     * Works on the base Control, so the outline setting does not require a label cast even though
     * it is edited from the label panel.
     */
    public void selectionChangeOutline(boolean outline)
    {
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

    // Align top
    public void selectionAlignTop() {
       if (selected.count() < 2) return;
       float min = 10000;
        for (int i = 0; i < selected.count(); i++) {
            Control c = selected.getControl(i);
            if (c.frame.y < min) {
                min = c.frame.y;
            }
        }
        
        Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();
        
        for (int i = 0; i < new_frames.size(); i++) {
           Rectangle2D.Float r = new_frames.get(i);
           r.y = min;
        }
        
        this.selectionChangeFrame(new_frames);
    }

    // Align middle
    public void selectionAlignMiddle() {
        if (selected.count() < 2) return;
        Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();
        for (int i = 0; i < new_frames.size(); i++) {
            Rectangle2D.Float r = new_frames.get(i);
            r.y = selected.frame.y + (selected.frame.height - r.height) * 0.5f;
        }
        this.selectionChangeFrame(new_frames);
    }

    // Align bottom
    public void selectionAlignBottom() {
        // Bottom edges are aligned to the lowest one: each y becomes max minus the control's own
        // height, so controls of different heights share a bottom line.
        if (selected.count() < 2) return;
        float max = -10000;
        for (int i = 0; i < selected.count(); i++) {
            Control c = selected.getControl(i);
            if ((c.frame.y + c.frame.height) > max) {
                max = c.frame.y + c.frame.height;
            }
        }
        Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();
        for (int i = 0; i < new_frames.size(); i++) {
            Rectangle2D.Float r = new_frames.get(i);
            r.y = max - r.height;
        }
        this.selectionChangeFrame(new_frames);
    }

    // Align Left
    public void selectionAlignLeft() {
        if (selected.count() < 2) return;
        float min = 10000;
        for (int i = 0; i < selected.count(); i++) {
            Control c = selected.getControl(i);
            if (c.frame.x < min) {
                min = c.frame.x;
            }
        }
        Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();
        for (int i = 0; i < new_frames.size(); i++) {
            Rectangle2D.Float r = new_frames.get(i);
            r.x = min;
        }
        selectionChangeFrame(new_frames);
    }

    // Align Center
    public void selectionAlignCenter() {
        if (selected.count() < 2) return;
        Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();
        for (int i = 0; i < new_frames.size(); i++) {
            Rectangle2D.Float r = new_frames.get(i);
            r.x = selected.frame.x + (selected.frame.width - r.width) * 0.5f;
        }
        this.selectionChangeFrame(new_frames);
    }

    // Align right
    public void selectionAlignRight() {
        if (selected.count() < 2) return;
        float max = -10000;

        for (int i = 0; i < selected.count(); i++) {
            Control c = selected.getControl(i);
            if ((c.frame.x + c.frame.width) > max) {
                max = c.frame.x + c.frame.width;
            }
        }

        Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();
        for (int i = 0; i < new_frames.size(); i++) {
            Rectangle2D.Float r = new_frames.get(i);
            r.x = max - r.width;
        }
        
        this.selectionChangeFrame(new_frames);
    }
    
    // Distribute horizontal
    public void selectionDistributeH() {
        debug("selectionDistributeH");
        if (selected.count() < 3) return;
        // Sorting the selection's own list is what lines up index i of the duplicated frames with
        // the i-th control from the left.
        Collections.sort(selected.getControls(), new Control.ControlFrameXComparator());
        float start = selected.frame.x + selected.getControl(0).frame.width * 0.5f;
        float space = selected.frame.width - selected.getControl(0).frame.width * 0.5f - selected.getControl(selected.count() - 1).frame.width * 0.5f;
        float step = space / (selected.count() -1);
        Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();        
        for(int i = 1; i < selected.count()-1; i++) {
            float center = i * step;
            Rectangle2D.Float frame = new_frames.get(i);
            frame.x = (start + center) - (frame.width * 0.5f);
        }
        this.selectionChangeFrame(new_frames);
    }

    // Distribute vertical
    public void selectionDistributeV() {
        // Vertical counterpart of selectionDistributeH: sorted by y, the top and bottom controls
        // stay put, and the centres in between are spaced evenly by height.
        debug("selectionDistributeV");
        if (selected.count() < 3) return;
        Collections.sort(selected.getControls(), new Control.ControlFrameYComparator());
        float start = selected.frame.y + selected.getControl(0).frame.height * 0.5f;
        float space = selected.frame.height - selected.getControl(0).frame.height * 0.5f - selected.getControl(selected.count() - 1).frame.height * 0.5f;
        float step = space / (selected.count() -1);
        Vector<Rectangle2D.Float> new_frames = selected.getFramesDuplicate();
        for(int i = 1; i < selected.count()-1; i++) {
            float center = i * step;
            Rectangle2D.Float frame = new_frames.get(i);
            frame.y = (start + center) - (frame.height * 0.5f);
        }
        this.selectionChangeFrame(new_frames);
    }
        
    //
    // GUI updates before selection-change events take place
    //
    public void preSelectionChanged() {
        debug("preSelectionChanged");
        if (selected.count() == 0) {
            setTabName(panelLayout.textName.getText());
        } else if (selected.count() == 1) {
            Control selection = this.selected.getControl(0);
            selectionChangeName(panelControl.textName.getText());
            if (selection.osc_custom) {
                selectionChangeOSCCustomString(panelControl.textOSC.getText());
            }
            // labels have text instead of a value range
            if (selection.ID == Control.CONTROL_ID_LABEL) {
                selectionChangeText(panelLabel.textText.getText());
            } else {
                selectionChangeScaleFrom(Float.parseFloat(((JSpinner.DefaultEditor)panelControl.spinnerScaleFrom.getEditor()).getTextField().getText()));
                selectionChangeScaleTo(Float.parseFloat(((JSpinner.DefaultEditor)panelControl.spinnerScaleTo.getEditor()).getTextField().getText()));
            }
        }
    }

    //
    // GUI updates after selection-changed events took place
    //
    public void selectionChanged() {
        debug("selectionChanged");
        if (selected.count() == 0) {
            panelLayout.comboOrientation.setSelectedIndex(layout.horizontal ? 0 : 1);
            panelLayout.comboSize1.setSelectedIndex(layout.mode);
            panelLayout.textName.setText(layout.tabpage_current.name);
            panelView.setViewportView(panelLayout);
        } else {
            panelControl.fireEvents = false;
            panelView.setViewportView(panelControl);
            
            if (selected.count() == 1) {
                Control selection = selected.getControl(0);
                panelControl.spinnerX.setValue((int)selection.frame.x);
                panelControl.spinnerY.setValue((int)selection.frame.y);
                panelControl.spinnerScaleFrom.setEnabled(true);
                panelControl.spinnerScaleFrom.setValue(selection.scalef);
                panelControl.spinnerScaleTo.setEnabled(true);
                panelControl.spinnerScaleTo.setValue(selection.scalet);
                panelControl.spinnerW.setEnabled(true);
                panelControl.spinnerW.setValue((int)selection.frame.width);
                panelControl.spinnerH.setEnabled(true);
                panelControl.spinnerH.setValue((int)selection.frame.height);
                panelControl.textName.setEnabled(true);
                panelControl.textName.setText(selection.name);
                panelControl.comboColor.setEnabled(true);
                panelControl.comboColor.setSelectedItem(selection.colors.name);
                panelControl.checkOSC.setEnabled(true);
                panelControl.checkOSC.setSelected(!selection.osc_custom);

                if (selection.osc_custom) {
                    panelControl.textOSC.setText(selection.osc_custom_string);
                    panelControl.textOSC.setEnabled(true);
                } else {
                    // Shows the default address built from the tab and control names, e.g. tab "1"
                    // and control "fader1" give "/1/fader1", and disables the field since it is
                    // not editable.
                    panelControl.textOSC.setText("/" + selection.parent.name + "/" + selection.name);
                    panelControl.textOSC.setEnabled(false);
                }

                // The type-specific sub-panel is cleared before the matching one is added, so only
                // one ever shows; types without a case get no sub-panel.
                panelControl.panel.removeAll();
                panelControl.panel.repaint();

                // pick the type-specific property panel
                switch (selection.ID) {
                case Control.CONTROL_ID_PUSH: 
                case Control.CONTROL_ID_TOGGLE:   
                    panelControl.panel.add(panelButton);
                    panelButton.checkLocalOff.setSelected(selection.local_off);
                    break;
                case Control.CONTROL_ID_FADER:
                case Control.CONTROL_ID_ROTARY:
                    panelControl.panel.add(panelFader);
                    panelFader.checkCentered.setSelected(((ControlFader)selection).getCentered());
                    panelFader.checkInverted.setSelected(((ControlFader)selection).getInverted());
                    panelFader.comboResponse.setSelectedIndex(((ControlFader)selection).getResponse() ? 1 : 0);
                    break;
                case Control.CONTROL_ID_XY:
                    panelControl.panel.add(panelXY);
                    panelXY.checkInvertedX.setSelected(((ControlXY)selection).getInvertedX());
                    panelXY.checkInvertedY.setSelected(((ControlXY)selection).getInvertedY());
                    break;
                case Control.CONTROL_ID_MULTITOGGLE:
                    panelMultiToggle.fireEvents = false;
                    panelControl.panel.add(panelMultiToggle);
                    panelMultiToggle.checkLocalOff.setSelected(selection.local_off);
                    panelMultiToggle.spinnerX.setValue(((ControlMultiToggle)selection).getNumberX());
                    panelMultiToggle.spinnerY.setValue(((ControlMultiToggle)selection).getNumberY());
                    panelMultiToggle.fireEvents = true;
                    break;
                case Control.CONTROL_ID_MULTIFADER:
                    panelMultiFader.fireEvents = false;
                    panelControl.panel.add(panelMultiFader);
                    panelMultiFader.spinnerNumber.setValue(((ControlMultiFader)selection).getNumber());
                    panelMultiFader.checkCentered.setSelected(((ControlMultiFader)selection).getCentered());
                    panelMultiFader.checkInverted.setSelected(((ControlMultiFader)selection).getInverted());
                    panelMultiFader.fireEvents = true;
                    break;
                // Labels have no value range, so the scale spinners are disabled and set to 0 and
                // 1.
                case Control.CONTROL_ID_LABEL:
                    panelLabel.fireEvents = false;
                    panelControl.spinnerScaleFrom.setEnabled(false);
                    panelControl.spinnerScaleFrom.setValue(0f);
                    panelControl.spinnerScaleTo.setEnabled(false);
                    panelControl.spinnerScaleTo.setValue(1f);
                    panelControl.panel.add(panelLabel);
                    panelLabel.textText.setText(((ControlLabel)selection).getText());
                    panelLabel.spinnerSize.setValue(((ControlLabel)selection).getSize());
                    panelLabel.checkBackground.setSelected(((ControlLabel)selection).getBackground());
                    panelLabel.checkOutline.setSelected(selection.getOutline());
                    panelLabel.fireEvents = true;
                    break;
                }                
            } else {                
                // With several controls selected, only position can be changed as a group: the
                // spinners show the bounding box, while size, name and address are disabled or
                // cleared.
                panelControl.spinnerScaleFrom.setEnabled(false);
                panelControl.spinnerScaleFrom.setValue(0.0f);
                panelControl.spinnerScaleTo.setEnabled(false);
                panelControl.spinnerScaleTo.setValue(1.0f);
                panelControl.spinnerX.setValue(selected.frame.x);
                panelControl.spinnerY.setValue(selected.frame.y);
                panelControl.spinnerW.setEnabled(false);
                panelControl.spinnerW.setValue(selected.frame.width);
                panelControl.spinnerH.setEnabled(false);
                panelControl.spinnerH.setValue(selected.frame.height);
                panelControl.textName.setEnabled(false);
                panelControl.textName.setText("");
                panelControl.checkOSC.setEnabled(false);
                panelControl.textOSC.setText("");

                panelControl.panel.removeAll();
                panelControl.panel.repaint();
            }
            
            panelControl.fireEvents = true;
        }

        updateCopyState();
    }

    //
    // server control
    //
    public void startSync() {
        // If the server cannot start, the error is shown and the sync dialog does not open.
        try {
            // The dialog opens only after both the layout server and the zeroconf service have
            // started; on either failure the error dialog names port 9658.
            layoutServer = new LayoutServer();
            zcManager.startService();
        } catch (Exception e) {
            e.printStackTrace();
            doDialogError("Error", "Failed to start sync.\nMake sure port 9658 is free.");
            return;
        }
        debug("Server + Service started");
        dialogSync.setVisible(true);
    }

    /**
     * A failure while stopping the zeroconf service is printed and the server is still stopped.
     * layoutServer is cleared so a later startSync() creates a new one.
     */
    public void stopSync() {
        try {
            zcManager.stopService();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // startSync() opens the sync dialog, which calls this, only once layoutServer exists.
        layoutServer.stopServer();
        layoutServer = null;
        System.gc();
        System.gc();
        System.gc();
        debug("Server + Service stopped");
    }

    //
    // dialogs
    //
    public int doDialogWarning(String title, String message) {
        return JOptionPane.showConfirmDialog(getFrame(), message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, this.icon_warning);
    }

    public void doDialogError(String title, String message) {
        JOptionPane.showMessageDialog(getFrame(), message, title, JOptionPane.ERROR_MESSAGE, this.icon_error);
    }

    //
    // application event handlers
    //
    public void about() {
        mainView.showAboutBox();
    }

    /**
     * Returning false vetoes the exit, both from the framework exit listener and from the macOS
     * quit handler.
     */
    public boolean quit() {
        if (hasUnsavedChanges()) {
            int result = getApplication().doDialogWarning("Warning", "Layout has unsaved changes.\n Are you sure you want to quit?");
            if (result == JOptionPane.CANCEL_OPTION) return false;
        }
        return true;
    }

    //
    // helper classes
    //
    class TouchOSCFilenameFilter implements FilenameFilter {
        public boolean accept(File dir, String name) {
            return name.endsWith(".touchosc");
        }
    }

    class TouchOSCFileFilter extends FileFilter {
        /**
         * Returns the lower-cased text after the last dot, or null when there is no dot, the dot
         * comes first, or it is last. "Live.TouchOSC" gives "touchosc", while ".touchosc" and
         * "name." give null.
         */
        public String getExtension(File f) {
            String ext = null;
            String s = f.getName();
            int i = s.lastIndexOf('.');
            
            if (i > 0 &&  i < s.length() - 1) {
                ext = s.substring(i+1).toLowerCase();
            }
            return ext;
        }

        /**
         * Directories are always accepted so the user can browse into folders; files need the
         * touchosc extension in any letter case.
         */
        @Override public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }

            String extension = getExtension(f);
            if (extension != null) {
                if (extension.equals("touchosc")) return true;
                else return false;
            }
            
            return false;
        }

        //The description of this filter
        @Override public String getDescription() {
            return "TouchOSC Layouts";
        }
    }

    // main entry point
    public static void main(String[] args) {
        launch(TouchOSCEditor.class, args);
    }

    private final boolean DEBUG = false;
}
