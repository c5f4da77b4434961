package com.miriza.coimbatorebusinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static String nextStarted(Activity activity) {
        // Each call takes the next queued intent; when none is left, getNextStartedActivity gives
        // null and this throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startOpensMenuAndCityPageAndLoadsBanner() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ad view stub paints a colour in loadAd, so a ColorDrawable shows code_for_ad ran.
        assertTrue(main.findViewById(R.id.adView).getBackground() instanceof ColorDrawable);

        main.findViewById(R.id.bus_info_part).performClick();
        assertEquals(City_bus_info.class.getName(), nextStarted(main));
        main.findViewById(R.id.abt_city_part).performClick();
        assertEquals(Abt_city.class.getName(), nextStarted(main));
    }

    @Test
    public void menuPanelsOpenTheirScreens() {
        City_bus_info menu = Robolectric.buildActivity(City_bus_info.class).setup().get();
        // Panel i must open screen i, so keep both arrays in the same order.
        int[] panels = {R.id.bus_det_part, R.id.from_to_part, R.id.bus_num_part, R.id.loca_part};
        Class<?>[] screens = {City_bus_details.class, City_from_to.class, City_bus_numbers.class,
                City_location_base_bus.class};
        for (int i = 0; i < panels.length; i++) {
            menu.findViewById(panels[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(menu));
        }
    }

    @Test
    public void upAndBackOnMenuReturnToStart() {
        City_bus_info menu = Robolectric.buildActivity(City_bus_info.class).setup().get();
        // Up must both start the start screen and finish the menu.
        shadowOf(menu).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), nextStarted(menu));
        assertTrue(menu.isFinishing());

        menu = Robolectric.buildActivity(City_bus_info.class).setup().get();
        // The back key must act the same as up.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), nextStarted(menu));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void cityPageShowsTextInBundledFontAndUpFinishes() {
        Abt_city city = Robolectric.buildActivity(Abt_city.class).setup().get();
        TextView text = (TextView) city.findViewById(R.id.mat_content);
        assertTrue(text.getText().toString().startsWith("Coimbatore"));
        assertNotNull(text.getTypeface());

        shadowOf(city).clickMenuItem(android.R.id.home);
        assertTrue(city.isFinishing());
    }
}
