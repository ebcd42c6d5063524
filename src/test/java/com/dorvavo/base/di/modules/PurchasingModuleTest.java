/*
 * Checks which in-app purchase helper the purchasing module provides for each store, and checks
 * the Security helper that turns Base64 text into an RSA public key. With a Google AppInfo,
 * provideIapHelper throws on the licence key the build ships; with an Amazon one it returns null.
 * A freshly generated key must survive the round trip through Base64, and other text must be
 * refused with IllegalArgumentException.
 */
package com.dorvavo.base.di.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.util.Base64;

import com.dorvavo.magclonerbase.billingutils.Security;
import com.dorvavo.magclonerreader.utils.AppInfo;

import java.security.KeyPairGenerator;
import java.security.PublicKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchasingModuleTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void googleBuildRefusesTheShippedLicenceAndAmazonBuildGetsNoHelper() {
        final IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
                () -> new PurchasingModule().provideIapHelper(mApp, new AppInfo(mApp)));
        assertEquals("Google licence key is invalid", refused.getMessage());

        assertNull(new PurchasingModule().provideIapHelper(mApp, new AppInfo(mApp) {
            @Override
            public boolean isAmazon() {
                return true;
            }
        }));
    }

    @Test
    public void publicKeyDecodesOnlyFromABase64RsaKey() throws Exception {
        final PublicKey key = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic();

        // Base64.DEFAULT wraps its output into lines, so generatePublicKey must accept the line
        // breaks in an encoded key this long.
        assertEquals(key, Security.generatePublicKey(Base64.encodeToString(key.getEncoded(), Base64.DEFAULT)));
        assertThrows(IllegalArgumentException.class, () -> Security.generatePublicKey("bm90IGEga2V5"));
    }
}
