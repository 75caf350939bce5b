/*
 * Lets an object receive the IFragmentLifeRequest it uses to ask its host for page changes.
 */
package com.ixnolia.qktx.app.login.manager;

/**
 * 此类用于fragment的生命周期回调
 */
public interface IFragmentLifeRequester {
    void setFragmentLifeRequest(IFragmentLifeRequest requester);
}
