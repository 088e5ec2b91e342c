/*
 * Wraps one PushInfo message, fixed at construction and returned by getMessage.
 */
package unnamed;

import com.melritia.doorman.domain.PushInfo;

public class PushEvent {
    private final PushInfo message;

    public PushEvent(PushInfo message) {
        this.message = message;
    }

    public PushInfo getMessage() {
        return message;
    }
}
