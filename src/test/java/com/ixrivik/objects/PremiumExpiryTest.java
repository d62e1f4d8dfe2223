package com.ixrivik.objects;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PremiumExpiryTest {

    @Test
    public void premiumExpiresOnceNowIsPastTheStoredExpiry() {
        UserPreferences prefs = new UserPreferences(RuntimeEnvironment.getApplication());
        // Nothing stored: nothing to keep the ads off.
        assertTrue(prefs.isPremiumExpired());

        prefs.setNoAdsExpirationYear(System.currentTimeMillis() + 60 * 60 * 1000L);
        assertFalse(prefs.isPremiumExpired());

        prefs.setNoAdsExpirationYear(System.currentTimeMillis() - 1000L);
        assertTrue(prefs.isPremiumExpired());
    }
}
