/*
 * Holds the single, eagerly created NetTaskManager that NetTaskManager.getInstance returns.
 */
package net.rallalin;

public final class NetTaskManagerHolder {

    public static NetTaskManager instance = new NetTaskManager();

    public static NetTaskManager getInstance(){
        return instance;
    }
}
