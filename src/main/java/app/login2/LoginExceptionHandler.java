/*
 * Coroutine exception handler that passes any uncaught throwable to the login request builder's
 * errorHandler.
 */
package app.login2;

import app.request.LoginRequestBuilder;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LoginExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final LoginRequestBuilder builder;

    public LoginExceptionHandler(LoginRequestBuilder loginRequestBuilder) {
        // Registering under CoroutineExceptionHandler.Key lets coroutines find this element in
        // their context.
        super(CoroutineExceptionHandler.Key);
        this.builder = loginRequestBuilder;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        Function1<? super Throwable, kotlin.Unit> errorHandler = this.builder.errorHandler;
        // With no errorHandler set, nothing further happens with the throwable here.
        if (errorHandler != null) {
            errorHandler.invoke(throwable);
        }
    }
}
