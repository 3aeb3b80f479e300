package com.zallador.naturalone.natural.auxiliary.tools.struct;

/**
 * Base class of NaturalStruct. The token tables live in the EStruct* enums of this package.
 */
public class NaturalStructConstants
{
}
