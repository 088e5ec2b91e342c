/*
 * An immutable carrier of one UserInfo, stored as given, null included, and returned unchanged.
 */
package unnamed;

import com.melritia.doorman.domain.UserInfo;

/**
 * The member who confirmed the QR login; null or id 0 means none.
 */
public class CheckTargetUserInfoEvent {
    private final UserInfo userInfo;

    public CheckTargetUserInfoEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
