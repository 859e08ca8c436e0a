package net.zaldelio.touchosc;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the real program once per test JVM through its own start, and runs code on
 * its event thread. Modal dialogs are answered from another thread while the event thread waits.
 */
public final class Editor {

	private static TouchOSCEditor app;

	private Editor() {}

	/** The running editor with a new, unchanged layout. */
	public static synchronized TouchOSCEditor start() throws Exception {
		if (app == null) {
			TouchOSCEditor.main(new String[0]);
			long end = System.currentTimeMillis() + 60000;
			while (app == null && System.currentTimeMillis() < end) {
				Thread.sleep(100);
				app = edt(() -> {
					for (Frame f : Frame.getFrames()) {
						if (f.isShowing()) return TouchOSCEditor.getApplication();
					}
					return null;
				});
			}
		}
		edt(() -> {
			if (app.hasUnsavedChanges()) {
				answer(d -> option(d).setValue(JOptionPane.OK_OPTION), app::documentNew);
			} else {
				app.documentNew();
			}
		});
		return app;
	}

	public static <T> T edt(Callable<T> task) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) return task.call();
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) throw error.get();
		return result.get();
	}

	public interface Task { void run() throws Exception; }

	public static void edt(Task task) throws Exception {
		edt(() -> { task.run(); return null; });
	}

	/**
	 * Runs action (on the calling thread, the event thread in tests) while another thread waits for
	 * the modal dialog it opens and hands it to answer on the event thread. Returns the dialog.
	 */
	public static JDialog answer(Consumer<JDialog> answer, Task action) throws Exception {
		AtomicReference<JDialog> seen = new AtomicReference<>();
		Thread t = new Thread(() -> {
			long end = System.currentTimeMillis() + 20000;
			while (seen.get() == null && System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
						seen.set((JDialog) w);
						SwingUtilities.invokeLater(() -> answer.accept((JDialog) w));
					}
				}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		});
		t.start();
		action.run();
		t.join();
		return seen.get();
	}

	/** Answers a file chooser dialog with the given file. */
	public static Consumer<JDialog> choose(File file) {
		return d -> {
			JFileChooser fc = find(d, JFileChooser.class);
			fc.setSelectedFile(file);
			fc.approveSelection();
		};
	}

	/** Sets a spinner's text and releases Enter in it, as the panels' key listeners see a typed number. */
	public static void enter(JSpinner spinner, String text) {
		JFormattedTextField field = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
		field.setText(text);
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
	}

	public static JOptionPane option(JDialog d) {
		return find(d, JOptionPane.class);
	}

	@SuppressWarnings("unchecked")
	public static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) return (T) child;
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** A private field of the editor, such as one of its panels. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}
}
