package com.zallador.naturalone.natural.paltransactions.external;

/**
 * Creates the PAL client.
 */
public class PalTransactionsFactory {

	public static IPalTransactions newInstance() {
		return new PalTransactions(null);
	}

	/**
	 * @param identification sent to the server at logon
	 */
	public static IPalTransactions newInstance(IPalClientIdentification identification) {
		return new PalTransactions(identification);
	}
}
