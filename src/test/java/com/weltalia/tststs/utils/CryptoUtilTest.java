package com.weltalia.tststs.utils;

import com.dorleria.crypto.utils.CryptoCases;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {
    @Test
    public void aesDecryptsJdkCiphertextAndRejectsWrongKey() throws Exception {
        CryptoCases.checkAes(AESUtil::decrypt);
    }

    @Test
    public void rc4MatchesPublishedVectorAndUndoesItself() {
        CryptoCases.checkRc4(Rc4Util::decrypt, Rc4Util::rc4);
    }
}
