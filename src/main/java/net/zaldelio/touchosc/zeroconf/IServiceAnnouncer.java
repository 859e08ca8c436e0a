/*
 * Common contract for starting, stopping and querying a network service advertisement.
 */
package net.zaldelio.touchosc.zeroconf;

public interface IServiceAnnouncer {
	public void registerService();
	public void unregisterService();
	public boolean isRegistered();
}
