package app.login2;

import app.coroutine.DispatcherSet;
import app.request.LoginRequestBuilder;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

/**
 * Hands uncaught coroutine errors to the builder's errorHandler. With no handler set, the error
 * goes nowhere.
 */
public final class LoginExceptionHandler extends AbstractCoroutineContextElement implements DispatcherSet {
    public final LoginRequestBuilder builder;

    public LoginExceptionHandler(DispatcherSet.ExceptionHandlerKey exceptionHandlerKey, LoginRequestBuilder loginRequestBuilder) {
        super(exceptionHandlerKey);
        this.builder = loginRequestBuilder;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        Function1 function1 = (Function1) this.builder.errorHandler;
        if (function1 != null) {
            function1.invoke(th);
        }
    }
}
