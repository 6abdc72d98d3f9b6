package cz.mivonex.memo;

/**
 * The shop's purchases; the local shop service keeps none of its own.
 */
public class PurchaseDao implements PurchaseRepository {
}
