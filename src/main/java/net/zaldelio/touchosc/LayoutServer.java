/*
 * Serves the editor's current layout as an XML download on port 9658, giving the same reply to
 * every request whatever its URI, method, headers or parameters.
 */
package net.zaldelio.touchosc;

import java.io.IOException;
import java.util.Properties;

public class LayoutServer extends NanoHTTPD {

	public LayoutServer() throws IOException {
		super(9658);
	}

	public Response serve( String uri, String method, Properties header, Properties parms ) {
		Response r = new Response("200 OK", "application/touchosc", TouchOSCEditor.getApplication().layout.layoutToXMLString());

		String name = TouchOSCEditor.getApplication().layout.name;
		// Adds the extension only when it is missing, so a layout named "a" downloads as
		// "a.touchosc".
		if (!name.endsWith(".touchosc")) {
			name += ".touchosc";
		}
		r.addHeader("Content-Disposition", "attachment; filename=\"" + name + "\"");
		return r;
	}
}
