/*
 * Contract for a diagnosis backend, which DiagnoseManager initialises before any start or stop.
 */
package vulture.nettool;

public interface DiagnoseEngine {

    void init();

    void start(DiagnoseParams params);

    void stop();
}
