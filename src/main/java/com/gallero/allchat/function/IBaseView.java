/*
 * Callbacks shared by the views: token expiry, loading start and loading finish.
 */
package com.gallero.allchat.function;

public interface IBaseView {

    void tokenExpire();

    void startLoading();

    void finishLoading();
}
