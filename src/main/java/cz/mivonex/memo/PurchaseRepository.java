package cz.mivonex.memo;

/**
 * Keeps the purchases made in the shop.
 */
public interface PurchaseRepository {

}
