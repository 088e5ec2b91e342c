/*
 * Mutable holder for a single float amount, with a getter, a setter and a toString that prints it.
 */
package unnamed;

public class PrePayEvent {
    /**
     * Stored as a float, so a decimal amount such as 0.1 is held only approximately.
     */
    public float amount;

    public PrePayEvent(float amount) {
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "TablePrePayEvent{" +
                "amount=" + amount +
                '}';
    }
}
