/* Stand-in for the Downjoy SDK, an outside sign-in and billing service: the real SDK replaces it in a game. */
package com.downjoy;

public interface LogoutListener {

    void onLogoutSuccess();

    void onLogoutError(String closeMessage);
}
