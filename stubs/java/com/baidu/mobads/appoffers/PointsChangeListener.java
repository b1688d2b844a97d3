/* Stand-in for the Baidu AppOffers offer wall's listener (a paid service that can't be had here). */
package com.baidu.mobads.appoffers;

public interface PointsChangeListener {
	void onPointsChanged(int nPoints);
}
