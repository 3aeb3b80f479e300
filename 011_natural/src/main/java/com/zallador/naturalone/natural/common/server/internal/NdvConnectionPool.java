package com.zallador.naturalone.natural.common.server.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import com.zallador.naturalone.natural.common.server.NdvConnection;
import com.zallador.naturalone.natural.common.server.external.INdvConnection;

/**
 * The server environments of the workbench, one per environment name.
 */
public class NdvConnectionPool {

	private static final NdvConnectionPool INSTANCE = new NdvConnectionPool();

	private final List<INdvConnection> connections = new ArrayList<INdvConnection>();

	public static NdvConnectionPool getInstance() {
		return INSTANCE;
	}

	/** Adds the connection unless the pool has its environment already. */
	public synchronized boolean add(INdvConnection connection) {
		if (contains(connection)) {
			return false;
		}
		return connections.add(connection);
	}

	public synchronized boolean remove(INdvConnection connection) {
		return connections.remove(connection);
	}

	/** Equal by environment name, ignoring case. */
	public synchronized boolean contains(INdvConnection connection) {
		for (INdvConnection c : connections) {
			if (c.getEnvironment().equalsIgnoreCase(connection.getEnvironment())) {
				return true;
			}
		}
		return false;
	}

	/** Iterates over a copy, so that the pool may change meanwhile. */
	public synchronized ListIterator<INdvConnection> listIterator() {
		return new ArrayList<INdvConnection>(connections).listIterator();
	}

	/**
	 * @return the name itself when no environment has it, else the name with the first free suffix
	 *         "_2", "_3", ...
	 */
	public synchronized String generateEnvironment(String name) {
		String environment = name;
		for (int i = 2; contains(new NdvConnection(environment)); i++) {
			environment = name + "_" + i; //$NON-NLS-1$
		}
		return environment;
	}
}
