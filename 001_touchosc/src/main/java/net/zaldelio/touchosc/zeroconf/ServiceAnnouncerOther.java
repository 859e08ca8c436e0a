/*
 * Advertises this host as a _touchosceditor TCP service on port 9658 over multicast DNS through
 * JmDNS, and records whether that worked.
 */
package net.zaldelio.touchosc.zeroconf;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public class ServiceAnnouncerOther implements IServiceAnnouncer {
	private JmDNS jmdns;
	private ServiceInfo info;

	private boolean registered;

	public ServiceAnnouncerOther()  {
		super();
		try {
			jmdns = JmDNS.create();
			info = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		registered = false;
	}

	public void registerService() {
		try {
			String hostname = jmdns.getHostName();
			// ignore the .local part from the hostname
			hostname = hostname.replaceAll("\\.local\\.", "");
			// The regex escapes the dots, so "box.local." becomes "box", and the instance name
			// becomes "box._touchosceditor._tcp.local.".
			ServiceInfo serviceInfo = ServiceInfo.create("_touchosceditor._tcp.local.",
					hostname + "._touchosceditor._tcp.local.", 9658, 0, 0, "");
			jmdns.registerService(serviceInfo);
			// Reached only when the registration call returned without throwing.
			registered = true;
		} catch (Exception e) {
			e.printStackTrace();
		} 

	}

	public void unregisterService() {
		try {
			jmdns.unregisterAllServices();
			info = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared even if unregistering threw.
		registered = false;
	}

	@Override
	public boolean isRegistered() {
		return registered;
	}

}
