// Starts the API server stand-in (ApiServer) once per test JVM; surefire registers this JUnit listener.
package apistub;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class ApiServerListener extends RunListener {
	@Override
	public void testRunStarted(Description description) {
		ApiServer.start();
	}
}
