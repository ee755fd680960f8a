/* Stand-in for the Fast Android Networking library, which is not served here: only the members the app calls, doing real HTTP. */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {

    void onResponse(String response);

    void onError(ANError anError);
}
