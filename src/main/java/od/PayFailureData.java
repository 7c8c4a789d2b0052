package od;

/**
 * The SKU config of the pay server (GET /api/v1/sku/config), read with Gson.
 */
public class PayFailureData {
    /** True when the member agreement box starts ticked. */
    private boolean memberAgreeButton;

    public boolean getMemberAgreeButton() {
        return memberAgreeButton;
    }
}
