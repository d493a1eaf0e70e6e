// Stand-in for the ML wrapper host's API, which cannot be had: a batch of query strings.
package com.norvatia.ml.wrapper.api.data;

import java.util.List;

public class SimpleQueryData extends Data {

	private final List<String> list;

	public SimpleQueryData(List<String> list) {
		this.list = list;
	}

	public List<String> getList() {
		return list;
	}
}
