// Stand-in for the Huawei HMF task API (not served by any registry): only the members this app calls.
package com.huawei.hmf.tasks;

/** The result of an SDK call; the stand-in SDK only ever hands out tasks that are already complete. */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<? super TResult> listener);
}
