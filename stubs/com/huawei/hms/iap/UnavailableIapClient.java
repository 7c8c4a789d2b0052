// Stand-in for the Huawei IAP SDK (not served by any registry): the client behind Iap.getIapClient, with no billing service.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.CompletedTask;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.support.api.client.Status;

/**
 * Nothing can be bought: no product is known, nothing is owned, and every purchase or IAP page
 * request fails with ORDER_STATE_FAILED.
 */
final class UnavailableIapClient implements IapClient {
    static final String NOT_AVAILABLE = "Huawei in-app purchases are not available in this build";

    private static IapApiException notAvailable() {
        return new IapApiException(new Status(OrderStatusCode.ORDER_STATE_FAILED, NOT_AVAILABLE));
    }

    @Override
    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq request) {
        // Succeeds for any request without contacting a service, whereas the real client asks HMS
        // Core for the requested products.
        return CompletedTask.success(new ProductInfoResult());
    }

    @Override
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq request) {
        return CompletedTask.failure(notAvailable());
    }

    @Override
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        // Ignores the intent and always reports failure, whereas the real client reads the payment
        // result that the IAP page returned.
        return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_FAILED, NOT_AVAILABLE);
    }

    @Override
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq request) {
        return CompletedTask.success(new OwnedPurchasesResult());
    }

    @Override
    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq request) {
        return CompletedTask.failure(notAvailable());
    }

    @Override
    public Task<StartIapActivityResult> startIapActivity(StartIapActivityReq request) {
        return CompletedTask.failure(notAvailable());
    }
}
