/*
 * Subscription callback for AccountRepositoryImpl.registerAndLogin. It keeps the repository and
 * the registration info, and on each subscribe it delegates to buildRegisterParams. That method
 * emits the request parameters, or an error, on the given emitter.
 */
package middleware.account;

import co.evterix.middleware.repository.AccountRepository;

import io.reactivex.ObservableEmitter;
import co.evterix.app.model.helper.RequestParams;

import reactive.interop.DefaultCallbacks;

public final class RegisterOnSubscribe extends DefaultCallbacks<RequestParams> {

    private final AccountRepositoryImpl repository;

    /**
     * Read on every subscription, so each subscriber gets parameters built from this same info
     * object.
     */
    private final AccountRepository.RegisterInfo info;

    public RegisterOnSubscribe(AccountRepositoryImpl impl, AccountRepository.RegisterInfo registerInfo) {
        this.repository = impl;
        this.info = registerInfo;
    }

    @Override
    public final void subscribe(ObservableEmitter<RequestParams> e) throws Exception {
        this.repository.buildRegisterParams(info, e);
    }
}
