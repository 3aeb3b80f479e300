package com.zallador.natural.natcomms.chimera;

import com.zallador.natural.unicode.utilities.NUException;
import com.zallador.natural.unicode.utilities.NUInboundMessage;

/**
 * A kind of screen: turns the host's screen frame into a screen message and the client's input
 * into the response frame.
 */
public interface ScreenInterface
{
	NUInboundMessage handleHostScreen() throws NUException;

	ChimeraBuffer createResponseScreenBuffer(ResponseScreenBufferParser parser);
}
