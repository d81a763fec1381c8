// The small working replacement for the app's server, written for this project: one external sign-in.
package com.prirator.alwaysshow.stubserver;

/**
 * A provider's account (Provider, e.g. "Facebook", and ProviderKey, the provider's user id) linked
 * to the local account UserId. Until it is linked, UserId is 0 and ExternalAccessToken is the token
 * the provider last handed out for it, by which /Account/RegisterExternal recognises it.
 */
public class ExternalLogin {
    public String Provider;
    public String ProviderKey;
    public long UserId;
    public transient String ExternalAccessToken;
}
