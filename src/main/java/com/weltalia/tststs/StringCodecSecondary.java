package com.weltalia.tststs;

/**
 * Holds the mask that com.weltalia.tststs.utils.StringDecoder.getMask mixes in, like
 * LegacyStringDecoderA.key and StringDecoderB.keyB beside it.
 */
public class StringCodecSecondary {
    public static int secondaryMask = 0x2d7;
}
