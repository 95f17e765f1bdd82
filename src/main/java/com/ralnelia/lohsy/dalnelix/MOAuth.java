/*
 * Declares the contract for a third-party sign-in provider. An implementation is given its
 * settings through configure and an AuthListener through setCallback. Callers check isAvailable,
 * then start authorize, and read the user name, user id and access token through the getters. The
 * default methods only forward: getId returns getAppId, getToken returns getAccessToken, and
 * isAuthorized is true exactly when getAccessToken gives a non-null, non-empty string. SIZE
 * selects which remote icon URL getIconUrl returns.
 */
package com.ralnelia.lohsy.dalnelix;

import java.util.Map;

/**
 * Interface of a third-party OAuth service.
 */
public interface MOAuth {

    /**
     * Icon sizes for {@link #getIconUrl(SIZE)}.
     */
    enum SIZE {
        SMALL,
        MIDDLE,
        LARGE
    }

    /**
     * Get the app id used with this service provider.
     */
    String getAppId();

    /**
     * Configure the service with the given name-value pairs.
     */
    void configure(Map<String, Object> params);

    /**
     * Set the listener that receives authorization results.
     */
    void setCallback(final AuthListener callback);

    /**
     * Tell us whether the current service is available for calling 'authorize'.
     * @return true if available. Otherwise return false.
     */
    boolean isAvailable();

    /**
     * Get the remote icon url related to the specified size.
     */
    String getIconUrl(SIZE size);

    /**
     * Trigger authorizing (typically logging in to the third-party OAuth service provider).
     *
     * @param params This map can hold various name-value pairs basing on the current operation.
     * @return true indicates succeed to run. Otherwise the result is false to mean failure.
     */
    boolean authorize(Map<String, Object> params);

    /**
     * Get the name of the authorized user.
     */
    String getUserName();

    /**
     * Get the id of the authorized user.
     */
    String getUserId();

    /**
     * Get the access token obtained by 'authorize'.
     */
    String getAccessToken();

    /** The service's id, as getAppId gives it (e.g. "auth.google"). */
    default String getId() { return getAppId(); }

    /** The access token, as getAccessToken gives it. */
    default String getToken() { return getAccessToken(); }

    /** Whether authorize has given an access token. */
    default boolean isAuthorized() { return getAccessToken() != null && !getAccessToken().isEmpty(); }
}
