package mycert;

import java.util.logging.Logger;

/**
 * Holds the program's logger.
 */
public class ProDigiStore {

    /**
     * Named "mycert", so its level and handlers also govern loggers named mycert.anything.
     */
    public static Logger log = Logger.getLogger("mycert");
}
