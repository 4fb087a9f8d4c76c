/*
 * Each getFactory call builds one NoOpLogger, and the returned factory hands that same silent
 * instance to every name it is asked for.
 */
package logging;

import com.jalrovik.log.api.Logger2;
import com.jalrovik.log.api.LoggerFactoryProvider;

public class NoOpLoggerProvider implements LoggerFactoryProvider {
    @Override
    public Logger2.LoggerFactory2 getFactory() {
        NoOpLogger logger = new NoOpLogger();
        return name -> asLogger(logger,name);
    }

    private static Logger2 asLogger(NoOpLogger logger,String name){
        return logger;
    }
}
