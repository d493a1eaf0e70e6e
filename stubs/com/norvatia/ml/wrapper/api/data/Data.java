// Stand-in for the ML wrapper host's API, which cannot be had: the base type of a query's data.
package com.norvatia.ml.wrapper.api.data;

public abstract class Data {
}
