package zn.login;

/**
 * Called once the user is known to be logged in.
 */
public interface LoginCallback {
    void onLoggedIn();
}
