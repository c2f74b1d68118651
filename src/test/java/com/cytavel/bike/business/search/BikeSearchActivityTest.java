/*
 * Tests the place search screen against the server replacement. setUp places the device and waits
 * until the location manager's city code matches the server's city. Typing a keyword shows the
 * matching places. Tapping one finishes the screen with RESULT_OK and the place's coordinates, and
 * a fresh screen then lists that place in its history, which a blank keyword brings back. The
 * second test clears the keyword before the answer arrives and checks that the late answer shows
 * nothing.
 */
package com.cytavel.bike.business.search;

import static com.cytavel.bike.business.Panels.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.search.model.entity.SearchHisInfo;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.server.StubServer;
import com.cytavel.server.World;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The place search screen: AMap's POI search answered by the server replacement's places, the
 * chosen place handed back to the caller and kept in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeSearchActivityTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();

    @Before
    public void setUp() {
        // the city of the device's location, as the map found it
        Panels.placeDevice(30.2741, 120.1551);
        // Waits until the location manager reports the server's city code, so the searches below
        // run with that city set.
        await(() -> server.world().city.cityCode.equals(MapLocationManager.getInstance().getCityCode()));
    }

    /**
     * Reads every adapter item's name, treating a list with no adapter as empty. The cast assumes
     * both the result and history lists hold SearchHisInfo items.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((SearchHisInfo) adapter.getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void aPlaceFoundIsHandedBackAndKeptInTheHistory() {
        BikeSearchActivity activity = Robolectric.buildActivity(BikeSearchActivity.class).setup().get();
        ListView results = activity.findViewById(R.id.search_result_lv);
        View history = activity.findViewById(R.id.search_his_sv);
        // With no saved history, the history section starts out hidden.
        assertEquals(View.GONE, history.getVisibility());

        ((EditText) activity.findViewById(R.id.search_edt)).setText(" coffee ");
        Panels.await(() -> results.getVisibility() == View.VISIBLE);
        List<String> coffee = new ArrayList<>();
        for (World.Poi place : server.world().places) {
            if (place.name.contains("Coffee")) {
                coffee.add(place.name);
            }
        }
        assertEquals(coffee, names(results));

        // Position 1 is the second coffee place, which is matched back to its world place by name.
        shadowOf(results).performItemClick(1);
        World.Poi chosen = server.world().places.stream().filter(p -> p.name.equals(coffee.get(1))).findFirst().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // Coordinates are compared within 1e-6 degrees.
        assertEquals(chosen.lat, result.getDoubleExtra("searchLat", 0), 1e-6);
        assertEquals(chosen.lng, result.getDoubleExtra("searchLng", 0), 1e-6);

        // next time the place is in the history, which an empty keyword brings back
        activity = Robolectric.buildActivity(BikeSearchActivity.class).setup().get();
        ListView historyList = activity.findViewById(R.id.search_his_lv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_his_sv).getVisibility());
        assertEquals(List.of(chosen.name), names(historyList));
        ListView found = activity.findViewById(R.id.search_result_lv);
        EditText keyword = activity.findViewById(R.id.search_edt);
        // A keyword with results hides the history section.
        keyword.setText("museum");
        Panels.await(() -> found.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.search_his_sv).getVisibility());
        // A blank keyword hides the results and restores the history with the same single entry.
        keyword.setText(" ");
        assertEquals(View.GONE, found.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_his_sv).getVisibility());
        assertEquals(List.of(chosen.name), names(historyList));
    }

    @Test
    public void anAnswerToAClearedKeywordShowsNoResults() throws Exception {
        BikeSearchActivity activity = Robolectric.buildActivity(BikeSearchActivity.class).setup().get();
        EditText keyword = activity.findViewById(R.id.search_edt);
        // The keyword is cleared right after the search starts, so the answer to "coffee" is still
        // outstanding.
        keyword.setText("coffee");
        keyword.setText(" ");
        // the answer to "coffee" reaches the main thread after the keyword was cleared
        Panels.awaitWaiting(() -> true);
        // Idling delivers that answer on the main thread, and the results list must stay hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.search_result_lv).getVisibility());
    }
}
