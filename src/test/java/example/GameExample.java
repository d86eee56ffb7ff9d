/*
 * Runs the SDK's personal center under Robolectric: it puts game parameters, a logged-in player
 * and a saved account in place, then builds PersonalActivity and prints the user name, integral
 * and auto-login setting that its views show. All SDK and account state is set before the activity
 * is built, so it is already there when the activity is created.
 */
package example;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.activity.PersonalActivity;
import com.sp.sdk.core.SPGameSDK;
import com.sp.sdk.entity.GameParams;
import com.sp.sdk.utils.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the game's part: hands the SDK its game parameters and the player that the login gave,
 * opens the personal center by its Intent and prints what the screen shows.
 * Run alone (not part of the test run): mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void openPersonalCenter() {
        Application app = RuntimeEnvironment.getApplication();
        SPGameSDK sdk = SPGameSDK.defaultSDK();
        sdk.setGameParams(new GameParams("1001", "1"));
        // what the login does once the server has accepted the player
        sdk.setLogin(app, "player1", "13800000000", "s1001");
        CommonUtil.saveLoginAccount(app, "player1", "123456");

        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be looked up afterwards.
        Activity center = Robolectric.buildActivity(PersonalActivity.class, new Intent(app, PersonalActivity.class)).setup().get();
        CheckBox autoLogin = center.findViewById(XResourceUtil.getId(center, "cb_login"));
        // If the layout has no view with this id, findViewById returns null and getText throws a
        // NullPointerException.
        System.out.println(((TextView) center.findViewById(XResourceUtil.getId(center, "tv_username"))).getText());
        System.out.println(((TextView) center.findViewById(XResourceUtil.getId(center, "tv_integral"))).getText());
        // Prints the checkbox label followed by "on" or "off" for its checked state.
        System.out.println(autoLogin.getText() + ": " + (autoLogin.isChecked() ? "on" : "off"));
    }
}
