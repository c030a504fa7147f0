package com.norratro.adview;

/**
 * An ad view as the launcher calls it: keys and values select a slot and set its values, and the
 * results are 0 on success or a negative error code.
 */
public interface AdView {
	int getAdVisibility();

	int setAdType(int keyValue);

	int setAdValues(int key, int keyParameter);

	int getAdLayoutBounds(int[] keyParameters);

	int setAdVisibility(int visibility);
}
