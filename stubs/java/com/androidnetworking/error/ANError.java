/* Stand-in for the Fast Android Networking library, which is not served here: only the members the app calls, doing real HTTP. */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }
}
