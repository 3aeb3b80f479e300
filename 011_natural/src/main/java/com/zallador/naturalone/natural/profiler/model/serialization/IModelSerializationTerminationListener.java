package com.zallador.naturalone.natural.profiler.model.serialization;

/**
 * Listener to the serialization of the model (in order to be able to track
 * progress and abort if requested).
 */
public interface IModelSerializationTerminationListener {
	public boolean isCanceled();

	/**
	 * Sets the total work units, which addWorked then reports progress against.
	 */
	public void setWork(int work);

	public void addWorked(int worked);
}
