/*
 * Eager singleton over CallSdkImpl: the private constructor runs once at class initialization, and
 * getInstance always returns that one object.
 */
package app.callsession;

import vulture.module.call.sdk.CallSdkImpl;

public class CallSdkManager extends CallSdkImpl {

    private CallSdkManager() {
        super();
    }

    private static CallSdkManager instance = new CallSdkManager();

    public static CallSdkManager getInstance(){
        return instance;
    }
}
