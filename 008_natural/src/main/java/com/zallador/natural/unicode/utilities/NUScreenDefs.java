package com.zallador.natural.unicode.utilities;

/**
 * A screen as the session bean hands it out (see {@link NaturalUnicodeSJBLocalBusiness}).
 */
public class NUScreenDefs
{
}
