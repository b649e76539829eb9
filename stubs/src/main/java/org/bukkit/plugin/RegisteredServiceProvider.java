// Bukkit API stand-in.
package org.bukkit.plugin;

public class RegisteredServiceProvider {
	private final Object provider;

	public RegisteredServiceProvider(Object provider) { this.provider = provider; }
	public Object getProvider() { return provider; }
}
