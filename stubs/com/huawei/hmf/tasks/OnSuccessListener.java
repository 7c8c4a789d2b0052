// Stand-in for the Huawei HMF task API (not served by any registry): only the members this app calls.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
