// Stand-in for the ML wrapper host's API, which cannot be had: the base type of a query's response.
package com.norvatia.ml.wrapper.api.query;

public abstract class QueryResponse {
}
