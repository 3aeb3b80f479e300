/*
 * Stand-in for the symbol pool of the Natural debugger: the symbol table entries of a suspended
 * Natural object in their order, as the runtime reports them.
 */
package com.zallador.natural.devenv.services.debug.variables;

import com.zallador.naturalone.natural.pal.external.IPalTypeDbgSyt;

import java.util.ArrayList;
import java.util.List;

public class SytPool {

	private final List<IPalTypeDbgSyt> entries;

	public SytPool(List<IPalTypeDbgSyt> entries) {
		this.entries = new ArrayList<IPalTypeDbgSyt>(entries);
	}

	public int size() {
		return entries.size();
	}

	public IPalTypeDbgSyt get(int index) {
		return entries.get(index);
	}

	public int indexOf(IPalTypeDbgSyt syt) {
		return entries.indexOf(syt);
	}

	/**
	 * The entry that holds the data of a group in the runtime: its first member that is no group
	 * itself (the group when it has none).
	 */
	public IPalTypeDbgSyt getVisisbleInRuntime(IPalTypeDbgSyt group) {
		int index = entries.indexOf(group);
		for (int i = index + 1; i < entries.size() && entries.get(i).getLevel() > group.getLevel(); i++) {
			if (!entries.get(i).isGroup() && !entries.get(i).isRedefBase()) {
				return entries.get(i);
			}
		}
		return group;
	}
}
