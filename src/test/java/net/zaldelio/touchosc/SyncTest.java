/*
 * Checks the sync cycle end to end, with the HTTP server on port 9658 and the service
 * announcement. The test adds a fader, then starts sync the way the toolbar does. It fetches the
 * layout over HTTP and ends the sync with Done. It then checks that the port is closed and the
 * announcement withdrawn. It retries while another socket holds the port, then saves as "set" and
 * syncs again, this time ending with a window close.
 */
package net.zaldelio.touchosc;

import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.zaldelio.touchosc.controls.ControlFaderH;
import net.zaldelio.touchosc.zeroconf.IServiceAnnouncer;

/** Job 16: sync serves the layout on port 9658 and announces it while the dialog is up. */
public class SyncTest {

	/**
	 * Supplies the directory for the save-as, so the served file name is predictable.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/** Starts the sync as the toolbar does; returns once its modal dialog shows. */
	private static JDialog startSync(TouchOSCEditor app) throws Exception {
		JDialog d = Editor.field(app, "dialogSync");
		// The call is queued rather than run through Editor.edt because a modal setVisible blocks
		// until the dialog closes.
		SwingUtilities.invokeLater(app::startSync);
		// Polls every 50 ms for up to 20 seconds before failing.
		long end = System.currentTimeMillis() + 20000;
		while (!d.isShowing() && System.currentTimeMillis() < end) Thread.sleep(50);
		assertTrue("sync dialog not shown", d.isShowing());
		return d;
	}

	/** Never leaves the modal dialog open. */
	private static void hide(JDialog d) throws Exception {
		if (d.isShowing()) Editor.edt(() -> d.setVisible(false));
	}

	private static IServiceAnnouncer announcer(TouchOSCEditor app) throws Exception {
		// Reaches the announcer through the private fields zcManager and zcsa by reflection.
		return Editor.field(Editor.<Object>field(app, "zcManager"), "zcsa");
	}

	private static void checkServed(TouchOSCEditor app, String fileName) throws Exception {
		// NO_PROXY keeps any system proxy from intercepting the loopback request.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:9658/").openConnection(Proxy.NO_PROXY);
		assertEquals(200, c.getResponseCode());
		assertEquals("application/touchosc", c.getContentType());
		assertEquals("attachment; filename=\"" + fileName + "\"", c.getHeaderField("Content-Disposition"));
		String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The body must match the XML that the layout produces now, built on the event thread.
		assertEquals(Editor.edt(() -> app.layout.layoutToXMLString()), body);
	}

	private static void checkStopped(TouchOSCEditor app, JDialog d) throws Exception {
		assertFalse("sync dialog still open", d.isShowing());
		assertFalse("service still announced", announcer(app).isRegistered());
		// A ConnectException within the 2000 ms timeout means nothing listens; any other exception
		// fails the test.
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", 9658), 2000);
			fail("port 9658 still open after the sync ended");
		} catch (ConnectException expected) {
		}
	}

	@Test
	public void syncServesLayoutUntilDoneOrClose() throws Exception {
		TouchOSCEditor app = Editor.start();
		// A control is added so the served layout is not empty.
		Editor.edt(() -> app.controlView.createControl(ControlFaderH.getDefaultInstance()));
		JDialog d = startSync(app);
		try {
			checkServed(app, app.layout.name + ".touchosc");
			assertTrue("service not announced", announcer(app).isRegistered());
			JButton done = Editor.field(d, "buttonDone");
			Editor.edt(() -> done.doClick());
		} finally {
			hide(d);
		}
		checkStopped(app, d);

		// with the port taken by another program the error shows and no sync dialog opens
		try (ServerSocket taken = new ServerSocket(9658)) {
			Editor.edt(() -> {
				// The error dialog is hidden as soon as it opens, so startSync returns and its
				// message can be checked.
				JDialog error = Editor.answer(e -> e.setVisible(false), app::startSync);
				assertEquals("Failed to start sync.\nMake sure port 9658 is free.", Editor.option(error).getMessage());
			});
			assertFalse("sync dialog opened", d.isShowing());
		}

		// a second sync works again; a saved layout keeps its single .touchosc; closing ends it
		Editor.edt(() -> Editor.answer(Editor.choose(new File(tmp.getRoot(), "set")), app::documentSaveAs));
		d = startSync(app);
		try {
			checkServed(app, "set.touchosc");
			assertTrue("service not announced", announcer(app).isRegistered());
			// A final copy is needed because d is reassigned and the lambda cannot capture it.
			JDialog dialog = d;
			// WINDOW_CLOSING stands in for the title-bar close button, the second way to end a
			// sync.
			Editor.edt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		} finally {
			hide(d);
		}
		checkStopped(app, d);
	}
}
