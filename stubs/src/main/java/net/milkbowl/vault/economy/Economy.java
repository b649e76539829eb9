// Stand-in for Vault's Economy: an in-memory economy, balances by player name.
package net.milkbowl.vault.economy;

import java.util.*;

public class Economy {
	public final Map<String, Double> balances = new HashMap<>();

	public void depositPlayer(String name, double amount) { balances.merge(name, amount, Double::sum); }
}
