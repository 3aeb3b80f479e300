package com.zallador.natural.unicode.utilities;

/**
 * A handshake response as the session bean hands it out (see {@link NaturalUnicodeSJBLocalBusiness}).
 */
public class NUHandShakeResponseDef
{
}
