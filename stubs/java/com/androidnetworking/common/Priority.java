/* Stand-in for the Fast Android Networking library, which is not served here: only the members the app calls, doing real HTTP. */
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
