package com.zallador.cis.server;

/**
 * Stand-in for the rich-GUI server's functions of a popup page (only the members the bindings call).
 */
public interface IAdapterFunctionsLivingPopup {

	void setPopupTitle(String title);

	void setPopupSize(int width, int height);

	/** Title of a popup that is drawn inside its parent page (layered popup). */
	void setIntPopupTitle(String title);

	/** Size of a popup that is drawn inside its parent page (layered popup). */
	void setIntPopupSize(int width, int height);
}
