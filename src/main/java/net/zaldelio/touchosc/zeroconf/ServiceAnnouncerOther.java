/*
 * Advertises a TCP service over multicast DNS with one JmDNS instance created up front;
 * registerService publishes it under the host name, unregisterService withdraws all its services,
 * and the registered flag tracks the latest call.
 */
package net.zaldelio.touchosc.zeroconf;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/*
 * stuff for ZEROCONF
 */
public class ServiceAnnouncerOther implements IServiceAnnouncer
{
	private JmDNS jmdns;
	private ServiceInfo info;
	
	private boolean registered;

	public ServiceAnnouncerOther()
	{
		try
		{
			// If creation fails, jmdns stays null, and later calls only print the exception.
			this.jmdns = JmDNS.create();
			this.info = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		registered = false;
	}

	@Override
	public void registerService() 
	{
		try
		{
			// Strips the mDNS domain from the host name, so "studio.local." becomes "studio".
			String hostname = jmdns.getHostName().replaceAll("\\.local\\.", "");
			hostname = hostname.replaceAll("-local", "");
			ServiceInfo serviceInfo = ServiceInfo.create("_touchosceditor._tcp.local.", hostname, 9658, 0, 0, "");
			jmdns.registerService(serviceInfo);
			registered = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void unregisterService()
	{
		try
		{
			this.jmdns.unregisterAllServices();
			this.info = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Cleared even when unregistering threw.
		registered = false;
	}
	
	@Override
	public boolean isRegistered()
	{
		return registered;
	}

}
