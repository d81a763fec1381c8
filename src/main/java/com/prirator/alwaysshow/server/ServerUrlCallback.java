/*
 * Points the owning ServerApi at the server URL returned in a successful response by writing its
 * baseUrl field, then forwards the result; on error baseUrl keeps its previous value.
 */
package com.prirator.alwaysshow.server;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetServerURLByVersionViewModel;

class ServerUrlCallback implements ResultCallback<GetServerURLByVersionViewModel>
{
	final ServerApi owner;
	final ResultCallback callback;

	ServerUrlCallback(ServerApi owner, ResultCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}


	@Override
	public void onError(int status, Object data)
	{
		if (this.callback != null)
			this.callback.onError(status, data);
	}


	@Override
	public void onSuccess(GetServerURLByVersionViewModel m)
	{
		// The URL is set before forwarding, so the callback already sees the new baseUrl.
		this.owner.baseUrl = m.ServerURL;
		if (this.callback != null)
			this.callback.onSuccess(m);
	}
}
