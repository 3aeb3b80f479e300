package com.zallador.naturalone.natural.paltransactions.external;

/**
 * A source downloaded from the server.
 */
public interface IDownloadResult {

	String[] getSource();

	String getTimeStamp();
}
