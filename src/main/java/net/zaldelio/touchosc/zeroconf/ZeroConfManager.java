/*
 * Starts and stops the service advertisement through the JmDNS-based announcer chosen in the
 * constructor.
 */
package net.zaldelio.touchosc.zeroconf;

public class ZeroConfManager {

	private IServiceAnnouncer zcsa;

	public ZeroConfManager() {
		zcsa = new ServiceAnnouncerOther();
	}

	public void startService() {
		zcsa.registerService();
	}

	public void stopService() {
		zcsa.unregisterService();
	}


}
