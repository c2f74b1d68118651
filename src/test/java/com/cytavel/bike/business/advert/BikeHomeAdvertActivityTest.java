package com.cytavel.bike.business.advert;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BikeHomeAdvertActivityTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();

    /**
     * The home top panel as the controller starts it: no advert bundle is installed, so both
     * remote views fail and their hosts stay as the layout leaves them; the status strip takes
     * the bike colour.
     */
    @Test
    public void advertViewsFailAndPanelStaysAsLaidOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BikeHomeAdvertActivity.class);
        // setup() creates, starts and resumes the screen, so both remote views have already been
        // tried by this point.
        BikeHomeAdvertActivity activity = Robolectric.buildActivity(BikeHomeAdvertActivity.class, intent).setup().get();

        ViewGroup opt = (ViewGroup) activity.findViewById(R.id.bike_opt_llt);
        ViewGroup lbs = (ViewGroup) activity.findViewById(R.id.main_lbs_view);
        assertEquals(0, opt.getChildCount());
        assertEquals(View.VISIBLE, opt.getVisibility());
        assertEquals(0, lbs.getChildCount());
        // The strip's background has to be a ColorDrawable, or this cast fails.
        assertEquals(activity.getResources().getColor(R.color.panels_accent),
                ((ColorDrawable) activity.findViewById(R.id.top_status_view).getBackground()).getColor());
    }
}
