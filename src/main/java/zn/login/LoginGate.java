package zn.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.util.AppState;

/**
 * Login gate in front of features that need a logged-in user: runs the callback when a user is
 * logged in, otherwise opens the login screen.
 */
public class LoginGate {

    private static final LoginGate INSTANCE = new LoginGate();

    public static LoginGate getInstance() {
        return INSTANCE;
    }

    public void checkLogin(Activity activity, LoginCallback callback) {
        if (!TextUtils.isEmpty(AppState.userId)) {
            callback.onLoggedIn();
        } else {
            activity.startActivity(new Intent(activity, UserLoginActivity.class));
        }
    }
}
