package com.zallador.cis.adapter;

import com.zallador.cis.server.IAdapterFunctionsLivingPopup;

/**
 * Stand-in for the rich-GUI server's page adapter (only the members the bindings call). The server
 * creates one adapter per page; here the caller subclasses it.
 */
public abstract class AbstractNDOAdapter {

	/** Add-on settings of the page. */
	public static class CISAddons {

		private boolean layeredPopup;

		public CISAddons(boolean layeredPopup) {
			this.layeredPopup = layeredPopup;
		}

		public boolean getIsLayeredPopup() {
			return layeredPopup;
		}
	}

	public abstract boolean isRunningInPopup();

	/** @return the popup functions, or null when the page is no popup */
	public abstract IAdapterFunctionsLivingPopup findFunctionsLivingPopup();

	public abstract CISAddons getCISAddons();

	public abstract boolean getIsDisplayTypeSWT();

	/** Redraws the page that holds the popup. */
	public abstract void refreshParent();
}
