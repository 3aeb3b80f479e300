package com.zallador.naturalone.natural.profiler.ui.views.sessionview;

/**
 * Listener interface that can be registered at a profile session.
 */
public interface IModelStatus {

  /**
   * The status changed on the profile session.
   * @param descriptor of a profile session descriptor
   */
	void statusChanged(final ISessionDescriptor descriptor);
}
