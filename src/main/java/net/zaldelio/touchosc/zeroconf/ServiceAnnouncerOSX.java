/*
 * Advertises a _touchosceditor TCP service on port 9658 through the DNS-SD API, leaving name,
 * domain and host null for the library to fill. Registration completes asynchronously, with this
 * instance as its own listener.
 */
package net.zaldelio.touchosc.zeroconf;

import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDRegistration;
import com.apple.dnssd.DNSSDService;
import com.apple.dnssd.RegisterListener;

public class ServiceAnnouncerOSX implements IServiceAnnouncer, RegisterListener {
	private DNSSDRegistration serviceRecord; 

	private boolean registered;

	public ServiceAnnouncerOSX(){
		registered = false;
	}
	
	public void registerService() {
		// any previous registration record is simply overwritten
		try {
			serviceRecord = DNSSD.register(0, 0, null, "_touchosceditor._tcp",
					null, null, 9658, null, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unregisterService() {
		try {
			serviceRecord.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		registered = false;
	}

	@Override
	public boolean isRegistered() {
		return registered;
	}

	public void serviceRegistered(DNSSDRegistration registration, int flags,
			String serviceName, String regType, String domain) {
		// Runs as a callback, so isRegistered can report false for a while after registerService
		// returns.
		registered = true;
	}

	public void operationFailed(DNSSDService registration, int errorCode) {
	}


}
