/*
 * Receives the list index of the bid whose delete view was tapped.
 */
package common;

public interface BidRemoveListener {
    void removeBid(int position);
}
