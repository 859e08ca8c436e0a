/*
 * Installs macOS handlers for the application menu's Quit and About items and for file-open
 * requests, and forwards each one to the editor object returned by
 * TouchOSCEditor.getApplication(). Any exception thrown while installing is printed to standard
 * error and not rethrown, so handlers set before the failure stay in place.
 */
package net.zaldelio.touchosc;

import com.apple.eawt.Application;

import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;

public class MacEventHandler {

	public MacEventHandler(){}

    public static void registerEvents() {
        try {
            Application.getApplication().setQuitHandler(new QuitHandler() {
                public void handleQuitRequestWith(QuitEvent e, QuitResponse r) {
                    // The editor's quit() result decides whether the system goes ahead with the
                    // quit or cancels it.
                    if (TouchOSCEditor.getApplication().quit()) {
                        r.performQuit();
                    } else {
                        r.cancelQuit();
                    }
                }
            });
            Application.getApplication().setAboutHandler(new AboutHandler() {
                public void handleAbout(AboutEvent e) {
                    TouchOSCEditor.getApplication().about();
                }
            });
            Application.getApplication().setOpenFileHandler(new OpenFilesHandler() {
                public void openFiles(OpenFilesEvent e) {
                    // Only the first file is opened, passed as its string form, and an empty list
                    // is ignored.
                    if (!e.getFiles().isEmpty()) {
                        TouchOSCEditor.getApplication().documentOpen(e.getFiles().get(0).toString());
                    }
                }
            });
        } catch (Exception e) {
            System.err.println("Error in MacEventHandler.registerEvents:");
            e.printStackTrace();
        }

    }

}
