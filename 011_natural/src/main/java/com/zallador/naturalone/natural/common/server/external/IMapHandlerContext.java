package com.zallador.naturalone.natural.common.server.external;

/**
 * What a caller of the server environment wizard decides: the page's title, description and help,
 * and how environment names are generated and checked.
 */
public interface IMapHandlerContext {

	String getTitle();

	String getDescription();

	String getHelpId();

	/** @return a free environment name made from the given one ("host-port") */
	String generateEnvironment(String name);

	boolean hasDuplicateEnvironment(String name);
}
