/*
 * A JUnit RunListener that calls AppServerStandIn.start when the run starts and again before every
 * test. start is therefore called many times in one run and has to cope with a server that is
 * already running.
 */
package standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import standin.server.AppServerStandIn;

/**
 * Starts the stand-in server (stubs/standin/server) before the first test of the run, so every
 * Robolectric test and the README's start command (AppRun) reach it. Registered in pom.xml as
 * surefire's "listener".
 */
public class StandInServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        AppServerStandIn.start();
    }

    @Override
    public void testStarted(Description description) {
        AppServerStandIn.start();
    }
}
