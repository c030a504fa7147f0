// Stand-in for the PlayHaven SDK's reward delegate.
package com.playhaven.src.publishersdk.content;

public interface ad {
	void a(PHReward reward);
}
