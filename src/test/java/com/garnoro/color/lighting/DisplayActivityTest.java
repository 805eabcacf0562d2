/*
 * Robolectric tests of DisplayActivity's light show. Most tests step the main looper and check the
 * background colours, music, speed slider, torch blinking, power and back buttons, and camera
 * handling across stop and restart. One test covers the sound picker, and the last hands the
 * screen to Host.adsFollowTheFlags. The light is chosen through the static
 * NewsMarathonHelper.current_light_pos, so each helper call sets it before the activity is built.
 */
package com.garnoro.color.lighting;

import static com.garnoro.color.lighting.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {
    @Before
    public void decoder() {
        // Every media source reports a 500 ms duration with no preparation delay, so players
        // created by the activity can start playing under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * The activity reads the static light index while it is created, so the index must be set
     * before buildActivity. setup() runs the screen up to resumed.
     */
    private static DisplayActivity show(int light) {
        NewsMarathonHelper.current_light_pos = light;
        return Robolectric.buildActivity(DisplayActivity.class).setup().get();
    }

    /**
     * Advances the paused main looper's clock and runs every task that falls due in that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Assumes mView's background is a ColorDrawable; the cast fails otherwise.
     */
    private static int colour(DisplayActivity show) {
        return ((ColorDrawable) show.mView.getBackground()).getColor();
    }

    /**
     * Compares icons by the drawable resource that the button's background was created from.
     */
    private static int icon(View button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void everyLightRunsItsWholePalette() {
        // The expected count of distinct colours for each of the 19 lights, indexed by light
        // position.
        int[] palette = {4, 4, 4, 4, 4, 5, 4, 4, 4, 5, 4, 4, 4, 5, 3, 3, 4, 2, 4};
        for (int light = 0; light < 19; light++) {
            DisplayActivity show = show(light);
            assertEquals(1f, show.getWindow().getAttributes().screenBrightness, 0f);
            assertTrue(show.mediaPlayer.isPlaying());
            assertTrue(show.mediaPlayer.isLooping());
            assertTrue(((AnimationDrawable) show.cartoon.getBackground()).isRunning());
            // Each step of the palette changes the colour; other screens' frames run in between.
            List<Integer> colours = new ArrayList<>();
            // Gathers two palette lengths of colour changes, so the second half must repeat the
            // first. For example, light 17 with 2 colours gives A, B, A, B: a set of size 2, and
            // subList(0, 2) equals subList(2, 4).
            while (colours.size() < 2 * palette[light]) {
                shadowOf(Looper.getMainLooper()).runToNextTask();
                // A step that leaves the colour unchanged is not recorded, so only actual changes
                // count.
                if (show.mView.getBackground() != null
                        && (colours.isEmpty() || colours.get(colours.size() - 1) != colour(show))) {
                    colours.add(colour(show));
                }
            }
            assertEquals(palette[light], new HashSet<>(colours).size());
            assertEquals(colours.subList(0, palette[light]), colours.subList(palette[light], colours.size()));
            // Back closes this show before the next light is built.
            show.onBackPressed();
        }
    }

    @Test
    public void musicButtonPausesAndResumes() {
        DisplayActivity show = show(0);
        // While music plays the button shows musicoff; each click toggles playback and swaps the
        // icon.
        assertEquals(R.drawable.musicoff, icon(show.music_Btn));
        show.music_Btn.performClick();
        assertFalse(show.mediaPlayer.isPlaying());
        assertEquals(R.drawable.music, icon(show.music_Btn));
        show.music_Btn.performClick();
        assertTrue(show.mediaPlayer.isPlaying());
        assertEquals(R.drawable.musicoff, icon(show.music_Btn));
    }

    @Test
    public void speedSliderSetsTheDelay() {
        DisplayActivity show = show(1);
        show.speed_Btn.performClick();
        assertEquals(View.VISIBLE, show.speed_linear.getVisibility());
        assertEquals(View.VISIBLE, show.speed_Seek.getVisibility());
        // The checks bracket one 700 ms step. The colour sampled at 100 ms is unchanged 500 ms
        // later and has changed 300 ms after that.
        show.speed_Seek.setProgress(30);
        assertEquals(700, show.blinkDelay);
        idle(100);
        int before = colour(show);
        idle(500);
        assertEquals(before, colour(show));
        idle(300);
        assertNotEquals(before, colour(show));
        show.speed_Btn.performClick();
        assertEquals(View.GONE, show.speed_linear.getVisibility());
    }

    @Test
    public void flashBlinksTheTorchUntilPressedAgain() {
        DisplayActivity show = show(2);
        // The test reads the torch state from these parameters while the activity drives the
        // flash.
        Camera.Parameters torch = Camera.open().getParameters();
        show.flash_Btn.performClick();
        // The torch is on by 1250 ms and then toggles every 500 ms: off at 1750 and on again at
        // 2250.
        idle(1250);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch.getFlashMode());
        idle(500);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch.getFlashMode());
        idle(500);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch.getFlashMode());

        // The second click turns the torch off at once. Two more seconds with no blink shows the
        // repeating task has stopped.
        show.flash_Btn.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch.getFlashMode());
        idle(2000);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch.getFlashMode());
        assertEquals(R.drawable.flash, icon(show.flash_Btn));
    }

    @Test
    public void powerStopsAndRestartsTheShow() {
        DisplayActivity show = show(3);
        idle(100);
        show.power_Btn.performClick();
        assertEquals(R.drawable.play, icon(show.power_Btn));
        assertFalse(show.mediaPlayer.isPlaying());
        assertFalse(show.frameAnimation1.isRunning());
        // While stopped, the colour must stay frozen for 200 ms; after restart it must change
        // within 100 ms.
        int stopped = colour(show);
        idle(200);
        assertEquals(stopped, colour(show));

        show.power_Btn.performClick();
        assertEquals(R.drawable.stop, icon(show.power_Btn));
        assertTrue(show.mediaPlayer.isPlaying());
        assertTrue(show.frameAnimation1.isRunning());
        idle(100);
        assertNotEquals(stopped, colour(show));
    }

    @Test
    public void backStopsTheShowAndCloses() {
        // With the torch blinking, back must finish the screen, stop the music and freeze both
        // colour and torch over three 500 ms ticks.
        DisplayActivity show = show(17);
        Camera.Parameters torch = Camera.open().getParameters();
        show.flash_Btn.performClick();
        idle(1250);
        show.onBackPressed();
        assertTrue(show.isFinishing());
        assertFalse(show.mediaPlayer.isPlaying());
        int last = colour(show);
        String flash = torch.getFlashMode();
        for (int tick = 0; tick < 3; tick++) {
            idle(500);
            assertEquals(last, colour(show));
            assertEquals(flash, torch.getFlashMode());
        }

        // Destroyed without back (turned, or ended by the system): no ad and no finish.
        ActivityController<DisplayActivity> turned = Robolectric.buildActivity(DisplayActivity.class).setup();
        // Without back, the screen does not finish.
        turned.pause().stop().destroy();
        assertFalse(turned.get().isFinishing());
    }

    @Test
    public void cameraReleasedOnStopIsOpenAgainOnReturn() throws Exception {
        ActivityController<DisplayActivity> screen = Robolectric.buildActivity(DisplayActivity.class).setup();
        screen.get().flash_Btn.performClick();
        // The screen stops while the flash is on, and 1250 ms pass while it is away.
        screen.pause().stop();
        idle(1250);
        screen.restart().start().resume();
        // The camera field is private and read by reflection. After the return it must be open
        // again, and the torch must be on within a second.
        Field camera = DisplayActivity.class.getDeclaredField("camera");
        camera.setAccessible(true);
        assertFalse(shadowOf((Camera) camera.get(screen.get())).isReleased());
        idle(1000);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open().getParameters().getFlashMode());
    }

    @Test
    public void longPressOnMusicPicksAnotherSound() {
        DisplayActivity show = show(4);
        MediaPlayer first = show.mediaPlayer;
        // A device's player throws on a call its state does not allow; the host is told to do so too.
        shadowOf(first).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        show.music_Btn.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView sounds = dialog.findViewById(R.id.music_lst);
        // The picker lists 22 sounds; position 21 must switch playback to policesiren.
        assertEquals(22, sounds.getAdapter().getCount());
        shadowOf(sounds).performItemClick(21);
        // The pick replaces the player instead of reusing the old one, so data sources are
        // compared rather than objects.
        assertNotSame(first, show.mediaPlayer);
        assertTrue(show.mediaPlayer.isPlaying());
        assertEquals(shadowOf(MediaPlayer.create(show, R.raw.policesiren)).getDataSource(),
                shadowOf(show.mediaPlayer).getDataSource());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adsFollowNetworkPurchaseAndConsent() {
        // banner_adRequest stays null while no ad has been asked for.
        adsFollowTheFlags(DisplayActivity.class, show -> show.banner_adRequest);
    }
}
