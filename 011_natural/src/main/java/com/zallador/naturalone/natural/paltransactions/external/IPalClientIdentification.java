package com.zallador.naturalone.natural.paltransactions.external;

/**
 * What the client tells the server about itself at logon.
 */
public interface IPalClientIdentification {

	int getNdvClientVersion();

	int getNdvClientId();

	int getWebIOVersion();
}
