// Stand-in for the Appnext native-ads SDK's ad request, which no registry here serves.
package com.appnext.appnextsdk.API;

public class AppnextAdRequest {

	private int count = 1;

	public AppnextAdRequest setCount(int count) {
		this.count = count;
		return this;
	}

	int getCount() {
		return count;
	}
}
