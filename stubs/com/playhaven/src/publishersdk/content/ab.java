// Stand-in for the PlayHaven SDK's content request states.
package com.playhaven.src.publishersdk.content;

public enum ab {
	Initialized, Preloading, DisplayingContent, Done
}
