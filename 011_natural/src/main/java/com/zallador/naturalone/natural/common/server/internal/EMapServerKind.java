package com.zallador.naturalone.natural.common.server.internal;

/**
 * Why the server environment wizard is shown: to map a new environment, or to correct the user
 * and password of one whose logon failed (host, port and environment fixed).
 */
public enum EMapServerKind {
	NEW_ENVIRONMENT, CORRECT_PASSWORD
}
