package com.melritia.doorman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melritia.doorman.ui.WorkbenchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends BackendTestBase {

    @Test
    public void launcherSignsInPicksTheClubAndReachesTheFrontDesk() throws Exception {
        MainActivity main = signInAndPickClub(launch());
        assertTrue(app.isLoggedIn());
        assertEquals(1, app.getClubId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_mode_ll).getVisibility());

        click(main.findViewById(R.id.main_desk_bt));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkbenchActivity.class.getName(), next.getComponent().getClassName());
        WorkbenchActivity desk = Robolectric.buildActivity(WorkbenchActivity.class, next).setup().get();
        TextView title = desk.findViewById(R.id.welcome_club_text);
        await(() -> title.getText().length() > 0);
        assertEquals("Moonlight Club\nNorth", title.getText().toString());
    }
}
