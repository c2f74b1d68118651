package com.cytavel.bike.business;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.bundlelibrary.business.command.model.entity.UserInfo;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: a session, waiting on the main looper for the server's answer,
 * and the page a screen started.
 */
public final class ScreenTests {

    public static void signIn(String token) {
        UserInfo user = new UserInfo();
        user.setToken(token);
        AccountManager.getInstance().setLoginInfo(user);
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.yield();
        }
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
