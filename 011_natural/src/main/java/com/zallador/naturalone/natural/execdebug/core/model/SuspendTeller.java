/*
 * Broadcasts suspend notifications, optionally carrying an object, to registered observers.
 */
package com.zallador.naturalone.natural.execdebug.core.model;

import java.util.Observable;

public class SuspendTeller extends Observable {
	
	public void tellSuspend(){
		// Observable only notifies observers after setChanged.
		setChanged();
		notifyObservers();
	}

	public void tellSuspend(Object obj) {
		setChanged();
		notifyObservers(obj);
	}

}
