package com.minonia.mobilecomponents.android.thumbnailmanager.model;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

/**
 * Hands URL creation to the given service and can be wrapped as an ApplicationInstanceProvider.
 */
public final class UrlRequestFactory implements UrlRequest.Factory
{
    private final UrlRequest_Factory service;
    
    public static ApplicationInstanceProvider wrap(UrlRequest_Factory service) {
        return ApplicationInstanceProvider.create(new UrlRequestFactory(service));
    }
    
    UrlRequestFactory( UrlRequest_Factory service )
    {
        this.service = service;
    }

    @Override
    public final UrlRequest create( String url )
    {
        // The returned request comes from service.get; this class adds no logic of its own.
        return service.get(url);
    }

}
