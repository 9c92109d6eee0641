/*
 * Chooses between Gson and Jackson conversion for each Retrofit service method, based on that
 * method's annotations. For request and response bodies alike, the annotations are scanned in
 * order: the first RetryPolicy selects the Gson factory and the first RecoveryPolicy selects the
 * Jackson factory. When neither appears it returns null, which Retrofit takes to mean this factory
 * has no converter, and Retrofit moves on to the next registered one.
 */
package com.minonia.android.network.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.minonia.android.network.annotations.RecoveryPolicy;
import com.minonia.android.network.annotations.RetryPolicy;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public final class MultiConverterFactory extends Converter.Factory {

    private final GsonConverterFactory gsonFactory;
    private final JacksonConverterFactory jacksonFactory;

    public MultiConverterFactory(GsonConverterFactory gsonFactory,
            JacksonConverterFactory jacksonFactory) {
        this.gsonFactory = gsonFactory;
        this.jacksonFactory = jacksonFactory;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
            Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
            Retrofit retrofit) {
        // If a method carries both annotations, whichever comes first in the array decides;
        // parameter annotations are passed through but never inspected.
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof RetryPolicy) {
                return gsonFactory
                        .requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
            } else if (annotation instanceof RecoveryPolicy) {
                return jacksonFactory
                        .requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
            }
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
            Annotation[] annotations,
            Retrofit retrofit) {
        // Here the array holds the method annotations, so the same annotation on a method picks
        // the same library for its request and its response.
        for (Annotation annotation : annotations) {
            if (annotation instanceof RetryPolicy) {
                return gsonFactory.responseBodyConverter(type, annotations, retrofit);
            } else if (annotation instanceof RecoveryPolicy) {
                return jacksonFactory.responseBodyConverter(type, annotations, retrofit);
            }
        }
        return null;
    }
}
