/*
 * Checks CookieReader's instant-app cookie by SDK level: at the running level it is written, read
 * and cleared; at API 25 ClearCookie leaves it in place; below API 23 there is no cookie.
 */
package com.ixnetor.instant.cookiereader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CookieReaderTest {
    /**
     * The exact text GetCookieBytes is expected to produce and GetCookie to return, compared as
     * UTF-8 bytes.
     */
    private static final String COOKIE = "{\"server_name\":\"Server 3\",\"license\":1,\"gender\":0,"
            + "\"name\":\"Player test\",\"skin_color\":1,\"hair_color\":2,\"beard\":1,\"hair\":1}";

    private final int sdk = Build.VERSION.SDK_INT;
    private final Context context = RuntimeEnvironment.getApplication();
    private final CookieReader reader = new CookieReader();

    @After
    public void restoreSdk() {
        // SDK_INT is static, so a faked level would otherwise carry into the next test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void cookieIsWrittenReadAndCleared() {
        // Before any write the reader answers an empty string, not null.
        assertEquals("", reader.GetCookie(context));
        assertArrayEquals(COOKIE.getBytes(StandardCharsets.UTF_8), reader.GetCookieBytes(context));
        assertEquals(COOKIE, reader.GetCookie(context));
        reader.ClearCookie(context);
        assertEquals("", reader.GetCookie(context));
    }

    @Test
    public void api23To25KeepTheCookieThroughTheCompatManager() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        assertArrayEquals(COOKIE.getBytes(StandardCharsets.UTF_8), reader.GetCookieBytes(context));
        reader.ClearCookie(context);
        assertEquals(COOKIE, reader.GetCookie(context));
    }

    @Test
    public void below23ThereIsNoCookie() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        assertArrayEquals(new byte[0], reader.GetCookieBytes(context));
        // Below 23 the bytes are an empty array, but GetCookie gives null rather than "".
        assertNull(reader.GetCookie(context));
    }
}
