// Stand-in for the app's middleware server (not the real one): the payment side, which is not
// rebuilt. Only code among the tests may install a Billing that pays.
package middleware;

/**
 * Decides whether a top-up has been paid. channel says how it is paid (a card provider,
 * "truemoney", or the payment platform of an order), reference names the payment (the PIN or card
 * code, or the order id) and amount is what an order asks (0 for cards, whose value only the issuer
 * knows). Returns the points paid; 0 means not paid.
 */
public interface Billing {

    /** The default: no card is accepted and no order is ever paid. */
    Billing UNPAID = (channel, reference, amount) -> 0;

    int paid(String channel, String reference, int amount);
}
