package com.cytavel.bike;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cytavel.atlas.business.main.MainActivity;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.remote.BikeMapCoverManager;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.server.StubServer;
import com.cytavel.server.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the host's main screen with the bike home screen on this machine (Robolectric
 * is the device), with the server replacement answering and the device at the city's centre, and
 * saves what the screen shows once the nearby bikes are on the map. The map itself stays blank:
 * its renderer does not run here. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        World.City city = server.world().city;
        // The device is placed before the activity starts, so its first location is the city's
        // centre.
        Panels.placeDevice(city.lat, city.lng);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CoverManager covers = BikeMapCoverManager.getInstance().getCoverManager();
        // Waits for the bike markers, not just the layout, so the picture shows the bikes.
        Panels.await(() -> !covers.getCoverItems("tag_marker_bike").isEmpty());
        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view, which setup() has already measured.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG ignores the quality value. 100 is passed only to fill the argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(covers.getCoverItems("tag_marker_bike").size() + " bikes on the map around the user; screen saved: " + png);
    }
}
