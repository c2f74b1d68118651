package com.cytavel.bike.business.blepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleParkActivityTest {

    /** A screen that declares no layout (0) starts and stays open with an empty content area. */
    @Test
    public void startsWithoutLayout() {
        BleParkActivity activity = Robolectric.buildActivity(BleParkActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
