/*
 * Dagger-style factory whose get builds a fresh ValidatorModule on every call, while create
 * returns one shared factory instance.
 */
package com.minonia.android.features.albumhandler.model.validation;

public final class AlbumNameValidatorFactory implements dagger.internal.Factory {

    public static AlbumNameValidatorFactory create() {
        return InstanceHolder.getInstance();
    }

    @Override
    public Object get() {
        return new ValidatorModule();
    }
    /**
     * Holder idiom: INSTANCE is created when this holder class first loads, that is, on the first
     * create call.
     */
    private static final class InstanceHolder {

        private static final AlbumNameValidatorFactory INSTANCE = new AlbumNameValidatorFactory();

        static AlbumNameValidatorFactory getInstance() {
            return INSTANCE;
        }
    }
}
