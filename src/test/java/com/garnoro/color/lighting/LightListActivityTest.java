/*
 * Checks LightListActivity's list against the activity's own itemname and imgid arrays, the tap
 * that opens DisplayActivity, back, and the shared ad check.
 */
package com.garnoro.color.lighting;

import static com.garnoro.color.lighting.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LightListActivityTest {
    @Test
    public void listShowsEveryLightAndOpensTheOneTapped() {
        LightListActivity list = Robolectric.buildActivity(LightListActivity.class).setup().get();
        ListView lights = list.findViewById(R.id.list);
        // 19 rows are expected; each of rows 0 to 18 is built fresh with a null convertView.
        assertEquals(19, lights.getAdapter().getCount());
        for (int i = 0; i < 19; i++) {
            View row = lights.getAdapter().getView(i, null, lights);
            assertEquals(list.itemname[i], ((TextView) row.findViewById(R.id.item_title)).getText().toString());
            // getCreatedFromResId ties the icon to imgid[i], and the next check requires that
            // drawable to be an AnimationDrawable.
            assertEquals(list.imgid[i].intValue(), shadowOf(((ImageView) row.findViewById(R.id.item_icon))
                    .getDrawable()).getCreatedFromResId());
            assertTrue(((ImageView) row.findViewById(R.id.item_icon)).getDrawable() instanceof AnimationDrawable);
        }

        // Tapping row 16 must leave 16 in the static NewsMarathonHelper.current_light_pos and
        // start DisplayActivity.
        shadowOf(lights).performItemClick(16);
        assertEquals(16, NewsMarathonHelper.current_light_pos);
        assertEquals(DisplayActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheList() {
        LightListActivity list = Robolectric.buildActivity(LightListActivity.class).setup().get();
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void adsFollowNetworkPurchaseAndConsent() {
        // Only the banner request is passed here; unlike the other screens' calls, no view ids
        // follow.
        adsFollowTheFlags(LightListActivity.class, list -> list.banner_adRequest);
    }
}
