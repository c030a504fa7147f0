// Stand-in for the PlayHaven SDK's reward: the item's name and its quantity.
package com.playhaven.src.publishersdk.content;

public class PHReward {
	public String a;
	public int b;
}
