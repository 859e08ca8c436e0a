/*
 * Stand-in for the macOS runtime's application object: the three handler setters that
 * TouchOSCEditor and MacEventHandler call. Each handler goes to java.awt.Desktop where the
 * platform supports that action.
 */
package com.apple.eawt;

import java.awt.Desktop;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.OpenFilesHandler;
import java.awt.desktop.QuitHandler;

public class Application {

	private static final Application application = new Application();

	public static Application getApplication() {
		return application;
	}

	public void setQuitHandler(QuitHandler handler) {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
			Desktop.getDesktop().setQuitHandler(handler);
		}
	}

	public void setAboutHandler(AboutHandler handler) {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_ABOUT)) {
			Desktop.getDesktop().setAboutHandler(handler);
		}
	}

	public void setOpenFileHandler(OpenFilesHandler handler) {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_FILE)) {
			Desktop.getDesktop().setOpenFileHandler(handler);
		}
	}
}
