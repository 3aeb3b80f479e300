/*
 * Stand-in for a request of the Natural debugger to the runtime proxy, named by its number (10:
 * value, 13/14: indices of an X-/V-array, 15: modify a value).
 */
package com.zallador.natural.devenv.services.runtimeproxy;

public class NatDebugRequest {

	private final int id;

	public NatDebugRequest(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
