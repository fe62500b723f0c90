// Stand-in for the analytics SDK's event (not served): a name and an amount.
package events;

public class AnalyticsEvent {
    private final String name;
    private double amount;

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
