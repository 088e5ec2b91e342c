/*
 * Empty marker class: an instance carries no data beyond its type.
 */
package unnamed;

public class LogoutEvent {
}
