/*
 * Holds the one ResultDispatcher, created when this class is first initialised.
 */
package result.dispatch;

public final class ResultDispatcherHolder {

    public static ResultDispatcher instance = new ResultDispatcher();

    public static ResultDispatcher getInstance(){
        return instance;
    }
}
