package com.minonia.android.features.notifier;

/**
 * Factory that turns a register into a registrar; the type parameter is not used by the create
 * method.
 */
public interface NotifierFactory<T> {
    /**
     * Creates a {@link NotifierRegistrar} for the given register.
     *
     * @param notifierRegister the register to use
     * @return {@link NotifierRegistrar}
     */
    NotifierRegistrar create(NotifierRegister notifierRegister);
}
