/*
 * An immutable carrier of one CheckInSettingInfo, set at construction and returned unchanged by
 * its getter; a null value is stored as given.
 */
package unnamed;

import com.melritia.doorman.domain.CheckInSettingInfo;

/**
 * The club's check-in setting; its pictures fill the front-desk banner.
 */
public class CheckInSettingEvent {
    private final CheckInSettingInfo checkInSetting;

    public CheckInSettingEvent(CheckInSettingInfo checkInSetting) {
        this.checkInSetting = checkInSetting;
    }

    public CheckInSettingInfo getCheckInSetting() {
        return checkInSetting;
    }
}
