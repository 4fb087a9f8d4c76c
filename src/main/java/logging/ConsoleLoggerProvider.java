/*
 * Each getFactory call builds one ConsoleLogger, and the returned factory ignores the requested
 * name and hands out that same instance.
 */
package logging;

import com.jalrovik.log.api.Logger2;
import com.jalrovik.log.api.LoggerFactoryProvider;

public class ConsoleLoggerProvider implements LoggerFactoryProvider {
    @Override
    public Logger2.LoggerFactory2 getFactory() {
        ConsoleLogger logger = new ConsoleLogger();
        return name -> asLogger(logger,name);
    }

    private static Logger2 asLogger(ConsoleLogger logger,String name){
        return logger;
    }
}
