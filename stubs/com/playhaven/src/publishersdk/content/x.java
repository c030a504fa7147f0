// Stand-in for the PlayHaven SDK's content request delegate.
package com.playhaven.src.publishersdk.content;

import org.json.JSONObject;

public interface x {
	void a(com.playhaven.src.common.a request, Exception exception);

	void a(com.playhaven.src.common.a request, JSONObject responseData);

	void a(u request);
}
