/*
 * Puts a value into each of two preference files and sends the clear-cache broadcast through the
 * application. It idles the main looper so the receiver runs, then checks that the string is gone
 * and the count reads 0.
 */
package com.cytavel.bike.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cytavel.common.sp.SPHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BikeClearCacheReceiverTest {

    @Test
    public void theClearCacheBroadcastEmptiesTheCache() {
        Context app = RuntimeEnvironment.getApplication();
        SPHandle.getInstance(app, "sp_cache").putString("amap.search.address", "West Lake");
        SPHandle.getInstance(app, "sp_last_riding_count").putInt("count", 2);
        app.sendBroadcast(new Intent("com.cytavel.clear.cache"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SPHandle.getInstance(app, "sp_cache").getString("amap.search.address"));
        // 0 is also the default passed to getInt, so this holds whether the key was removed or was
        // set to 0.
        assertEquals(0, SPHandle.getInstance(app, "sp_last_riding_count").getInt("count", 0));
    }
}
