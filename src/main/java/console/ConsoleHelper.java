/*
 * Holds at most one Stetho ChromePeerManager per process. createInstance builds it on the first
 * call, while getInstance only returns it and gives null until createInstance has run. Both
 * methods lock on the class.
 */
package console;

import androidx.annotation.Nullable;

import com.facebook.stetho.inspector.helper.ChromePeerManager;

public class ConsoleHelper extends ChromePeerManager {
    private static ConsoleHelper instance;

    private ConsoleHelper(){

    }

    @Nullable
    public synchronized static ConsoleHelper getInstance() {
        return instance;
    }

    public synchronized static ConsoleHelper createInstance() {
        if (instance == null) {
            instance = new ConsoleHelper();
        }
        return instance;
    }
}
