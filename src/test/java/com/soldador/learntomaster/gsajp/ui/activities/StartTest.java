/*
 * Checks the start-up path across the menu, choice and onboarding screens. Two preference keys
 * steer that path: Key_Way_Idx holds the chosen way of playing, and Key_Is_On_Boarding stays true
 * until onboarding ends. Each test sets the keys it needs before building an activity, because the
 * screens are expected to act on them at setup.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.Manifest;

import com.soldador.learntomaster.gsajp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.soldador.learntomaster.gsajp.AppTestSupport.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesFromMenuToChoiceAndTheChoiceIsStored() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals(ChoiceActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        ChoiceActivity choice = Robolectric.buildActivity(ChoiceActivity.class).setup().get();
        choice.findViewById(R.id.real_guitar_button).performClick();
        // -1 as the default tells a missing key apart from the 0 that the later button stores.
        assertEquals(2, prefs().getInt("Key_Way_Idx", -1));
        assertTrue(choice.isFinishing());
        assertEquals(OnBoardingActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onboardingAsksForTheMicrophoneOnlyAfterRealGuitar() {
        prefs().edit().putInt("Key_Way_Idx", 1).commit();
        // With way 1 no permission request is made, and with way 2 onboarding asks for
        // RECORD_AUDIO alone.
        assertNull(shadowOf(Robolectric.buildActivity(OnBoardingActivity.class).setup().get()).getLastRequestedPermission());
        prefs().edit().putInt("Key_Way_Idx", 2).commit();
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(onBoarding).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void choiceGoesStraightToTheMenuOnceOnboardingIsDone() {
        prefs().edit().putBoolean("Key_Is_On_Boarding", false).commit();
        ChoiceActivity choice = Robolectric.buildActivity(ChoiceActivity.class).setup().get();
        choice.findViewById(R.id.later_button).performClick();
        assertEquals(0, prefs().getInt("Key_Way_Idx", -1));
        assertEquals(MenuActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onboardingLastPageClearsTheFlagAndOpensTheMenu() {
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // Clicks next once for each page but the last. The flag is read with true as its default
        // and must stay set until the final click.
        int pages = onBoarding.getResources().getStringArray(R.array.onboarding_pages).length;
        for (int i = 1; i < pages; i++) {
            onBoarding.findViewById(R.id.next_button).performClick();
            assertTrue(prefs().getBoolean("Key_Is_On_Boarding", true));
        }
        onBoarding.findViewById(R.id.next_button).performClick();
        assertFalse(prefs().getBoolean("Key_Is_On_Boarding", true));
        assertEquals(MenuActivity.class.getName(), shadowOf(onBoarding).getNextStartedActivity().getComponent().getClassName());
    }
}
