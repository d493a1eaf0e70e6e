// Stand-in for the ML wrapper host's API, which cannot be had: the base type of an algorithm's parameters.
package com.norvatia.ml.wrapper.api.algorithm;

public abstract class AlgorithmParameters {
}
