package unnamed;

/**
 * The club list or the club changed: BaseActivity takes the device offline and clears the chosen
 * club and role.
 */
public class ClubListUpdatedEvent {
}
