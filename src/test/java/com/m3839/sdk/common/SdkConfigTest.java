/*
 * Checks that init installs an uncaught-exception handler. The handler writes one crash file under
 * files/crash and then hands the exception to the handler that was set before init. The test also
 * checks that both default titles come from string resources. The earlier handler is installed
 * first so that init can capture it.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {

    @Test
    public void crashIsSavedAndHandedOn() {
        Context context = RuntimeEnvironment.getApplication();
        final Throwable[] handedOn = {null};
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        SdkConfig.getInstance().init(context);

        RuntimeException crash = new IllegalStateException("boom");
        // Calls the installed handler directly, as the runtime would on an uncaught crash.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn[0]);
        File[] saved = new File(context.getFilesDir(), "crash").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals(context.getString(R.string.default_title), SdkConfig.getInstance().getTitle());
        assertEquals(context.getString(R.string.default_privacy_title), SdkConfig.getInstance().getPrivacyTitle());
    }
}
